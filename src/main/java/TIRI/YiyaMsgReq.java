package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Message scene parameters: contact hits and name list, dictation mode and finish mode.
 * Tags: iHitNum 0, vcNameList 1, iIsDictate 2, iFinishMode 3.
 */
public final class YiyaMsgReq extends h implements Cloneable {
    static byte[] cache_vcNameList = new byte[]{0};

    public int iHitNum = 0;
    public byte[] vcNameList = null;
    public int iIsDictate = 0;
    public int iFinishMode = 0;

    public YiyaMsgReq() {
    }

    public final String className() {
        return "TIRI.YiyaMsgReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMsgReq";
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

    public final int getIIsDictate() {
        return this.iIsDictate;
    }

    public final void setIIsDictate(int iIsDictate) {
        this.iIsDictate = iIsDictate;
    }

    public final int getIFinishMode() {
        return this.iFinishMode;
    }

    public final void setIFinishMode(int iFinishMode) {
        this.iFinishMode = iFinishMode;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMsgReq)) {
            return false;
        }
        YiyaMsgReq other = (YiyaMsgReq) obj;
        return i.a(this.iHitNum, other.iHitNum)
                && i.a(this.vcNameList, other.vcNameList)
                && i.a(this.iIsDictate, other.iIsDictate)
                && i.a(this.iFinishMode, other.iFinishMode);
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
        out.a(this.iHitNum, 0);
        if (this.vcNameList != null) {
            out.a(this.vcNameList, 1);
        }
        out.a(this.iIsDictate, 2);
        out.a(this.iFinishMode, 3);
    }

    public final void readFrom(e in) {
        this.iHitNum = in.a(this.iHitNum, 0, false);
        this.vcNameList = (byte[]) in.a(cache_vcNameList, 1, false);
        this.iIsDictate = in.a(this.iIsDictate, 2, false);
        this.iFinishMode = in.a(this.iFinishMode, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, "iHitNum");
        formatter.a(this.vcNameList, "vcNameList");
        formatter.a(this.iIsDictate, "iIsDictate");
        formatter.a(this.iFinishMode, "iFinishMode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iHitNum, true);
        formatter.a(this.vcNameList, true);
        formatter.a(this.iIsDictate, true);
        formatter.a(this.iFinishMode, false);
    }
}
