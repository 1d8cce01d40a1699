package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Reports how many local candidates matched and their comma-joined names. Tags: iHitNum 0,
 * sNameList 1.
 */
public final class ReportMatchResultReq extends h implements Cloneable {
    public int iHitNum = 0;
    public String sNameList = "";

    public ReportMatchResultReq() {
    }

    public ReportMatchResultReq(int iHitNum, String sNameList) {
        this.iHitNum = iHitNum;
        this.sNameList = sNameList;
    }

    public final String className() {
        return "TIRI.ReportMatchResultReq";
    }

    public final String fullClassName() {
        return "TIRI.ReportMatchResultReq";
    }

    public final int getIHitNum() {
        return this.iHitNum;
    }

    public final void setIHitNum(int iHitNum) {
        this.iHitNum = iHitNum;
    }

    public final String getSNameList() {
        return this.sNameList;
    }

    public final void setSNameList(String sNameList) {
        this.sNameList = sNameList;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ReportMatchResultReq)) {
            return false;
        }
        ReportMatchResultReq other = (ReportMatchResultReq) obj;
        return i.a(this.iHitNum, other.iHitNum)
                && i.a((Object) this.sNameList, (Object) other.sNameList);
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

    public final void writeTo(g out) {
        out.a(this.iHitNum, 0);
        if (this.sNameList != null) {
            out.a(this.sNameList, 1);
        }
    }

    public final void readFrom(e in) {
        this.iHitNum = in.a(this.iHitNum, 0, false);
        this.sNameList = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, "iHitNum");
        formatter.a(this.sNameList, "sNameList");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, true);
        formatter.a(this.sNameList, false);
    }
}
