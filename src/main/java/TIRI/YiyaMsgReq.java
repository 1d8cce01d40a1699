/*
 * Carries the message-scene parameters, three ints and one byte array, to and from the tagged
 * stream. writeTo sends iHitNum, vcNameList, iIsDictate and iFinishMode under tags 0 to 3, the
 * ints always and the name bytes only when non-null, and readFrom takes the same tags in the same
 * order. The name list stays an undecoded byte array throughout, and a one-byte static sample
 * tells readFrom to use the byte-array form.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Message scene parameters: contact hits and name list, dictation mode and finish mode.
 * Tags: iHitNum 0, vcNameList 1, iIsDictate 2, iFinishMode 3.
 */
public final class YiyaMsgReq extends Struct implements Cloneable {
    /**
     * Static template shared by all instances; readFrom assigns the array that in.read returns to
     * vcNameList, never this one.
     */
    static byte[] cache_vcNameList = new byte[]{0};

    /**
     * iHitNum and vcNameList are separate fields, and nothing here checks the hit count against
     * the bytes in the list.
     */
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

    /**
     * Compares all four fields in tag order; null or an object of another type fails the
     * instanceof test and gives false.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMsgReq)) {
            return false;
        }
        YiyaMsgReq other = (YiyaMsgReq) obj;
        return StructUtil.equals(this.iHitNum, other.iHitNum)
                && StructUtil.equals(this.vcNameList, other.vcNameList)
                && StructUtil.equals(this.iIsDictate, other.iIsDictate)
                && StructUtil.equals(this.iFinishMode, other.iFinishMode);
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
    public final void writeTo(TagOutputStream out) {
        // With the defaults, the stream holds tags 0, 2 and 3, each 0, and no tag 1, because
        // vcNameList starts null.
        out.write(this.iHitNum, 0);
        if (this.vcNameList != null) {
            out.write(this.vcNameList, 1);
        }
        out.write(this.iIsDictate, 2);
        out.write(this.iFinishMode, 3);
    }

    public final void readFrom(TagInputStream in) {
        // Each int read passes the field's current value as its first argument, so the initial
        // values above go into the call.
        this.iHitNum = in.read(this.iHitNum, 0, false);
        this.vcNameList = (byte[]) in.read(cache_vcNameList, 1, false);
        this.iIsDictate = in.read(this.iIsDictate, 2, false);
        this.iFinishMode = in.read(this.iFinishMode, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iHitNum, "iHitNum");
        formatter.display(this.vcNameList, "vcNameList");
        formatter.display(this.iIsDictate, "iIsDictate");
        formatter.display(this.iFinishMode, "iFinishMode");
    }

    /**
     * Prints the four fields in tag order; only the final call passes false.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iHitNum, true);
        formatter.displaySimple(this.vcNameList, true);
        formatter.displaySimple(this.iIsDictate, true);
        formatter.displaySimple(this.iFinishMode, false);
    }
}
