package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Request without audio: session, client identity and the scene parameters.
 * Tags: vcGUID 0, iVersion 1, iSessionStatus 2, sQUA 3, sIMEI 4, sPkgName 5, vcParam 6, stTermReq 7.
 */
public final class YiyaSilentReq extends h implements Cloneable {
    static byte[] cache_vcGUID = new byte[]{0};
    static byte[] cache_vcParam = new byte[]{0};
    static YiyaTerminalReq cache_stTermReq = new YiyaTerminalReq();

    public byte[] vcGUID = null;
    public int iVersion = 0;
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
        if (!(obj instanceof YiyaSilentReq)) {
            return false;
        }
        YiyaSilentReq other = (YiyaSilentReq) obj;
        return i.a(this.vcGUID, other.vcGUID)
                && i.a(this.iVersion, other.iVersion)
                && i.a(this.iSessionStatus, other.iSessionStatus)
                && i.a((Object) this.sQUA, (Object) other.sQUA)
                && i.a((Object) this.sIMEI, (Object) other.sIMEI)
                && i.a((Object) this.sPkgName, (Object) other.sPkgName)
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
        out.a(this.iSessionStatus, 2);
        if (this.sQUA != null) {
            out.a(this.sQUA, 3);
        }
        if (this.sIMEI != null) {
            out.a(this.sIMEI, 4);
        }
        if (this.sPkgName != null) {
            out.a(this.sPkgName, 5);
        }
        if (this.vcParam != null) {
            out.a(this.vcParam, 6);
        }
        if (this.stTermReq != null) {
            out.a(this.stTermReq, 7);
        }
    }

    public final void readFrom(e in) {
        this.vcGUID = (byte[]) in.a(cache_vcGUID, 0, false);
        this.iVersion = in.a(this.iVersion, 1, false);
        this.iSessionStatus = in.a(this.iSessionStatus, 2, false);
        this.sQUA = in.a(3, false);
        this.sIMEI = in.a(4, false);
        this.sPkgName = in.a(5, false);
        this.vcParam = (byte[]) in.a(cache_vcParam, 6, false);
        this.stTermReq = (YiyaTerminalReq) in.a(cache_stTermReq, 7, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcGUID, "vcGUID");
        formatter.a(this.iVersion, "iVersion");
        formatter.a(this.iSessionStatus, "iSessionStatus");
        formatter.a(this.sQUA, "sQUA");
        formatter.a(this.sIMEI, "sIMEI");
        formatter.a(this.sPkgName, "sPkgName");
        formatter.a(this.vcParam, "vcParam");
        formatter.a(this.stTermReq, "stTermReq");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcGUID, true);
        formatter.a(this.iVersion, true);
        formatter.a(this.iSessionStatus, true);
        formatter.a(this.sQUA, true);
        formatter.a(this.sIMEI, true);
        formatter.a(this.sPkgName, true);
        formatter.a(this.vcParam, true);
        formatter.a(this.stTermReq, false);
    }
}
