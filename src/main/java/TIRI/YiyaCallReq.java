package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Call report: the number of matched contacts with their encoded name list, or whether a call went
 * through. Tags: iHitNum 0, vcNameList 1, iCallSucc 2.
 */
public final class YiyaCallReq extends h implements Cloneable {
    static byte[] cache_vcNameList = new byte[]{0};

    public int iHitNum = 0;
    public byte[] vcNameList = null;
    public int iCallSucc = 0;

    public YiyaCallReq() {
    }

    public YiyaCallReq(int iHitNum, byte[] vcNameList, int iCallSucc) {
        this.iHitNum = iHitNum;
        this.vcNameList = vcNameList;
        this.iCallSucc = iCallSucc;
    }

    public final String className() {
        return "TIRI.YiyaCallReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaCallReq";
    }

    public final int getIHitNum() {
        return this.iHitNum;
    }

    public final void setIHitNum(int iHitNum) {
        this.iHitNum = iHitNum;
    }

    public final byte[] getVcNameList() {
        return this.vcNameList;
    }

    public final void setVcNameList(byte[] vcNameList) {
        this.vcNameList = vcNameList;
    }

    public final int getICallSucc() {
        return this.iCallSucc;
    }

    public final void setICallSucc(int iCallSucc) {
        this.iCallSucc = iCallSucc;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaCallReq)) {
            return false;
        }
        YiyaCallReq other = (YiyaCallReq) obj;
        return i.a(this.iHitNum, other.iHitNum)
                && i.a(this.vcNameList, other.vcNameList)
                && i.a(this.iCallSucc, other.iCallSucc);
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
        if (this.vcNameList != null) {
            out.a(this.vcNameList, 1);
        }
        out.a(this.iCallSucc, 2);
    }

    public final void readFrom(e in) {
        this.iHitNum = in.a(this.iHitNum, 0, false);
        this.vcNameList = (byte[]) in.a(cache_vcNameList, 1, false);
        this.iCallSucc = in.a(this.iCallSucc, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, "iHitNum");
        formatter.a(this.vcNameList, "vcNameList");
        formatter.a(this.iCallSucc, "iCallSucc");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, true);
        formatter.a(this.vcNameList, true);
        formatter.a(this.iCallSucc, false);
    }
}
