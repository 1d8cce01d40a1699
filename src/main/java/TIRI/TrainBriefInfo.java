package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Summary of one train: its name, route "from-to", distance, travel days and price.
 * Tags: sName 0, sDepartureAndDestination 1, iDistance 2, iDayCount 3, sPrice 4.
 */
public final class TrainBriefInfo extends h implements Cloneable {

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

    public final boolean equals(Object obj) {
        if (!(obj instanceof TrainBriefInfo)) {
            return false;
        }
        TrainBriefInfo other = (TrainBriefInfo) obj;
        return i.a((Object) this.sName, (Object) other.sName)
                && i.a((Object) this.sDepartureAndDestination, (Object) other.sDepartureAndDestination)
                && i.a(this.iDistance, other.iDistance)
                && i.a(this.iDayCount, other.iDayCount)
                && i.a((Object) this.sPrice, (Object) other.sPrice);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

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
    public final void writeTo(g out) {
        if (this.sName != null) {
            out.a(this.sName, 0);
        }
        if (this.sDepartureAndDestination != null) {
            out.a(this.sDepartureAndDestination, 1);
        }
        out.a(this.iDistance, 2);
        out.a(this.iDayCount, 3);
        if (this.sPrice != null) {
            out.a(this.sPrice, 4);
        }
    }

    public final void readFrom(e in) {
        this.sName = in.a(0, false);
        this.sDepartureAndDestination = in.a(1, false);
        this.iDistance = in.a(this.iDistance, 2, false);
        this.iDayCount = in.a(this.iDayCount, 3, false);
        this.sPrice = in.a(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sName, "sName");
        formatter.a(this.sDepartureAndDestination, "sDepartureAndDestination");
        formatter.a(this.iDistance, "iDistance");
        formatter.a(this.iDayCount, "iDayCount");
        formatter.a(this.sPrice, "sPrice");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sName, true);
        formatter.a(this.sDepartureAndDestination, true);
        formatter.a(this.iDistance, true);
        formatter.a(this.iDayCount, true);
        formatter.a(this.sPrice, false);
    }
}
