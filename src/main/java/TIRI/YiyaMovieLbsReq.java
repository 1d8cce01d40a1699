/*
 * Bundles two byte arrays, the encoded location key and the earlier NER result, for sending a
 * movie or cinema query again. writeTo puts them under tags 0 and 1, each only when non-null, and
 * readFrom reads the same tags back, using one-byte sample arrays to select the byte-array form.
 * No bytes are parsed or copied here: the constructor, getters and setters pass the array
 * references straight through.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Movie or cinema request sent again with the encoded location and the earlier NER result.
 * Tags: vLBSKeyData 0, vcNerResult 1.
 */
public final class YiyaMovieLbsReq extends Struct implements Cloneable {
    /**
     * One-element arrays used only as type templates for in.read; the fields receive whatever
     * array read returns, and these statics are never handed out by the getters.
     */
    static byte[] cache_vLBSKeyData = new byte[]{0};
    static byte[] cache_vcNerResult = new byte[]{0};

    public byte[] vLBSKeyData = null;
    public byte[] vcNerResult = null;

    public YiyaMovieLbsReq() {
    }

    /**
     * Stores both arrays by reference, so changing their contents afterwards changes what writeTo
     * serialises.
     */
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

    /**
     * The instanceof test makes null or any other type compare unequal before any field is looked
     * at.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieLbsReq)) {
            return false;
        }
        YiyaMovieLbsReq other = (YiyaMovieLbsReq) obj;
        return StructUtil.equals(this.vLBSKeyData, other.vLBSKeyData)
                && StructUtil.equals(this.vcNerResult, other.vcNerResult);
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
        // Both fields start null, so a default instance writes no tags at all; setting only
        // vcNerResult writes tag 1 alone.
        if (this.vLBSKeyData != null) {
            out.write(this.vLBSKeyData, 0);
        }
        if (this.vcNerResult != null) {
            out.write(this.vcNerResult, 1);
        }
    }

    /**
     * Reads tags 0 and 1 in the same order writeTo writes them; the casts rely on the templates
     * being byte arrays.
     */
    public final void readFrom(TagInputStream in) {
        this.vLBSKeyData = (byte[]) in.read(cache_vLBSKeyData, 0, false);
        this.vcNerResult = (byte[]) in.read(cache_vcNerResult, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vLBSKeyData, "vLBSKeyData");
        formatter.display(this.vcNerResult, "vcNerResult");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vLBSKeyData, true);
        formatter.displaySimple(this.vcNerResult, false);
    }
}
