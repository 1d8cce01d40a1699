/*
 * Holds a command type, a sequence string and a report result, and moves them through tagged
 * streams: writeTo emits them under tags 0, 1 and 2, and readFrom reads the same tags back in the
 * same order. Equality compares all three fields, and display prints each field with its name.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class Report extends Struct implements Cloneable {

    public final String className() {
        return "OPT.Report";
    }

    public final String fullClassName() {
        return "OPT.Report";
    }

    /**
     * Field initializers have already run when this body starts, so each setter simply stores the
     * default again, leaving type 0, sequence "" and result 0.
     */
    public Report() {
        this.setECmdType(eCmdType);
        this.setSSeq(sSeq);
        this.setEReportResult(eReportResult);
    }

    public Report(int eCmdType, String sSeq, int eReportResult) {
        this.setECmdType(eCmdType);
        this.setSSeq(sSeq);
        this.setEReportResult(eReportResult);
    }
    /**
     * command type
     */
    public int eCmdType = 0;

    public final int getECmdType() {
        return this.eCmdType;
    }

    public final void setECmdType(int eCmdType) {
        this.eCmdType = eCmdType;
    }
    /**
     * seq
     */
    public String sSeq = "";

    public final String getSSeq() {
        return this.sSeq;
    }

    public final void setSSeq(String sSeq) {
        this.sSeq = sSeq;
    }
    /**
     * report result
     */
    public int eReportResult = 0;

    public final int getEReportResult() {
        return this.eReportResult;
    }

    public final void setEReportResult(int eReportResult) {
        this.eReportResult = eReportResult;
    }

    /**
     * A null or non-Report argument fails the instanceof test and gives false; otherwise all three
     * fields must match through StructUtil.equals.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof Report)) {
            return false;
        }
        Report t = (Report) o;
        return (StructUtil.equals(this.eCmdType, t.eCmdType) && StructUtil.equals(this.sSeq, t.sSeq) && StructUtil.equals(eReportResult, t.eReportResult));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws CloneNotSupportedException, the assert fires only when assertions are
     * enabled; otherwise the method returns null.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * The two ints are always written, but a null sSeq is skipped, so that stream then carries
     * only tags 0 and 2.
     */
    public final void writeTo(TagOutputStream _os) {
        _os.write(this.eCmdType, 0);
        if (null != this.sSeq) {
            _os.write(this.sSeq, 1);
        }
        _os.write(this.eReportResult, 2);
    }
    static int cache_eCmdType;
    static int cache_eReportResult;

    /**
     * The tags mirror writeTo (0 type, 1 sequence, 2 result), so a record written there reads back
     * field for field; every read passes false, so a missing tag is allowed.
     */
    public final void readFrom(TagInputStream _is) {
        this.setECmdType(_is.read(this.eCmdType, 0, false));
        this.setSSeq(_is.readString(1, false));
        this.setEReportResult(_is.read(this.eReportResult, 2, false));
    }

    /**
     * Appends each field to the caller's builder through a StructFormatter at the given indent
     * level, in serialization order.
     */
    public final void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(this.eCmdType, "eCmdType");
        _ds.display(this.sSeq, "sSeq");
        _ds.display(this.eReportResult, "eReportResult");

    }
}
