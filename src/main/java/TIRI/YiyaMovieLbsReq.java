package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Movie or cinema request sent again with the encoded location and the earlier NER result.
 * Tags: vLBSKeyData 0, vcNerResult 1.
 */
public final class YiyaMovieLbsReq extends h implements Cloneable {
    static byte[] cache_vLBSKeyData = new byte[]{0};
    static byte[] cache_vcNerResult = new byte[]{0};

    public byte[] vLBSKeyData = null;
    public byte[] vcNerResult = null;

    public YiyaMovieLbsReq() {
    }

    public YiyaMovieLbsReq(byte[] vLBSKeyData, byte[] vcNerResult) {
        this.vLBSKeyData = vLBSKeyData;
        this.vcNerResult = vcNerResult;
    }

    public final String className() {
        return "TIRI.YiyaMovieLbsReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieLbsReq";
    }

    public final byte[] getVLBSKeyData() {
        return this.vLBSKeyData;
    }

    public final void setVLBSKeyData(byte[] vLBSKeyData) {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final byte[] getVcNerResult() {
        return this.vcNerResult;
    }

    public final void setVcNerResult(byte[] vcNerResult) {
        this.vcNerResult = vcNerResult;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieLbsReq)) {
            return false;
        }
        YiyaMovieLbsReq other = (YiyaMovieLbsReq) obj;
        return i.a(this.vLBSKeyData, other.vLBSKeyData)
                && i.a(this.vcNerResult, other.vcNerResult);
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
        if (this.vLBSKeyData != null) {
            out.a(this.vLBSKeyData, 0);
        }
        if (this.vcNerResult != null) {
            out.a(this.vcNerResult, 1);
        }
    }

    public final void readFrom(e in) {
        this.vLBSKeyData = (byte[]) in.a(cache_vLBSKeyData, 0, false);
        this.vcNerResult = (byte[]) in.a(cache_vcNerResult, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vLBSKeyData, "vLBSKeyData");
        formatter.a(this.vcNerResult, "vcNerResult");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vLBSKeyData, true);
        formatter.a(this.vcNerResult, false);
    }
}
