package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Answer carrying a single URL to open. Tags: sURL 0.
 */
public final class OpenUrlRsp extends h implements Cloneable {
    public String sURL = "";

    public OpenUrlRsp() {
    }

    public OpenUrlRsp(String sURL) {
        this.sURL = sURL;
    }

    public final String className() {
        return "TIRI.OpenUrlRsp";
    }

    public final String fullClassName() {
        return "TIRI.OpenUrlRsp";
    }

    public final String getSURL() {
        return this.sURL;
    }

    public final void setSURL(String sURL) {
        this.sURL = sURL;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenUrlRsp)) {
            return false;
        }
        OpenUrlRsp other = (OpenUrlRsp) obj;
        return i.a((Object) this.sURL, (Object) other.sURL);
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
        if (this.sURL != null) {
            out.a(this.sURL, 0);
        }
    }

    public final void readFrom(e in) {
        this.sURL = in.a(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sURL, "sURL");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sURL, false);
    }
}
