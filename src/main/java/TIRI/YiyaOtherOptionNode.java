/*
 * Holds one option as a display text and a command string, and writes and reads them as tags 0 and
 * 1 of the tagged binary stream. YiyaOtherOption keeps these nodes in its option list. Neither
 * field needs a read template, since both are plain strings.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One extra option: its shown text and the command string run when it is tapped.
 * Tags: sDesc 0, sCmdString 1.
 */
public final class YiyaOtherOptionNode extends Struct implements Cloneable {

    /**
     * Both strings start empty rather than null, so a fresh node still writes both tags.
     */
    public String sDesc = "";
    public String sCmdString = "";

    public YiyaOtherOptionNode() {
    }

    public final String className() {
        return "TIRI.YiyaOtherOptionNode";
    }

    public final String fullClassName() {
        return "TIRI.YiyaOtherOptionNode";
    }

    public final String getSDesc() {
        return this.sDesc;
    }

    public final void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public final String getSCmdString() {
        return this.sCmdString;
    }

    public final void setSCmdString(String sCmdString) {
        this.sCmdString = sCmdString;
    }

    /**
     * Equality needs both sDesc and sCmdString to match; the instanceof test turns a null argument
     * into false.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaOtherOptionNode)) {
            return false;
        }
        YiyaOtherOptionNode other = (YiyaOtherOptionNode) obj;
        return StructUtil.equals(this.sDesc, other.sDesc)
                && StructUtil.equals(this.sCmdString, other.sCmdString);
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        // Setting either field to null drops its tag from the output entirely.
        if (this.sDesc != null) {
            out.write(this.sDesc, 0);
        }
        if (this.sCmdString != null) {
            out.write(this.sCmdString, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Fields are read in the same tag order they are written; changing a tag in one method
        // without the other misplaces the values.
        this.sDesc = in.readString(0, false);
        this.sCmdString = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sDesc, "sDesc");
        formatter.display(this.sCmdString, "sCmdString");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sDesc, true);
        formatter.displaySimple(this.sCmdString, false);
    }
}
