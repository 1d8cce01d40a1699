/*
 * Represents one article as four strings under tags 0 to 3. writeTo emits each non-null string
 * with its tag, and readFrom reads the four tags back in the same order, so a tag number changed
 * in one method must be changed in the other. NewsContentHW keeps a default instance of this class
 * as its read template for tag 0.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One news article: title, source, time and text, tags 0 to 3.
 */
public final class NewsContentYIYA extends Struct implements Cloneable {
    /**
     * All four start as empty text, so a default article writes all four tags. Setting one to null
     * removes only that tag.
     */
    public String sTitle = "";
    public String sFrom = "";
    public String sTime = "";
    public String sText = "";

    public NewsContentYIYA() {
    }

    public NewsContentYIYA(String sTitle, String sFrom, String sTime, String sText) {
        this.sTitle = sTitle;
        this.sFrom = sFrom;
        this.sTime = sTime;
        this.sText = sText;
    }

    public final String className() {
        return "TIRI.NewsContentYIYA";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentYIYA";
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final String getSFrom() {
        return this.sFrom;
    }

    public final void setSFrom(String sFrom) {
        this.sFrom = sFrom;
    }

    public final String getSTime() {
        return this.sTime;
    }

    public final void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public final String getSText() {
        return this.sText;
    }

    public final void setSText(String sText) {
        this.sText = sText;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NewsContentYIYA)) {
            return false;
        }
        NewsContentYIYA other = (NewsContentYIYA) obj;
        return StructUtil.equals(this.sTitle, other.sTitle)
                && StructUtil.equals(this.sFrom, other.sFrom)
                && StructUtil.equals(this.sTime, other.sTime)
                && StructUtil.equals(this.sText, other.sText);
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
            // Delegates to the superclass. If CloneNotSupportedException is caught, null is
            // returned unless assertions are enabled.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // Each string is guarded on its own. For example, with sTitle null and the other three
        // set, the output holds tags 1, 2 and 3 only.
        if (this.sTitle != null) {
            out.write(this.sTitle, 0);
        }
        if (this.sFrom != null) {
            out.write(this.sFrom, 1);
        }
        if (this.sTime != null) {
            out.write(this.sTime, 2);
        }
        if (this.sText != null) {
            out.write(this.sText, 3);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Each string is replaced by whatever the reader returns for its tag, overwriting the
        // empty defaults.
        this.sTitle = in.readString(0, false);
        this.sFrom = in.readString(1, false);
        this.sTime = in.readString(2, false);
        this.sText = in.readString(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTitle, "sTitle");
        formatter.display(this.sFrom, "sFrom");
        formatter.display(this.sTime, "sTime");
        formatter.display(this.sText, "sText");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field but sText, the last, passes true.
        formatter.displaySimple(this.sTitle, true);
        formatter.displaySimple(this.sFrom, true);
        formatter.displaySimple(this.sTime, true);
        formatter.displaySimple(this.sText, false);
    }
}
