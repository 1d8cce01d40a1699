/*
 * Carries a request without audio under tags 0 to 7 and moves it to and from the tagged binary
 * stream. It holds a session id, version and status, identity strings, scene parameter bytes and a
 * nested terminal struct. It shares field names with YiyaReq but not their tags: here
 * iSessionStatus takes tag 2, pushing sQUA to 3 and vcParam to 6, so bytes written by one type do
 * not line up with the other's readFrom.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Request without audio: session, client identity and the scene parameters.
 * Tags: vcGUID 0, iVersion 1, iSessionStatus 2, sQUA 3, sIMEI 4, sPkgName 5, vcParam 6, stTermReq 7.
 */
public final class YiyaSilentReq extends Struct implements Cloneable {
    /**
     * Single-byte templates for tags 0 and 6, shared by every instance and passed to the reader on
     * each call.
     */
    static byte[] cache_vcGUID = new byte[]{0};
    static byte[] cache_vcParam = new byte[]{0};
    /**
     * Template for tag 7, the nested terminal struct.
     */
    static YiyaTerminalReq cache_stTermReq = new YiyaTerminalReq();

    /**
     * vcGUID, vcParam and stTermReq start null, so a fresh request writes only tags 1 through 5:
     * the two ints and the three empty strings.
     */
    public byte[] vcGUID = null;
    public int iVersion = 0;
    /**
     * Always written, so a status of 0 is still sent explicitly under tag 2.
     */
    public int iSessionStatus = 0;
    public String sQUA = "";
    public String sIMEI = "";
    public String sPkgName = "";
    public byte[] vcParam = null;
    public YiyaTerminalReq stTermReq = null;

    public YiyaSilentReq() {
    }

    public final String className() {
        return "TIRI.YiyaSilentReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaSilentReq";
    }

    public final byte[] getVcGUID() {
        return this.vcGUID;
    }

    public final void setVcGUID(byte[] vcGUID) {
        this.vcGUID = vcGUID;
    }

    public final int getIVersion() {
        return this.iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public final int getISessionStatus() {
        return this.iSessionStatus;
    }

    public final void setISessionStatus(int iSessionStatus) {
        this.iSessionStatus = iSessionStatus;
    }

    public final String getSQUA() {
        return this.sQUA;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public final String getSIMEI() {
        return this.sIMEI;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final String getSPkgName() {
        return this.sPkgName;
    }

    public final void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public final byte[] getVcParam() {
        return this.vcParam;
    }

    /**
     * Stores the array reference, not a copy, so later edits to those bytes reach the next
     * writeTo.
     */
    public final void setVcParam(byte[] vcParam) {
        this.vcParam = vcParam;
    }

    public final YiyaTerminalReq getStTermReq() {
        return this.stTermReq;
    }

    public final void setStTermReq(YiyaTerminalReq stTermReq) {
        this.stTermReq = stTermReq;
    }

    /**
     * Eight fields are compared in tag order; a null or foreign argument returns false first.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaSilentReq)) {
            return false;
        }
        YiyaSilentReq other = (YiyaSilentReq) obj;
        return StructUtil.equals(this.vcGUID, other.vcGUID)
                && StructUtil.equals(this.iVersion, other.iVersion)
                && StructUtil.equals(this.iSessionStatus, other.iSessionStatus)
                && StructUtil.equals(this.sQUA, other.sQUA)
                && StructUtil.equals(this.sIMEI, other.sIMEI)
                && StructUtil.equals(this.sPkgName, other.sPkgName)
                && StructUtil.equals(this.vcParam, other.vcParam)
                && StructUtil.equals(this.stTermReq, other.stTermReq);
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
     * Returns null when super.clone throws and assertions are disabled.
     */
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
        // When vcGUID is null the output starts at tag 1.
        if (this.vcGUID != null) {
            out.write(this.vcGUID, 0);
        }
        out.write(this.iVersion, 1);
        out.write(this.iSessionStatus, 2);
        if (this.sQUA != null) {
            out.write(this.sQUA, 3);
        }
        if (this.sIMEI != null) {
            out.write(this.sIMEI, 4);
        }
        if (this.sPkgName != null) {
            out.write(this.sPkgName, 5);
        }
        if (this.vcParam != null) {
            out.write(this.vcParam, 6);
        }
        if (this.stTermReq != null) {
            out.write(this.stTermReq, 7);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Reads follow the same tag order as writeTo; a tag changed in one method but not the
        // other puts values into the wrong fields.
        this.vcGUID = (byte[]) in.read(cache_vcGUID, 0, false);
        this.iVersion = in.read(this.iVersion, 1, false);
        this.iSessionStatus = in.read(this.iSessionStatus, 2, false);
        this.sQUA = in.readString(3, false);
        this.sIMEI = in.readString(4, false);
        this.sPkgName = in.readString(5, false);
        this.vcParam = (byte[]) in.read(cache_vcParam, 6, false);
        this.stTermReq = (YiyaTerminalReq) in.read(cache_stTermReq, 7, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vcGUID, "vcGUID");
        formatter.display(this.iVersion, "iVersion");
        formatter.display(this.iSessionStatus, "iSessionStatus");
        formatter.display(this.sQUA, "sQUA");
        formatter.display(this.sIMEI, "sIMEI");
        formatter.display(this.sPkgName, "sPkgName");
        formatter.display(this.vcParam, "vcParam");
        formatter.display(this.stTermReq, "stTermReq");
    }

    /**
     * The trailing flag is false only for stTermReq, the last field.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vcGUID, true);
        formatter.displaySimple(this.iVersion, true);
        formatter.displaySimple(this.iSessionStatus, true);
        formatter.displaySimple(this.sQUA, true);
        formatter.displaySimple(this.sIMEI, true);
        formatter.displaySimple(this.sPkgName, true);
        formatter.displaySimple(this.vcParam, true);
        formatter.displaySimple(this.stTermReq, false);
    }
}
