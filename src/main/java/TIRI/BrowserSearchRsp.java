package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Browser search answer. enumSearchOption (tag 0) picks the action: 0 to 3 open sContent (tag 1)
 * as a URL, 4 offers it as a keyword search.
 */
public final class BrowserSearchRsp extends h implements Cloneable {
    public int enumSearchOption = 0;
    public String sContent = "";

    public BrowserSearchRsp() {
    }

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
        if (!(obj instanceof BrowserSearchRsp)) {
            return false;
        }
        BrowserSearchRsp other = (BrowserSearchRsp) obj;
        return i.a(this.enumSearchOption, other.enumSearchOption)
                && i.a((Object) this.sContent, (Object) other.sContent);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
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
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(g out) {
        out.a(this.enumSearchOption, 0);
        if (this.sContent != null) {
            out.a(this.sContent, 1);
        }
    }

    public final void readFrom(e in) {
        this.enumSearchOption = in.a(this.enumSearchOption, 0, false);
        this.sContent = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.enumSearchOption, "enumSearchOption");
        formatter.a(this.sContent, "sContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.enumSearchOption, true);
        formatter.a(this.sContent, false);
    }
}
