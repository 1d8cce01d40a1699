/*
 * Carries one "today in history" row as two strings, tags 0 and 1, over a tagged binary stream.
 * writeTo skips whichever string is null, so an instance with both fields null writes nothing, and
 * readFrom reads both tags as optional. display labels each value, displaySimple prints the values
 * alone, and equals compares the text before the command.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One "today in history" list row: the text shown (tag 0) and the command sent on a tap
 * (tag 1).
 */
public final class HistoryNode extends Struct implements Cloneable {
    public String sText = "";
    /**
     * The command is held as an opaque string; nothing here parses or checks it.
     */
    public String sCmd = "";

    public HistoryNode() {
    }

    public HistoryNode(String sText, String sCmd) {
        this.sText = sText;
        this.sCmd = sCmd;
    }

    public final String className() {
        return "TIRI.HistoryNode";
    }

    public final String fullClassName() {
        return "TIRI.HistoryNode";
    }

    public final String getSText() {
        return this.sText;
    }

    public final void setSText(String sText) {
        this.sText = sText;
    }

    public final String getSCmd() {
        return this.sCmd;
    }

    public final void setSCmd(String sCmd) {
        this.sCmd = sCmd;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof HistoryNode)) {
            return false;
        }
        HistoryNode other = (HistoryNode) obj;
        return StructUtil.equals(this.sText, other.sText)
                && StructUtil.equals(this.sCmd, other.sCmd);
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
            // Object.clone copies the two references, and since String is immutable, setting a
            // field on one object cannot affect the other.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // The null check drops the tag instead of writing an empty string, so a null sText and ""
        // are not encoded the same way.
        if (this.sText != null) {
            out.write(this.sText, 0);
        }
        if (this.sCmd != null) {
            out.write(this.sCmd, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Tags are read in ascending order, matching the order in which writeTo emits them.
        this.sText = in.readString(0, false);
        this.sCmd = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sText, "sText");
        formatter.display(this.sCmd, "sCmd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sText, true);
        // false marks sCmd as the final value, while sText before it passes true.
        formatter.displaySimple(this.sCmd, false);
    }
}
