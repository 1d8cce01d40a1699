/*
 * Wraps one POI uid for a point detail request. writeTo emits sGuid under tag 0 when it is not
 * null, and readFrom reads tag 0 back into it. equals, clone and both display methods all work on
 * that single field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Point detail request for the POI with uid sGuid (tag 0).
 */
public final class NavigationPointReq extends Struct implements Cloneable {
    /**
     * Defaults to empty text, so a freshly built request still writes tag 0. A null uid is left
     * out of the output entirely.
     */
    public String sGuid = "";

    public NavigationPointReq() {
    }

    public NavigationPointReq(String sGuid) {
        this.sGuid = sGuid;
    }

    public final String className() {
        return "TIRI.NavigationPointReq";
    }

    public final String fullClassName() {
        return "TIRI.NavigationPointReq";
    }

    public final String getSGuid() {
        return this.sGuid;
    }

    public final void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NavigationPointReq)) {
            return false;
        }
        NavigationPointReq other = (NavigationPointReq) obj;
        return StructUtil.equals(this.sGuid, other.sGuid);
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
            // Delegates to the superclass. If CloneNotSupportedException is caught, null is
            // returned unless assertions are enabled.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sGuid != null) {
            out.write(this.sGuid, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Replaces sGuid with whatever the reader returns for tag 0, overwriting the empty
        // default.
        this.sGuid = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sGuid, "sGuid");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The only field is also the last one, so it passes false.
        formatter.displaySimple(this.sGuid, false);
    }
}
