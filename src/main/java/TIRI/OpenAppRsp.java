/*
 * Holds the reply to an app open, close or uninstall command and moves it through the tagged
 * stream format. writeTo emits the three fields in tag order 0, 1, 2, and readFrom pulls them back
 * by the same tags. Both stream methods, and the tag list in the class comment, must change
 * together when a field is added or renumbered. equals, display and displaySimple walk the same
 * fields in the same order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Answer to an open, close or uninstall app command: the app name to match on the device and how
 * to match it. Tags: iSubCmd 0, sAppName 1, iAppNameMatchType 2.
 */
public final class OpenAppRsp extends Struct implements Cloneable {
    /**
     * Both ints are written on every writeTo call, so a zero here still goes on the stream, unlike
     * a null sAppName.
     */
    public int iSubCmd = 0;
    public String sAppName = "";
    public int iAppNameMatchType = 0;

    public OpenAppRsp() {
    }

    /**
     * Stores the arguments without checks; a null sAppName is kept and later left out of the
     * stream by writeTo.
     */
    public OpenAppRsp(int iSubCmd, String sAppName, int iAppNameMatchType) {
        this.iSubCmd = iSubCmd;
        this.sAppName = sAppName;
        this.iAppNameMatchType = iAppNameMatchType;
    }

    public final String className() {
        return "TIRI.OpenAppRsp";
    }

    public final String fullClassName() {
        return "TIRI.OpenAppRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String getSAppName() {
        return this.sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public final int getIAppNameMatchType() {
        return this.iAppNameMatchType;
    }

    public final void setIAppNameMatchType(int iAppNameMatchType) {
        this.iAppNameMatchType = iAppNameMatchType;
    }

    /**
     * Any object that is not an OpenAppRsp, including null, gives false; otherwise all three
     * fields must match through StructUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenAppRsp)) {
            return false;
        }
        OpenAppRsp other = (OpenAppRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.sAppName, other.sAppName)
                && StructUtil.equals(this.iAppNameMatchType, other.iAppNameMatchType);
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

    public final void writeTo(TagOutputStream out) {
        out.write(this.iSubCmd, 0);
        // A null name is skipped, so tag 1 is absent from the output while the two int tags around
        // it are still written.
        if (this.sAppName != null) {
            out.write(this.sAppName, 1);
        }
        out.write(this.iAppNameMatchType, 2);
    }

    public final void readFrom(TagInputStream in) {
        // The current field value is handed to the reader along with the tag number, and the
        // returned value replaces the field.
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.sAppName = in.readString(1, false);
        this.iAppNameMatchType = in.read(this.iAppNameMatchType, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.sAppName, "sAppName");
        formatter.display(this.iAppNameMatchType, "iAppNameMatchType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The flag is true for every field but the last, iAppNameMatchType; keep false on the
        // final field only when adding or reordering fields.
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.sAppName, true);
        formatter.displaySimple(this.iAppNameMatchType, false);
    }
}
