/*
 * Holds one URL string and converts it to and from the tagged stream at tag 0; equals and the two
 * display methods cover the same field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Answer carrying a single URL to open. Tags: sURL 0.
 */
public final class OpenUrlRsp extends Struct implements Cloneable {
    /**
     * No format check is made; any string, including an empty one, is written as-is.
     */
    public String sURL = "";

    public OpenUrlRsp() {
    }

    /**
     * Stores the argument directly; a null is kept and makes writeTo emit nothing.
     */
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
        return StructUtil.equals(this.sURL, other.sURL);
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

    public final void writeTo(TagOutputStream out) {
        if (this.sURL != null) {
            out.write(this.sURL, 0);
        }
    }

    /**
     * The readString result replaces sURL outright.
     */
    public final void readFrom(TagInputStream in) {
        this.sURL = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sURL, "sURL");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Passes false because sURL is the only, and therefore last, field.
        formatter.displaySimple(this.sURL, false);
    }
}
