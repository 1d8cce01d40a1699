package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Encyclopedia answer: picture URL (tag 0) and the page URL opened on a click (tag 1).
 */
public final class BaikeRsp extends h implements Cloneable {
    public String sPicUrl = "";
    public String sPageUrl = "";

    public BaikeRsp() {
    }

    public BaikeRsp(String sPicUrl, String sPageUrl) {
        this.sPicUrl = sPicUrl;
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
        if (!(obj instanceof BaikeRsp)) {
            return false;
        }
        BaikeRsp other = (BaikeRsp) obj;
        return i.a((Object) this.sPicUrl, (Object) other.sPicUrl)
                && i.a((Object) this.sPageUrl, (Object) other.sPageUrl);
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

    public final void writeTo(g out) {
        if (this.sPicUrl != null) {
            out.a(this.sPicUrl, 0);
        }
        if (this.sPageUrl != null) {
            out.a(this.sPageUrl, 1);
        }
    }

    public final void readFrom(e in) {
        this.sPicUrl = in.a(0, false);
        this.sPageUrl = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sPicUrl, "sPicUrl");
        formatter.a(this.sPageUrl, "sPageUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sPicUrl, true);
        formatter.a(this.sPageUrl, false);
    }
}
