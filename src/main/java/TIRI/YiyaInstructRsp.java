/*
 * Carries one int sub-command, written under tag 0 by writeTo and read from tag 0 by readFrom.
 * equals compares that int through StructUtil, clone goes through the superclass, and the display
 * methods print the single field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Instruction answer; iSubCmd picks the action. Tags: iSubCmd 0.
 */
public final class YiyaInstructRsp extends Struct implements Cloneable {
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
        // The only field is iSubCmd, so two answers are equal exactly when their sub-commands
        // match.
        return StructUtil.equals(this.iSubCmd, other.iSubCmd);
    }

    public final int hashCode() {
        try {
            // Prints the stack trace of an exception raised and caught here, then returns 0 for
            // every instance.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // When assertions are off and the superclass refuses, the method returns null.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // Written unconditionally, so every serialized answer carries tag 0.
        out.write(this.iSubCmd, 0);
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // A single field, so it is printed with false, the flag the other structs here give to
        // their last field.
        formatter.displaySimple(this.iSubCmd, false);
    }
}
