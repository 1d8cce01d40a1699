package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Audio or text request: session, client identity, audio format and the scene parameters.
 * Tags: vcGUID 0, iVersion 1, sQUA 2, sIMEI 3, sPkgName 4, ePrecision 5, eRate 6, eCompressCode 7, vcData 8, vcParam 9, stTermReq 10.
 */
public final class YiyaReq extends h implements Cloneable {
    static byte[] cache_vcGUID = new byte[]{0};
    static byte[] cache_vcData = new byte[]{0};
    static byte[] cache_vcParam = new byte[]{0};
    static YiyaTerminalReq cache_stTermReq = new YiyaTerminalReq();

    public byte[] vcGUID = null;
    public int iVersion = 0;
    public String sQUA = "";
    public String sIMEI = "";
    public String sPkgName = "";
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

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaReq)) {
            return false;
        }
        YiyaReq other = (YiyaReq) obj;
        return i.a(this.vcGUID, other.vcGUID)
                && i.a(this.iVersion, other.iVersion)
                && i.a((Object) this.sQUA, (Object) other.sQUA)
                && i.a((Object) this.sIMEI, (Object) other.sIMEI)
                && i.a((Object) this.sPkgName, (Object) other.sPkgName)
                && i.a(this.ePrecision, other.ePrecision)
                && i.a(this.eRate, other.eRate)
                && i.a(this.eCompressCode, other.eCompressCode)
                && i.a(this.vcData, other.vcData)
                && i.a(this.vcParam, other.vcParam)
                && i.a(this.stTermReq, other.stTermReq);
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
        if (this.vcGUID != null) {
            out.a(this.vcGUID, 0);
        }
        out.a(this.iVersion, 1);
        if (this.sQUA != null) {
            out.a(this.sQUA, 2);
        }
        if (this.sIMEI != null) {
            out.a(this.sIMEI, 3);
        }
        if (this.sPkgName != null) {
            out.a(this.sPkgName, 4);
        }
        out.a(this.ePrecision, 5);
        out.a(this.eRate, 6);
        out.a(this.eCompressCode, 7);
        if (this.vcData != null) {
            out.a(this.vcData, 8);
        }
        if (this.vcParam != null) {
            out.a(this.vcParam, 9);
        }
        if (this.stTermReq != null) {
            out.a(this.stTermReq, 10);
        }
    }

    public final void readFrom(e in) {
        this.vcGUID = (byte[]) in.a(cache_vcGUID, 0, false);
        this.iVersion = in.a(this.iVersion, 1, false);
        this.sQUA = in.a(2, false);
        this.sIMEI = in.a(3, false);
        this.sPkgName = in.a(4, false);
        this.ePrecision = in.a(this.ePrecision, 5, false);
        this.eRate = in.a(this.eRate, 6, false);
        this.eCompressCode = in.a(this.eCompressCode, 7, false);
        this.vcData = (byte[]) in.a(cache_vcData, 8, false);
        this.vcParam = (byte[]) in.a(cache_vcParam, 9, false);
        this.stTermReq = (YiyaTerminalReq) in.a(cache_stTermReq, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcGUID, "vcGUID");
        formatter.a(this.iVersion, "iVersion");
        formatter.a(this.sQUA, "sQUA");
        formatter.a(this.sIMEI, "sIMEI");
        formatter.a(this.sPkgName, "sPkgName");
        formatter.a(this.ePrecision, "ePrecision");
        formatter.a(this.eRate, "eRate");
        formatter.a(this.eCompressCode, "eCompressCode");
        formatter.a(this.vcData, "vcData");
        formatter.a(this.vcParam, "vcParam");
        formatter.a(this.stTermReq, "stTermReq");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcGUID, true);
        formatter.a(this.iVersion, true);
        formatter.a(this.sQUA, true);
        formatter.a(this.sIMEI, true);
        formatter.a(this.sPkgName, true);
        formatter.a(this.ePrecision, true);
        formatter.a(this.eRate, true);
        formatter.a(this.eCompressCode, true);
        formatter.a(this.vcData, true);
        formatter.a(this.vcParam, true);
        formatter.a(this.stTermReq, false);
    }
}
