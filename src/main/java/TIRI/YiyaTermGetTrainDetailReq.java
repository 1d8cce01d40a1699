package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Asks for the stops of a train between two stations on a date. iOpType comes back in
 * the train query reply.
 * Tags: sTrainName 0, sFromStation 1, sToStation 2, sTimeStr 3, iOpType 4.
 */
public final class YiyaTermGetTrainDetailReq extends h implements Cloneable {

    public String sTrainName = "";
    public String sFromStation = "";
    public String sToStation = "";
    public String sTimeStr = "";
    public int iOpType = 0;

    public YiyaTermGetTrainDetailReq() {
    }

    public YiyaTermGetTrainDetailReq(String sTrainName, String sFromStation, String sToStation, String sTimeStr, int iOpType) {
        this.sTrainName = sTrainName;
        this.sFromStation = sFromStation;
        this.sToStation = sToStation;
        this.sTimeStr = sTimeStr;
        this.iOpType = iOpType;
    }

    public final String className() {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public final String getSTrainName() {
        return this.sTrainName;
    }

    public final void setSTrainName(String sTrainName) {
        this.sTrainName = sTrainName;
    }

    public final String getSFromStation() {
        return this.sFromStation;
    }

    public final void setSFromStation(String sFromStation) {
        this.sFromStation = sFromStation;
    }

    public final String getSToStation() {
        return this.sToStation;
    }

    public final void setSToStation(String sToStation) {
        this.sToStation = sToStation;
    }

    public final String getSTimeStr() {
        return this.sTimeStr;
    }

    public final void setSTimeStr(String sTimeStr) {
        this.sTimeStr = sTimeStr;
    }

    public final int getIOpType() {
        return this.iOpType;
    }

    public final void setIOpType(int iOpType) {
        this.iOpType = iOpType;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTermGetTrainDetailReq)) {
            return false;
        }
        YiyaTermGetTrainDetailReq other = (YiyaTermGetTrainDetailReq) obj;
        return i.a((Object) this.sTrainName, (Object) other.sTrainName)
                && i.a((Object) this.sFromStation, (Object) other.sFromStation)
                && i.a((Object) this.sToStation, (Object) other.sToStation)
                && i.a((Object) this.sTimeStr, (Object) other.sTimeStr)
                && i.a(this.iOpType, other.iOpType);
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
        if (this.sTrainName != null) {
            out.a(this.sTrainName, 0);
        }
        if (this.sFromStation != null) {
            out.a(this.sFromStation, 1);
        }
        if (this.sToStation != null) {
            out.a(this.sToStation, 2);
        }
        if (this.sTimeStr != null) {
            out.a(this.sTimeStr, 3);
        }
        out.a(this.iOpType, 4);
    }

    public final void readFrom(e in) {
        this.sTrainName = in.a(0, false);
        this.sFromStation = in.a(1, false);
        this.sToStation = in.a(2, false);
        this.sTimeStr = in.a(3, false);
        this.iOpType = in.a(this.iOpType, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTrainName, "sTrainName");
        formatter.a(this.sFromStation, "sFromStation");
        formatter.a(this.sToStation, "sToStation");
        formatter.a(this.sTimeStr, "sTimeStr");
        formatter.a(this.iOpType, "iOpType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTrainName, true);
        formatter.a(this.sFromStation, true);
        formatter.a(this.sToStation, true);
        formatter.a(this.sTimeStr, true);
        formatter.a(this.iOpType, false);
    }
}
