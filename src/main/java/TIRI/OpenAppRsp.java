package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Answer to an open, close or uninstall app command: the app name to match on the device and how
 * to match it. Tags: iSubCmd 0, sAppName 1, iAppNameMatchType 2.
 */
public final class OpenAppRsp extends h implements Cloneable {
    public int iSubCmd = 0;
    public String sAppName = "";
    public int iAppNameMatchType = 0;

    public OpenAppRsp() {
    }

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

    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenAppRsp)) {
            return false;
        }
        OpenAppRsp other = (OpenAppRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a((Object) this.sAppName, (Object) other.sAppName)
                && i.a(this.iAppNameMatchType, other.iAppNameMatchType);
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
        if (this.sAppName != null) {
            out.a(this.sAppName, 1);
        }
        out.a(this.iAppNameMatchType, 2);
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.sAppName = in.a(1, false);
        this.iAppNameMatchType = in.a(this.iAppNameMatchType, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.sAppName, "sAppName");
        formatter.a(this.iAppNameMatchType, "iAppNameMatchType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.sAppName, true);
        formatter.a(this.iAppNameMatchType, false);
    }
}
