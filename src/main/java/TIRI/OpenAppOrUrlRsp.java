/*
 * Holds the answer to an open-app-or-URL command as four tagged fields. writeTo always emits the
 * two ints, and emits the two strings only when they are non-null. readFrom reads all four tags
 * back in ascending order, so the tag numbers in both methods must match. equals compares every
 * field through StructUtil, and the display methods render the fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Answer to an open-app-or-URL command: the app name to match on the device, and the URL to open
 * when no app matches. Tags: iSubCmd 0, sAppName 1, sURL 2, iAppNameMatchType 3.
 */
public final class OpenAppOrUrlRsp extends Struct implements Cloneable {
    public int iSubCmd = 0;
    /**
     * The app name and URL default to empty text, so both tags are written unless a caller sets
     * them to null.
     */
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

    /**
     * Two answers are equal when all four fields match through StructUtil. An argument that is not
     * an OpenAppOrUrlRsp, null included, fails the instanceof test and gives false.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenAppOrUrlRsp)) {
            return false;
        }
        OpenAppOrUrlRsp other = (OpenAppOrUrlRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.sAppName, other.sAppName)
                && StructUtil.equals(this.sURL, other.sURL)
                && StructUtil.equals(this.iAppNameMatchType, other.iAppNameMatchType);
    }

    /**
     * No key is defined, so each call throws and catches a fresh exception, prints its stack trace
     * and returns 0 for every instance.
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
            // Delegates to the superclass. If CloneNotSupportedException is caught, null is
            // returned unless assertions are enabled.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iSubCmd, 0);
        if (this.sAppName != null) {
            out.write(this.sAppName, 1);
        }
        if (this.sURL != null) {
            out.write(this.sURL, 2);
        }
        // The match type is an int, so it is written without a guard, even when it is 0.
        out.write(this.iAppNameMatchType, 3);
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.sAppName = in.readString(1, false);
        this.sURL = in.readString(2, false);
        // The current field value goes in with tag 3, and the int the reader returns replaces it.
        this.iAppNameMatchType = in.read(this.iAppNameMatchType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.sAppName, "sAppName");
        formatter.display(this.sURL, "sURL");
        formatter.display(this.iAppNameMatchType, "iAppNameMatchType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.sAppName, true);
        formatter.displaySimple(this.sURL, true);
        // Every field but iAppNameMatchType, the last, passes true.
        formatter.displaySimple(this.iAppNameMatchType, false);
    }
}
