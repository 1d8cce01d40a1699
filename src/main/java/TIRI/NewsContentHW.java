package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One news entry wrapping its NewsContentYIYA content (tag 0).
 */
public final class NewsContentHW extends Struct implements Cloneable {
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
        return StructUtil.equals(this.stNewsContent, other.stNewsContent);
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

    public final void writeTo(TagOutputStream out) {
        if (this.stNewsContent != null) {
            out.write(this.stNewsContent, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.stNewsContent = (NewsContentYIYA) in.read(cache_stNewsContent, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.stNewsContent, "stNewsContent");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.stNewsContent, false);
    }
}
