/*
 * Carries one request with audio or text under tags 0 to 10. It holds a session id, the client's
 * version and identity strings, three int audio settings, the audio bytes, the scene parameter
 * bytes and a nested terminal struct. writeTo emits them in ascending tag order and readFrom reads
 * them back in the same order, using the static byte-array and struct templates for the non-scalar
 * tags. YiyaSilentReq uses most of the same field names under different tag numbers, so bytes
 * written by one type do not line up with the other's readFrom.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Audio or text request: session, client identity, audio format and the scene parameters.
 * Tags: vcGUID 0, iVersion 1, sQUA 2, sIMEI 3, sPkgName 4, ePrecision 5, eRate 6, eCompressCode 7, vcData 8, vcParam 9, stTermReq 10.
 */
public final class YiyaReq extends Struct implements Cloneable {
    /**
     * Each byte-array template holds a single element and is shared by every instance; readFrom
     * passes it for its tag and casts the result back to byte[].
     */
    static byte[] cache_vcGUID = new byte[]{0};
    static byte[] cache_vcData = new byte[]{0};
    static byte[] cache_vcParam = new byte[]{0};
    /**
     * Template for tag 10, cast to YiyaTerminalReq after each read.
     */
    static YiyaTerminalReq cache_stTermReq = new YiyaTerminalReq();

    /**
     * The three byte arrays and stTermReq start null while the strings start empty, so a fresh
     * request writes tags 1 through 7 and omits tags 0, 8, 9 and 10.
     */
    public byte[] vcGUID = null;
    public int iVersion = 0;
    public String sQUA = "";
    public String sIMEI = "";
    public String sPkgName = "";
    /**
     * ePrecision, eRate and eCompressCode are plain ints, so they are always written, even when
     * left at 0.
     */
    public int ePrecision = 0;
    public int eRate = 0;
    public int eCompressCode = 0;
    public byte[] vcData = null;
    public byte[] vcParam = null;
    public YiyaTerminalReq stTermReq = null;

    public YiyaReq() {
    }

    public final String className() {
        return "TIRI.YiyaReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaReq";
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

    public final int getEPrecision() {
        return this.ePrecision;
    }

    public final void setEPrecision(int ePrecision) {
        this.ePrecision = ePrecision;
    }

    public final int getERate() {
        return this.eRate;
    }

    public final void setERate(int eRate) {
        this.eRate = eRate;
    }

    public final int getECompressCode() {
        return this.eCompressCode;
    }

    public final void setECompressCode(int eCompressCode) {
        this.eCompressCode = eCompressCode;
    }

    public final byte[] getVcData() {
        return this.vcData;
    }

    /**
     * Stores the array reference itself; bytes changed in the caller's array afterwards are what
     * writeTo sends.
     */
    public final void setVcData(byte[] vcData) {
        this.vcData = vcData;
    }

    public final byte[] getVcParam() {
        return this.vcParam;
    }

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
     * Eleven fields are compared in tag order and the chain stops at the first mismatch; a null or
     * foreign argument returns false before any comparison.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaReq)) {
            return false;
        }
        YiyaReq other = (YiyaReq) obj;
        return StructUtil.equals(this.vcGUID, other.vcGUID)
                && StructUtil.equals(this.iVersion, other.iVersion)
                && StructUtil.equals(this.sQUA, other.sQUA)
                && StructUtil.equals(this.sIMEI, other.sIMEI)
                && StructUtil.equals(this.sPkgName, other.sPkgName)
                && StructUtil.equals(this.ePrecision, other.ePrecision)
                && StructUtil.equals(this.eRate, other.eRate)
                && StructUtil.equals(this.eCompressCode, other.eCompressCode)
                && StructUtil.equals(this.vcData, other.vcData)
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
     * If super.clone throws, the assert stops execution only with assertions enabled; otherwise
     * null is returned.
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
        // vcGUID is the only field before iVersion and may be absent, so the output can begin at
        // tag 1.
        if (this.vcGUID != null) {
            out.write(this.vcGUID, 0);
        }
        out.write(this.iVersion, 1);
        if (this.sQUA != null) {
            out.write(this.sQUA, 2);
        }
        if (this.sIMEI != null) {
            out.write(this.sIMEI, 3);
        }
        if (this.sPkgName != null) {
            out.write(this.sPkgName, 4);
        }
        out.write(this.ePrecision, 5);
        out.write(this.eRate, 6);
        out.write(this.eCompressCode, 7);
        if (this.vcData != null) {
            out.write(this.vcData, 8);
        }
        if (this.vcParam != null) {
            out.write(this.vcParam, 9);
        }
        // stTermReq is written as a nested struct under the highest tag, 10.
        if (this.stTermReq != null) {
            out.write(this.stTermReq, 10);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Byte-array tags are read with the shared template and cast, ints pass their current
        // value, and strings are read by tag alone.
        this.vcGUID = (byte[]) in.read(cache_vcGUID, 0, false);
        this.iVersion = in.read(this.iVersion, 1, false);
        this.sQUA = in.readString(2, false);
        this.sIMEI = in.readString(3, false);
        this.sPkgName = in.readString(4, false);
        this.ePrecision = in.read(this.ePrecision, 5, false);
        this.eRate = in.read(this.eRate, 6, false);
        this.eCompressCode = in.read(this.eCompressCode, 7, false);
        this.vcData = (byte[]) in.read(cache_vcData, 8, false);
        this.vcParam = (byte[]) in.read(cache_vcParam, 9, false);
        this.stTermReq = (YiyaTerminalReq) in.read(cache_stTermReq, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vcGUID, "vcGUID");
        formatter.display(this.iVersion, "iVersion");
        formatter.display(this.sQUA, "sQUA");
        formatter.display(this.sIMEI, "sIMEI");
        formatter.display(this.sPkgName, "sPkgName");
        formatter.display(this.ePrecision, "ePrecision");
        formatter.display(this.eRate, "eRate");
        formatter.display(this.eCompressCode, "eCompressCode");
        formatter.display(this.vcData, "vcData");
        formatter.display(this.vcParam, "vcParam");
        formatter.display(this.stTermReq, "stTermReq");
    }

    /**
     * Every field but the last, stTermReq, passes true as the trailing flag.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vcGUID, true);
        formatter.displaySimple(this.iVersion, true);
        formatter.displaySimple(this.sQUA, true);
        formatter.displaySimple(this.sIMEI, true);
        formatter.displaySimple(this.sPkgName, true);
        formatter.displaySimple(this.ePrecision, true);
        formatter.displaySimple(this.eRate, true);
        formatter.displaySimple(this.eCompressCode, true);
        formatter.displaySimple(this.vcData, true);
        formatter.displaySimple(this.vcParam, true);
        formatter.displaySimple(this.stTermReq, false);
    }
}
