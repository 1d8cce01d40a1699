package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Route endpoints answer: start and destination names, whether they lie in different
 * cities, and whether plane or train travel is offered, tags 0 to 4.
 */
public final class NaviBusOrDiveKeyRsp extends h implements Cloneable {
    public String sStart = "";
    public String sDest = "";
    public boolean bDiffCity = false;
    public boolean bPlane = false;
    public boolean bTrain = false;

    public NaviBusOrDiveKeyRsp() {
    }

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
        return i.a((Object) this.sStart, (Object) other.sStart)
                && i.a((Object) this.sDest, (Object) other.sDest)
                && i.a(this.bDiffCity, other.bDiffCity)
                && i.a(this.bPlane, other.bPlane)
                && i.a(this.bTrain, other.bTrain);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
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

    public final void writeTo(g out) {
        if (this.sStart != null) {
            out.a(this.sStart, 0);
        }
        if (this.sDest != null) {
            out.a(this.sDest, 1);
        }
        out.a(this.bDiffCity, 2);
        out.a(this.bPlane, 3);
        out.a(this.bTrain, 4);
    }

    public final void readFrom(e in) {
        this.sStart = in.a(0, false);
        this.sDest = in.a(1, false);
        this.bDiffCity = in.a(this.bDiffCity, 2, false);
        this.bPlane = in.a(this.bPlane, 3, false);
        this.bTrain = in.a(this.bTrain, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sStart, "sStart");
        formatter.a(this.sDest, "sDest");
        formatter.a(this.bDiffCity, "bDiffCity");
        formatter.a(this.bPlane, "bPlane");
        formatter.a(this.bTrain, "bTrain");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sStart, true);
        formatter.a(this.sDest, true);
        formatter.a(this.bDiffCity, true);
        formatter.a(this.bPlane, true);
        formatter.a(this.bTrain, false);
    }
}
