package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Location upload for navigation: the encoded LBS data (tag 0) and the parameters the
 * server asked to have sent back (tag 1).
 */
public final class NavigationLbsReq extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vLBSKeyData = new byte[]{0};
    static ArrayList cache_vsParam = new ArrayList();

    static {
        cache_vsParam.add("");
    }

    public byte[] vLBSKeyData = null;
    public ArrayList vsParam = null;

    public NavigationLbsReq() {
    }

    public NavigationLbsReq(byte[] vLBSKeyData, ArrayList vsParam) {
        this.vLBSKeyData = vLBSKeyData;
        this.vsParam = vsParam;
    }

    public final String className() {
        return "TIRI.NavigationLbsReq";
    }

    public final String fullClassName() {
        return "TIRI.NavigationLbsReq";
    }

    public final byte[] getVLBSKeyData() {
        return this.vLBSKeyData;
    }

    public final void setVLBSKeyData(byte[] vLBSKeyData) {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final ArrayList getVsParam() {
        return this.vsParam;
    }

    public final void setVsParam(ArrayList vsParam) {
        this.vsParam = vsParam;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NavigationLbsReq)) {
            return false;
        }
        NavigationLbsReq other = (NavigationLbsReq) obj;
        return StructUtil.equals(this.vLBSKeyData, other.vLBSKeyData)
                && StructUtil.equals(this.vsParam, other.vsParam);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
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
        if (this.vLBSKeyData != null) {
            out.write(this.vLBSKeyData, 0);
        }
        if (this.vsParam != null) {
            out.write(this.vsParam, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.vLBSKeyData = (byte[]) in.read(cache_vLBSKeyData, 0, false);
        this.vsParam = (ArrayList) in.readList(cache_vsParam, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vLBSKeyData, "vLBSKeyData");
        formatter.display(this.vsParam, "vsParam");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vLBSKeyData, true);
        formatter.displaySimple(this.vsParam, false);
    }
}
