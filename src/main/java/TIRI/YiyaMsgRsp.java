package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Message scene reply: a sub-command with the recognised contact name and message content.
 * Tags: iSubCmd 0, sName 1, sContent 2.
 */
public final class YiyaMsgRsp extends h implements Cloneable {

    public int iSubCmd = 0;
    public String sName = "";
    public String sContent = "";

    public YiyaMsgRsp() {
    }

    public final String className() {
        return "TIRI.YiyaMsgRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMsgRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSContent() {
        return this.sContent;
    }

    public final void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMsgRsp)) {
            return false;
        }
        YiyaMsgRsp other = (YiyaMsgRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a((Object) this.sName, (Object) other.sName)
                && i.a((Object) this.sContent, (Object) other.sContent);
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
        out.a(this.iSubCmd, 0);
        if (this.sName != null) {
            out.a(this.sName, 1);
        }
        if (this.sContent != null) {
            out.a(this.sContent, 2);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.sName = in.a(1, false);
        this.sContent = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.sName, "sName");
        formatter.a(this.sContent, "sContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.sName, true);
        formatter.a(this.sContent, false);
    }
}
