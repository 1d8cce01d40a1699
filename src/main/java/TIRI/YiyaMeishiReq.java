/*
 * Holds a food search request of one string and two byte arrays, moved to and from the tagged
 * stream under tags 0 to 2 by writeTo and readFrom. Unlike the other structs here, it has no
 * numeric field, so every tag is written only when its field is non-null. The two static
 * prototypes tell readFrom which type each array tag holds. equals, clone and the display methods
 * cover all three fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Food search request: the spoken text and the encoded location data. Tags: sOriginStr 0,
 * vLBSKeyData 1, vLBSKeyDataPoi 2.
 */
public final class YiyaMeishiReq extends Struct implements Cloneable {
    /**
     * Separate static prototypes for tags 1 and 2, shared by all instances and never written to
     * here.
     */
    static byte[] cache_vLBSKeyData = new byte[]{0};
    static byte[] cache_vLBSKeyDataPoi = new byte[]{0};

    public String sOriginStr = "";
    public byte[] vLBSKeyData = null;
    public byte[] vLBSKeyDataPoi = null;

    public YiyaMeishiReq() {
    }

    /**
     * Takes the three fields as given; null arrays are allowed and simply drop their tags from
     * writeTo.
     */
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
        // Byte arrays are compared through StructUtil.equals along with the string.
        return StructUtil.equals(this.sOriginStr, other.sOriginStr)
                && StructUtil.equals(this.vLBSKeyData, other.vLBSKeyData)
                && StructUtil.equals(this.vLBSKeyDataPoi, other.vLBSKeyDataPoi);
    }

    public final int hashCode() {
        // Every call throws and catches its own exception, prints its stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        // Returns null if the superclass refuses and assertions are disabled.
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // Every field is guarded; a default object, with an empty string and null arrays, writes
        // only tag 0.
        if (this.sOriginStr != null) {
            out.write(this.sOriginStr, 0);
        }
        if (this.vLBSKeyData != null) {
            out.write(this.vLBSKeyData, 1);
        }
        if (this.vLBSKeyDataPoi != null) {
            out.write(this.vLBSKeyDataPoi, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sOriginStr = in.readString(0, false);
        // The casts assume the reader returns byte arrays shaped by the prototypes passed in.
        this.vLBSKeyData = (byte[]) in.read(cache_vLBSKeyData, 1, false);
        this.vLBSKeyDataPoi = (byte[]) in.read(cache_vLBSKeyDataPoi, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sOriginStr, "sOriginStr");
        formatter.display(this.vLBSKeyData, "vLBSKeyData");
        formatter.display(this.vLBSKeyDataPoi, "vLBSKeyDataPoi");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // true for the first two fields, false for the last.
        formatter.displaySimple(this.sOriginStr, true);
        formatter.displaySimple(this.vLBSKeyData, true);
        formatter.displaySimple(this.vLBSKeyDataPoi, false);
    }
}
