package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Answer to an open-app-or-URL command: the app name to match on the device, and the URL to open
 * when no app matches. Tags: iSubCmd 0, sAppName 1, sURL 2, iAppNameMatchType 3.
 */
public final class OpenAppOrUrlRsp extends h implements Cloneable {
    public int iSubCmd = 0;
    public String sAppName = "";
    public String sURL = "";
    public int iAppNameMatchType = 0;

    public OpenAppOrUrlRsp() {
    }

    public OpenAppOrUrlRsp(int iSubCmd, String sAppName, String sURL, int iAppNameMatchType) {
        this.iSubCmd = iSubCmd;
        this.sAppName = sAppName;
        this.sURL = sURL;
        this.iAppNameMatchType = iAppNameMatchType;
    }

    public final String className() {
        return "TIRI.OpenAppOrUrlRsp";
    }

    public final String fullClassName() {
        return "TIRI.OpenAppOrUrlRsp";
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

    public final String getSURL() {
        return this.sURL;
    }

    public final void setSURL(String sURL) {
        this.sURL = sURL;
    }

    public final int getIAppNameMatchType() {
        return this.iAppNameMatchType;
    }

    public final void setIAppNameMatchType(int iAppNameMatchType) {
        this.iAppNameMatchType = iAppNameMatchType;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenAppOrUrlRsp)) {
            return false;
        }
        OpenAppOrUrlRsp other = (OpenAppOrUrlRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a((Object) this.sAppName, (Object) other.sAppName)
                && i.a((Object) this.sURL, (Object) other.sURL)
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
        if (this.sURL != null) {
            out.a(this.sURL, 2);
        }
        out.a(this.iAppNameMatchType, 3);
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.sAppName = in.a(1, false);
        this.sURL = in.a(2, false);
        this.iAppNameMatchType = in.a(this.iAppNameMatchType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.sAppName, "sAppName");
        formatter.a(this.sURL, "sURL");
        formatter.a(this.iAppNameMatchType, "iAppNameMatchType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.sAppName, true);
        formatter.a(this.sURL, true);
        formatter.a(this.iAppNameMatchType, false);
    }
}
