/*
 * Holds a message-scene reply of a sub-command int and two strings, which writeTo writes under
 * tags 0, 1 and 2 and readFrom reads back from the same tags. Both strings start as empty strings
 * rather than null, so a default reply still writes all three tags. No static samples are kept,
 * since readString and the int read already fix their types.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Message scene reply: a sub-command with the recognised contact name and message content.
 * Tags: iSubCmd 0, sName 1, sContent 2.
 */
public final class YiyaMsgRsp extends Struct implements Cloneable {

    public int iSubCmd = 0;
    /**
     * Because of these empty-string defaults writeTo sends both strings; only an explicit
     * setSName(null) or setSContent(null) drops its tag.
     */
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

    /**
     * Compares the sub-command first, then the two strings, through StructUtil.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMsgRsp)) {
            return false;
        }
        YiyaMsgRsp other = (YiyaMsgRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.sName, other.sName)
                && StructUtil.equals(this.sContent, other.sContent);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone() throws, assert false fails only when assertions are enabled; otherwise the
     * method returns null.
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        out.write(this.iSubCmd, 0);
        if (this.sName != null) {
            out.write(this.sName, 1);
        }
        if (this.sContent != null) {
            out.write(this.sContent, 2);
        }
    }

    /**
     * Reads tags 0 to 2 in writeTo's order; unlike the int read, readString gets no current value,
     * so whatever it returns for tags 1 and 2 replaces the empty-string defaults.
     */
    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.sName = in.readString(1, false);
        this.sContent = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.sName, "sName");
        formatter.display(this.sContent, "sContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.sName, true);
        formatter.displaySimple(this.sContent, false);
    }
}
