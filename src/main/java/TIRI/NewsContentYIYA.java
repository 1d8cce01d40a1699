package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One news article: title, source, time and text, tags 0 to 3.
 */
public final class NewsContentYIYA extends h implements Cloneable {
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
        return i.a((Object) this.sTitle, (Object) other.sTitle)
                && i.a((Object) this.sFrom, (Object) other.sFrom)
                && i.a((Object) this.sTime, (Object) other.sTime)
                && i.a((Object) this.sText, (Object) other.sText);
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
        if (this.sTitle != null) {
            out.a(this.sTitle, 0);
        }
        if (this.sFrom != null) {
            out.a(this.sFrom, 1);
        }
        if (this.sTime != null) {
            out.a(this.sTime, 2);
        }
        if (this.sText != null) {
            out.a(this.sText, 3);
        }
    }

    public final void readFrom(e in) {
        this.sTitle = in.a(0, false);
        this.sFrom = in.a(1, false);
        this.sTime = in.a(2, false);
        this.sText = in.a(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, "sTitle");
        formatter.a(this.sFrom, "sFrom");
        formatter.a(this.sTime, "sTime");
        formatter.a(this.sText, "sText");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, true);
        formatter.a(this.sFrom, true);
        formatter.a(this.sTime, true);
        formatter.a(this.sText, false);
    }
}
