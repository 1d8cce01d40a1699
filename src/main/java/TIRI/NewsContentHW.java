package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One news entry wrapping its NewsContentYIYA content (tag 0).
 */
public final class NewsContentHW extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static NewsContentYIYA cache_stNewsContent = new NewsContentYIYA();

    public NewsContentYIYA stNewsContent = null;

    public NewsContentHW() {
    }

    public NewsContentHW(NewsContentYIYA stNewsContent) {
        this.stNewsContent = stNewsContent;
    }

    public final String className() {
        return "TIRI.NewsContentHW";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentHW";
    }

    public final NewsContentYIYA getStNewsContent() {
        return this.stNewsContent;
    }

    public final void setStNewsContent(NewsContentYIYA stNewsContent) {
        this.stNewsContent = stNewsContent;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NewsContentHW)) {
            return false;
        }
        NewsContentHW other = (NewsContentHW) obj;
        return i.a(this.stNewsContent, other.stNewsContent);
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
        if (this.stNewsContent != null) {
            out.a(this.stNewsContent, 0);
        }
    }

    public final void readFrom(e in) {
        this.stNewsContent = (NewsContentYIYA) in.a(cache_stNewsContent, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stNewsContent, "stNewsContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stNewsContent, false);
    }
}
