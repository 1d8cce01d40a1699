/*
 * Carries one route-endpoint answer in the tagged wire format: two place-name strings under tags 0
 * and 1 and three flags under tags 2 to 4. writeTo emits them in tag order and readFrom reads them
 * back in the same order. equals, display and displaySimple visit the same five fields in that
 * order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Route endpoints answer: start and destination names, whether they lie in different
 * cities, and whether plane or train travel is offered, tags 0 to 4.
 */
public final class NaviBusOrDiveKeyRsp extends Struct implements Cloneable {
    /**
     * The strings default to empty and the flags to false, so a freshly built instance writes all
     * five tags.
     */
    public String sStart = "";
    public String sDest = "";
    /**
     * Primitive booleans have no null case, so writeTo emits tags 2, 3 and 4 on every call, false
     * values included.
     */
    public boolean bDiffCity = false;
    public boolean bPlane = false;
    public boolean bTrain = false;

    public NaviBusOrDiveKeyRsp() {
    }

    /**
     * Stores the arguments as given; passing null for either name makes writeTo skip that tag.
     */
    public NaviBusOrDiveKeyRsp(String sStart, String sDest, boolean bDiffCity, boolean bPlane, boolean bTrain) {
        this.sStart = sStart;
        this.sDest = sDest;
        this.bDiffCity = bDiffCity;
        this.bPlane = bPlane;
        this.bTrain = bTrain;
    }

    public final String className() {
        return "TIRI.NaviBusOrDiveKeyRsp";
    }

    public final String fullClassName() {
        return "TIRI.NaviBusOrDiveKeyRsp";
    }

    public final String getSStart() {
        return this.sStart;
    }

    public final void setSStart(String sStart) {
        this.sStart = sStart;
    }

    public final String getSDest() {
        return this.sDest;
    }

    public final void setSDest(String sDest) {
        this.sDest = sDest;
    }

    public final boolean getBDiffCity() {
        return this.bDiffCity;
    }

    public final void setBDiffCity(boolean bDiffCity) {
        this.bDiffCity = bDiffCity;
    }

    public final boolean getBPlane() {
        return this.bPlane;
    }

    public final void setBPlane(boolean bPlane) {
        this.bPlane = bPlane;
    }

    public final boolean getBTrain() {
        return this.bTrain;
    }

    public final void setBTrain(boolean bTrain) {
        this.bTrain = bTrain;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NaviBusOrDiveKeyRsp)) {
            return false;
        }
        NaviBusOrDiveKeyRsp other = (NaviBusOrDiveKeyRsp) obj;
        // Fields are compared in tag order and the chain stops at the first difference, so two
        // answers with the same names but different bPlane values are unequal.
        return StructUtil.equals(this.sStart, other.sStart)
                && StructUtil.equals(this.sDest, other.sDest)
                && StructUtil.equals(this.bDiffCity, other.bDiffCity)
                && StructUtil.equals(this.bPlane, other.bPlane)
                && StructUtil.equals(this.bTrain, other.bTrain);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            // Every instance hashes to 0, so the hash contract with equals holds, but all answers
            // share one bucket in a hash-based collection.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // The result of super.clone is returned unchanged. On CloneNotSupportedException the
            // assert trips only with assertions on; otherwise null comes back.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sStart != null) {
            out.write(this.sStart, 0);
        }
        if (this.sDest != null) {
            out.write(this.sDest, 1);
        }
        // The three flags need no guard and are written after the names, which keeps the tag order
        // ascending.
        out.write(this.bDiffCity, 2);
        out.write(this.bPlane, 3);
        out.write(this.bTrain, 4);
    }

    public final void readFrom(TagInputStream in) {
        this.sStart = in.readString(0, false);
        this.sDest = in.readString(1, false);
        // Each flag read passes the field's current value along with its tag, like the other
        // primitive reads in these structs.
        this.bDiffCity = in.read(this.bDiffCity, 2, false);
        this.bPlane = in.read(this.bPlane, 3, false);
        this.bTrain = in.read(this.bTrain, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sStart, "sStart");
        formatter.display(this.sDest, "sDest");
        formatter.display(this.bDiffCity, "bDiffCity");
        formatter.display(this.bPlane, "bPlane");
        formatter.display(this.bTrain, "bTrain");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sStart, true);
        formatter.displaySimple(this.sDest, true);
        formatter.displaySimple(this.bDiffCity, true);
        formatter.displaySimple(this.bPlane, true);
        // bTrain is the last field, so only it passes false.
        formatter.displaySimple(this.bTrain, false);
    }
}
