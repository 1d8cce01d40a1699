package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Instruction answer; iSubCmd picks the action. Tags: iSubCmd 0.
 */
public final class YiyaInstructRsp extends h implements Cloneable {
    public int iSubCmd = 0;

    public YiyaInstructRsp() {
    }

    public YiyaInstructRsp(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String className() {
        return "TIRI.YiyaInstructRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaInstructRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaInstructRsp)) {
            return false;
        }
        YiyaInstructRsp other = (YiyaInstructRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd);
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
        out.a(this.iSubCmd, 0);
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, false);
    }
}
