package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One named item of a restaurant, such as a cuisine; the name is tag 0.
 */
public final class MeishiInfoNode extends Struct implements Cloneable {
    public String sName = "";

    public MeishiInfoNode() {
    }

    public MeishiInfoNode(String sName) {
        this.sName = sName;
    }

    public final String className() {
        return "TIRI.MeishiInfoNode";
    }

    public final String fullClassName() {
        return "TIRI.MeishiInfoNode";
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof MeishiInfoNode)) {
            return false;
        }
        MeishiInfoNode other = (MeishiInfoNode) obj;
        return StructUtil.equals(this.sName, other.sName);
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
        if (this.sName != null) {
            out.write(this.sName, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sName = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sName, "sName");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sName, false);
    }
}
