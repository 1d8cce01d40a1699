/*
 * Carries an int option and a string through a tagged stream, the int at tag 0 and the string at
 * tag 1. writeTo always writes the int and skips a null string. readFrom reads both back in the
 * same tag order and passes the current int in. No range check is made on the option, so any int
 * is stored, written and compared as is.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Browser search answer. enumSearchOption (tag 0) picks the action: 0 to 3 open sContent (tag 1)
 * as a URL, 4 offers it as a keyword search.
 */
public final class BrowserSearchRsp extends Struct implements Cloneable {
    public int enumSearchOption = 0;
    public String sContent = "";

    public BrowserSearchRsp() {
    }

    /**
     * Neither argument is checked. A null sContent later drops tag 1 from the stream.
     */
    public BrowserSearchRsp(int enumSearchOption, String sContent) {
        this.enumSearchOption = enumSearchOption;
        this.sContent = sContent;
    }

    public final String className() {
        return "TIRI.BrowserSearchRsp";
    }

    public final String fullClassName() {
        return "TIRI.BrowserSearchRsp";
    }

    public final int getEnumSearchOption() {
        return this.enumSearchOption;
    }

    public final void setEnumSearchOption(int enumSearchOption) {
        this.enumSearchOption = enumSearchOption;
    }

    public final String getSContent() {
        return this.sContent;
    }

    public final void setSContent(String sContent) {
        this.sContent = sContent;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        // Null and objects of any other class return false here, before the cast.
        if (!(obj instanceof BrowserSearchRsp)) {
            return false;
        }
        BrowserSearchRsp other = (BrowserSearchRsp) obj;
        return StructUtil.equals(this.enumSearchOption, other.enumSearchOption)
                && StructUtil.equals(this.sContent, other.sContent);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        // Prints a stack trace on every call. The constant 0 makes hash collections put every
        // instance in one bucket.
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
        // Written unconditionally, so an option of 0 still appears at tag 0.
        out.write(this.enumSearchOption, 0);
        if (this.sContent != null) {
            out.write(this.sContent, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Tags 0 and 1 here must stay in step with writeTo. Otherwise the option and the content
        // would be filled from the wrong entries.
        this.enumSearchOption = in.read(this.enumSearchOption, 0, false);
        this.sContent = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.enumSearchOption, "enumSearchOption");
        formatter.display(this.sContent, "sContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.enumSearchOption, true);
        formatter.displaySimple(this.sContent, false);
    }
}
