/*
 * Reports a count of matched local candidates together with their comma-joined names, and
 * serialises them at tags 0 and 1. The two fields are independent: nothing here checks that
 * iHitNum agrees with how many names sNameList holds.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Reports how many local candidates matched and their comma-joined names. Tags: iHitNum 0,
 * sNameList 1.
 */
public final class ReportMatchResultReq extends Struct implements Cloneable {
    /**
     * Always written, even when zero.
     */
    public int iHitNum = 0;
    /**
     * Example: three hits named A, B and C would be sent as iHitNum 3 and sNameList A,B,C; the
     * caller does the joining, since this class does not.
     */
    public String sNameList = "";

    public ReportMatchResultReq() {
    }

    /**
     * Both values are stored as given; a null list drops tag 1 from the stream while tag 0 is
     * still written.
     */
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

    /**
     * False for null or other types; otherwise both the count and the name string must match.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReportMatchResultReq)) {
            return false;
        }
        ReportMatchResultReq other = (ReportMatchResultReq) obj;
        return StructUtil.equals(this.iHitNum, other.iHitNum)
                && StructUtil.equals(this.sNameList, other.sNameList);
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

    public final void writeTo(TagOutputStream out) {
        out.write(this.iHitNum, 0);
        if (this.sNameList != null) {
            out.write(this.sNameList, 1);
        }
    }

    /**
     * The current iHitNum is handed to the reader with tag 0, and the returned value replaces it.
     */
    public final void readFrom(TagInputStream in) {
        this.iHitNum = in.read(this.iHitNum, 0, false);
        this.sNameList = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iHitNum, "iHitNum");
        formatter.display(this.sNameList, "sNameList");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iHitNum, true);
        // sNameList is the last field, so it alone passes false.
        formatter.displaySimple(this.sNameList, false);
    }
}
