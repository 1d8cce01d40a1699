/*
 * Moves one train's summary to and from the tag streams and formats it as text. writeTo and
 * readFrom use the same tag number for each field, so a value written under tag 2 is read back
 * into iDistance; renumbering one side alone would put values in the wrong fields. display and
 * displaySimple walk the fields in tag order, the first with field names and the second without.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Summary of one train: its name, route "from-to", distance, travel days and price.
 * Tags: sName 0, sDepartureAndDestination 1, iDistance 2, iDayCount 3, sPrice 4.
 */
public final class TrainBriefInfo extends Struct implements Cloneable {

    /**
     * Strings start as "" and ints as 0, so a freshly built object writes all five tags; only a
     * setter given null makes writeTo skip a tag.
     */
    public String sName = "";
    public String sDepartureAndDestination = "";
    public int iDistance = 0;
    public int iDayCount = 0;
    public String sPrice = "";

    public TrainBriefInfo() {
    }

    public final String className() {
        return "TIRI.TrainBriefInfo";
    }

    public final String fullClassName() {
        return "TIRI.TrainBriefInfo";
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSDepartureAndDestination() {
        return this.sDepartureAndDestination;
    }

    public final void setSDepartureAndDestination(String sDepartureAndDestination) {
        this.sDepartureAndDestination = sDepartureAndDestination;
    }

    public final int getIDistance() {
        return this.iDistance;
    }

    public final void setIDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    public final int getIDayCount() {
        return this.iDayCount;
    }

    public final void setIDayCount(int iDayCount) {
        this.iDayCount = iDayCount;
    }

    public final String getSPrice() {
        return this.sPrice;
    }

    public final void setSPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    /**
     * Returns false for null or any other type, because instanceof fails for both. Otherwise it
     * compares the five fields in tag order with StructUtil.equals and stops at the first
     * difference. Two trains that differ only in sPrice pass four checks and fail on the fifth.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof TrainBriefInfo)) {
            return false;
        }
        TrainBriefInfo other = (TrainBriefInfo) obj;
        return StructUtil.equals(this.sName, other.sName)
                && StructUtil.equals(this.sDepartureAndDestination, other.sDepartureAndDestination)
                && StructUtil.equals(this.iDistance, other.iDistance)
                && StructUtil.equals(this.iDayCount, other.iDayCount)
                && StructUtil.equals(this.sPrice, other.sPrice);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy comes from the superclass clone. If that throws CloneNotSupportedException, the
     * assertion fails when assertions are enabled, and null is returned when they are not.
     */
    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        // Example: with sName set to null and the other fields at their defaults, tags 1 to 4 are
        // written and tag 0 is absent.
        if (this.sName != null) {
            out.write(this.sName, 0);
        }
        if (this.sDepartureAndDestination != null) {
            out.write(this.sDepartureAndDestination, 1);
        }
        out.write(this.iDistance, 2);
        out.write(this.iDayCount, 3);
        if (this.sPrice != null) {
            out.write(this.sPrice, 4);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sName = in.readString(0, false);
        this.sDepartureAndDestination = in.readString(1, false);
        // Passing the current field value as the first argument selects the int overload of read;
        // the false flag is passed for every field here.
        this.iDistance = in.read(this.iDistance, 2, false);
        this.iDayCount = in.read(this.iDayCount, 3, false);
        this.sPrice = in.readString(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sName, "sName");
        formatter.display(this.sDepartureAndDestination, "sDepartureAndDestination");
        formatter.display(this.iDistance, "iDistance");
        formatter.display(this.iDayCount, "iDayCount");
        formatter.display(this.sPrice, "sPrice");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sName, true);
        formatter.displaySimple(this.sDepartureAndDestination, true);
        formatter.displaySimple(this.iDistance, true);
        formatter.displaySimple(this.iDayCount, true);
        // The boolean is true for every field except sPrice, the last one. To keep that pattern, a
        // new field appended after it would take false and sPrice would switch to true.
        formatter.displaySimple(this.sPrice, false);
    }
}
