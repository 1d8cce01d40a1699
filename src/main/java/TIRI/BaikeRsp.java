/*
 * Moves two string fields through a tagged stream: writeTo writes tags 0 and 1, each only when the
 * field is not null, and readFrom reads both with readString. Both fields start as empty strings,
 * so a new instance writes both tags until a setter or the constructor stores null. equals
 * compares both fields, and hashCode returns 0.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Encyclopedia answer: picture URL (tag 0) and the page URL opened on a click (tag 1).
 */
public final class BaikeRsp extends Struct implements Cloneable {
    public String sPicUrl = "";
    public String sPageUrl = "";

    public BaikeRsp() {
    }

    public BaikeRsp(String sPicUrl, String sPageUrl) {
        this.sPicUrl = sPicUrl;
        // Arguments are stored as given. A null here makes writeTo leave out that tag.
        this.sPageUrl = sPageUrl;
    }

    public final String className() {
        return "TIRI.BaikeRsp";
    }

    public final String fullClassName() {
        return "TIRI.BaikeRsp";
    }

    public final String getSPicUrl() {
        return this.sPicUrl;
    }

    public final void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    public final String getSPageUrl() {
        return this.sPageUrl;
    }

    public final void setSPageUrl(String sPageUrl) {
        this.sPageUrl = sPageUrl;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        // A null argument, or one that is not a BaikeRsp, fails this test and returns false before
        // the cast.
        if (!(obj instanceof BaikeRsp)) {
            return false;
        }
        BaikeRsp other = (BaikeRsp) obj;
        return StructUtil.equals(this.sPicUrl, other.sPicUrl)
                && StructUtil.equals(this.sPageUrl, other.sPageUrl);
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
            // Reached only if super.clone refuses. With assertions disabled, the method then
            // returns null.
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sPicUrl != null) {
            out.write(this.sPicUrl, 0);
        }
        if (this.sPageUrl != null) {
            out.write(this.sPageUrl, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Each field is overwritten with the readString result, whatever it held before.
        this.sPicUrl = in.readString(0, false);
        this.sPageUrl = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sPicUrl, "sPicUrl");
        formatter.display(this.sPageUrl, "sPageUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sPicUrl, true);
        // display labels each field by name. displaySimple passes no names: true for sPicUrl and
        // false for the last field.
        formatter.displaySimple(this.sPageUrl, false);
    }
}
