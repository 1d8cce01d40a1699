package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Route request: start and destination names, their POI uids and the requested transport
 * type, tags 0 to 4.
 */
public final class NaviTermBusOrDiveReq extends h implements Cloneable {
    public String sStart = "";
    public String sDest = "";
    public String sGuidStart = "";
    public String sGuidDest = "";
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
        return i.a((Object) this.sStart, (Object) other.sStart)
                && i.a((Object) this.sDest, (Object) other.sDest)
                && i.a((Object) this.sGuidStart, (Object) other.sGuidStart)
                && i.a((Object) this.sGuidDest, (Object) other.sGuidDest)
                && i.a(this.iTermReqType, other.iTermReqType);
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
        if (this.sGuidStart != null) {
            out.a(this.sGuidStart, 2);
        }
        if (this.sGuidDest != null) {
            out.a(this.sGuidDest, 3);
        }
        out.a(this.iTermReqType, 4);
    }

    public final void readFrom(e in) {
        this.sStart = in.a(0, false);
        this.sDest = in.a(1, false);
        this.sGuidStart = in.a(2, false);
        this.sGuidDest = in.a(3, false);
        this.iTermReqType = in.a(this.iTermReqType, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sStart, "sStart");
        formatter.a(this.sDest, "sDest");
        formatter.a(this.sGuidStart, "sGuidStart");
        formatter.a(this.sGuidDest, "sGuidDest");
        formatter.a(this.iTermReqType, "iTermReqType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sStart, true);
        formatter.a(this.sDest, true);
        formatter.a(this.sGuidStart, true);
        formatter.a(this.sGuidDest, true);
        formatter.a(this.iTermReqType, false);
    }
}
