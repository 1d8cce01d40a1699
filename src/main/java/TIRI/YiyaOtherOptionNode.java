package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One extra option: its shown text and the command string run when it is tapped.
 * Tags: sDesc 0, sCmdString 1.
 */
public final class YiyaOtherOptionNode extends h implements Cloneable {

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

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaOtherOptionNode)) {
            return false;
        }
        YiyaOtherOptionNode other = (YiyaOtherOptionNode) obj;
        return i.a((Object) this.sDesc, (Object) other.sDesc)
                && i.a((Object) this.sCmdString, (Object) other.sCmdString);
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
    public final void writeTo(g out) {
        if (this.sDesc != null) {
            out.a(this.sDesc, 0);
        }
        if (this.sCmdString != null) {
            out.a(this.sCmdString, 1);
        }
    }

    public final void readFrom(e in) {
        this.sDesc = in.a(0, false);
        this.sCmdString = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sDesc, "sDesc");
        formatter.a(this.sCmdString, "sCmdString");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sDesc, true);
        formatter.a(this.sCmdString, false);
    }
}
