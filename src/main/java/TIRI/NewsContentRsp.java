/*
 * Carries a news answer. writeTo emits the sub-command under tag 0 and, when present, the list of
 * NewsContentHW entries under tag 1, and readFrom reads both back in that order. A static
 * one-element list tells the reader to build NewsContentHW elements, and each element writes and
 * reads its own nested content. equals, clone and the display methods work field by field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * News answer: sub-command (tag 0) and the news entries (tag 1).
 */
public final class NewsContentRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vNewsContentHW = new ArrayList();

    static {
        // The sample element is a default NewsContentHW, which gives the reader the element type
        // for tag 1. It is created once when the class loads.
        cache_vNewsContentHW.add(new NewsContentHW());
    }

    public int iSubCmd = 0;
    /**
     * Null by default, so an answer with no entries set omits tag 1 entirely rather than sending
     * an empty list.
     */
    public ArrayList<NewsContentHW> vNewsContentHW = null;

    public NewsContentRsp() {
    }

    public NewsContentRsp(int iSubCmd, ArrayList<NewsContentHW> vNewsContentHW) {
        this.iSubCmd = iSubCmd;
        this.vNewsContentHW = vNewsContentHW;
    }

    public final String className() {
        return "TIRI.NewsContentRsp";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList<NewsContentHW> getVNewsContentHW() {
        return this.vNewsContentHW;
    }

    public final void setVNewsContentHW(ArrayList<NewsContentHW> vNewsContentHW) {
        this.vNewsContentHW = vNewsContentHW;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NewsContentRsp)) {
            return false;
        }
        NewsContentRsp other = (NewsContentRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.vNewsContentHW, other.vNewsContentHW);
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
        // The sub-command is always written. The list is written only when it is non-null.
        out.write(this.iSubCmd, 0);
        if (this.vNewsContentHW != null) {
            out.write(this.vNewsContentHW, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        // The cast to the generic list is unchecked; it relies on the reader building elements
        // like the template.
        this.vNewsContentHW = (ArrayList<NewsContentHW>) in.readList(cache_vNewsContentHW, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.vNewsContentHW, "vNewsContentHW");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        // The sub-command passes true and the list, the last field, passes false.
        formatter.displaySimple(this.vNewsContentHW, false);
    }
}
