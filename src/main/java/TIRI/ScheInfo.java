/*
 * Wraps a single string that writeTo puts on a TagOutputStream under tag 0, and that readFrom
 * takes back from a TagInputStream under the same tag. display and displaySimple render it into a
 * caller's StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One show schedule entry; sTime (tag 0) is the show time text.
 */
public final class ScheInfo extends Struct implements Cloneable {
    public String sTime = "";

    public ScheInfo() {
    }

    public ScheInfo(String sTime) {
        this.sTime = sTime;
    }

    public final String className() {
        return "TIRI.ScheInfo";
    }

    public final String fullClassName() {
        return "TIRI.ScheInfo";
    }

    public final String getSTime() {
        return this.sTime;
    }

    public final void setSTime(String sTime) {
        this.sTime = sTime;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        // The instanceof test makes null and any argument of another class return false. A
        // ScheInfo argument is then compared on sTime through StructUtil.equals.
        if (!(obj instanceof ScheInfo)) {
            return false;
        }
        ScheInfo other = (ScheInfo) obj;
        return StructUtil.equals(this.sTime, other.sTime);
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

    /**
     * Copies through super.clone() alone. It returns null if that throws
     * CloneNotSupportedException while assertions are off.
     */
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
        // A null sTime is left off the stream rather than passed to write, so a reader finds no
        // tag 0.
        if (this.sTime != null) {
            out.write(this.sTime, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Uses tag 0, matching writeTo. The previous sTime is not handed to the reader, so it
        // plays no part in the result.
        this.sTime = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTime, "sTime");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sTime, false);
    }
}
