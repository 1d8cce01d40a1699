/*
 * Carries a route request as a tagged structure. writeTo emits the four strings under tags 0 to 3
 * and the request type under tag 4, and readFrom reads the same tags back, so the two methods must
 * keep matching tag numbers. Getters and setters expose the public fields directly. equals
 * compares them pairwise through StructUtil, and display and displaySimple render them in tag
 * order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Route request: start and destination names, their POI uids and the requested transport
 * type, tags 0 to 4.
 */
public final class NaviTermBusOrDiveReq extends Struct implements Cloneable {
    /**
     * The strings start as empty text rather than null, so writeTo emits their tags on a fresh
     * instance. Setting one to null drops its tag from the output.
     */
    public String sStart = "";
    public String sDest = "";
    public String sGuidStart = "";
    public String sGuidDest = "";
    /**
     * Being a primitive, the request type has no null case and is written on every call to
     * writeTo, even when left at 0.
     */
    public int iTermReqType = 0;

    public NaviTermBusOrDiveReq() {
    }

    public NaviTermBusOrDiveReq(String sStart, String sDest, String sGuidStart, String sGuidDest, int iTermReqType) {
        this.sStart = sStart;
        this.sDest = sDest;
        this.sGuidStart = sGuidStart;
        this.sGuidDest = sGuidDest;
        this.iTermReqType = iTermReqType;
    }

    public final String className() {
        return "TIRI.NaviTermBusOrDiveReq";
    }

    public final String fullClassName() {
        return "TIRI.NaviTermBusOrDiveReq";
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

    public final String getSGuidStart() {
        return this.sGuidStart;
    }

    public final void setSGuidStart(String sGuidStart) {
        this.sGuidStart = sGuidStart;
    }

    public final String getSGuidDest() {
        return this.sGuidDest;
    }

    public final void setSGuidDest(String sGuidDest) {
        this.sGuidDest = sGuidDest;
    }

    public final int getITermReqType() {
        return this.iTermReqType;
    }

    public final void setITermReqType(int iTermReqType) {
        this.iTermReqType = iTermReqType;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NaviTermBusOrDiveReq)) {
            return false;
        }
        NaviTermBusOrDiveReq other = (NaviTermBusOrDiveReq) obj;
        return StructUtil.equals(this.sStart, other.sStart)
                && StructUtil.equals(this.sDest, other.sDest)
                && StructUtil.equals(this.sGuidStart, other.sGuidStart)
                && StructUtil.equals(this.sGuidDest, other.sGuidDest)
                && StructUtil.equals(this.iTermReqType, other.iTermReqType);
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
            // Delegates to the superclass. If that throws CloneNotSupportedException, the assert
            // fails only when assertions are enabled; otherwise copy stays null and null is
            // returned.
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
        if (this.sGuidStart != null) {
            out.write(this.sGuidStart, 2);
        }
        if (this.sGuidDest != null) {
            out.write(this.sGuidDest, 3);
        }
        // Tag 4 needs no null guard, so every encoded request carries it.
        out.write(this.iTermReqType, 4);
    }

    public final void readFrom(TagInputStream in) {
        // Reads the tags in the same ascending order that writeTo wrote them.
        this.sStart = in.readString(0, false);
        this.sDest = in.readString(1, false);
        this.sGuidStart = in.readString(2, false);
        this.sGuidDest = in.readString(3, false);
        // Passes the field's current value, 0 after the default constructor, together with tag 4
        // and assigns back whatever int the reader returns.
        this.iTermReqType = in.read(this.iTermReqType, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sStart, "sStart");
        formatter.display(this.sDest, "sDest");
        formatter.display(this.sGuidStart, "sGuidStart");
        formatter.display(this.sGuidDest, "sGuidDest");
        formatter.display(this.iTermReqType, "iTermReqType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field but the last passes true, and iTermReqType, the last, passes false. The
        // order follows the tags.
        formatter.displaySimple(this.sStart, true);
        formatter.displaySimple(this.sDest, true);
        formatter.displaySimple(this.sGuidStart, true);
        formatter.displaySimple(this.sGuidDest, true);
        formatter.displaySimple(this.iTermReqType, false);
    }
}
