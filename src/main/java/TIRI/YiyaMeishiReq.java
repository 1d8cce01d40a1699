package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Food search request: the spoken text and the encoded location data. Tags: sOriginStr 0,
 * vLBSKeyData 1, vLBSKeyDataPoi 2.
 */
public final class YiyaMeishiReq extends h implements Cloneable {
    static byte[] cache_vLBSKeyData = new byte[]{0};
    static byte[] cache_vLBSKeyDataPoi = new byte[]{0};

    public String sOriginStr = "";
    public byte[] vLBSKeyData = null;
    public byte[] vLBSKeyDataPoi = null;

    public YiyaMeishiReq() {
    }

    public YiyaMeishiReq(String sOriginStr, byte[] vLBSKeyData, byte[] vLBSKeyDataPoi) {
        this.sOriginStr = sOriginStr;
        this.vLBSKeyData = vLBSKeyData;
        this.vLBSKeyDataPoi = vLBSKeyDataPoi;
    }

    public final String className() {
        return "TIRI.YiyaMeishiReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMeishiReq";
    }

    public final String getSOriginStr() {
        return this.sOriginStr;
    }

    public final void setSOriginStr(String sOriginStr) {
        this.sOriginStr = sOriginStr;
    }

    public final byte[] getVLBSKeyData() {
        return this.vLBSKeyData;
    }

    public final void setVLBSKeyData(byte[] vLBSKeyData) {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final byte[] getVLBSKeyDataPoi() {
        return this.vLBSKeyDataPoi;
    }

    public final void setVLBSKeyDataPoi(byte[] vLBSKeyDataPoi) {
        this.vLBSKeyDataPoi = vLBSKeyDataPoi;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMeishiReq)) {
            return false;
        }
        YiyaMeishiReq other = (YiyaMeishiReq) obj;
        return i.a((Object) this.sOriginStr, (Object) other.sOriginStr)
                && i.a(this.vLBSKeyData, other.vLBSKeyData)
                && i.a(this.vLBSKeyDataPoi, other.vLBSKeyDataPoi);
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
        if (this.sOriginStr != null) {
            out.a(this.sOriginStr, 0);
        }
        if (this.vLBSKeyData != null) {
            out.a(this.vLBSKeyData, 1);
        }
        if (this.vLBSKeyDataPoi != null) {
            out.a(this.vLBSKeyDataPoi, 2);
        }
    }

    public final void readFrom(e in) {
        this.sOriginStr = in.a(0, false);
        this.vLBSKeyData = (byte[]) in.a(cache_vLBSKeyData, 1, false);
        this.vLBSKeyDataPoi = (byte[]) in.a(cache_vLBSKeyDataPoi, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sOriginStr, "sOriginStr");
        formatter.a(this.vLBSKeyData, "vLBSKeyData");
        formatter.a(this.vLBSKeyDataPoi, "vLBSKeyDataPoi");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sOriginStr, true);
        formatter.a(this.vLBSKeyData, true);
        formatter.a(this.vLBSKeyDataPoi, false);
    }
}
