/*
 * Holds a call report of two ints and a byte array and moves it to and from the tagged stream:
 * writeTo emits fields under tags 0, 1 and 2, and readFrom reads the same tags back into the same
 * fields, so the two must change together. equals compares all three fields, clone goes through
 * the superclass, and display and displaySimple print the fields in tag order into a caller's
 * StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Call report: the number of matched contacts with their encoded name list, or whether a call went
 * through. Tags: iHitNum 0, vcNameList 1, iCallSucc 2.
 */
public final class YiyaCallReq extends Struct implements Cloneable {
    /**
     * Prototype handed to readFrom for tag 1 so the reader produces a byte array; it is static and
     * shared by every instance, so nothing here writes into it.
     */
    static byte[] cache_vcNameList = new byte[]{0};

    public int iHitNum = 0;
    /**
     * Starts null, and while it stays null writeTo leaves tag 1 out of the stream entirely.
     */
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
        return StructUtil.equals(this.iHitNum, other.iHitNum)
                && StructUtil.equals(this.vcNameList, other.vcNameList)
                && StructUtil.equals(this.iCallSucc, other.iCallSucc);
    }

    public final int hashCode() {
        try {
            // Every call throws and catches its own exception, prints the stack trace and returns
            // 0, so all instances share one hash value.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // If the superclass refuses, the assert fires only when assertions are enabled;
            // otherwise null is returned.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iHitNum, 0);
        // Only the array needs a guard: both ints are always written, so a null list just drops
        // tag 1 and leaves tags 0 and 2.
        if (this.vcNameList != null) {
            out.write(this.vcNameList, 1);
        }
        out.write(this.iCallSucc, 2);
    }

    public final void readFrom(TagInputStream in) {
        // Every read passes false, which fits writeTo omitting tag 1 for a null array; the int
        // reads pass the field's current value, 0 on a new object.
        this.iHitNum = in.read(this.iHitNum, 0, false);
        this.vcNameList = (byte[]) in.read(cache_vcNameList, 1, false);
        this.iCallSucc = in.read(this.iCallSucc, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iHitNum, "iHitNum");
        formatter.display(this.vcNameList, "vcNameList");
        formatter.display(this.iCallSucc, "iCallSucc");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The flag is true for every field but the last, which gets false.
        formatter.displaySimple(this.iHitNum, true);
        formatter.displaySimple(this.vcNameList, true);
        formatter.displaySimple(this.iCallSucc, false);
    }
}
