/*
 * Carries one "today in history" article as title and body strings under tags 0 and 1 of a tagged
 * binary stream. writeTo emits each non-null string in tag order, and readFrom reads both back as
 * optional tags. display and displaySimple turn the same two fields into text, and equals compares
 * the title and then the body. It has the same shape as HistoryNode, differing only in field names
 * and meaning.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One "today in history" article: title (tag 0) and body text (tag 1).
 */
public final class HistoryTodayDetail extends Struct implements Cloneable {
    public String sDetailTitle = "";
    /**
     * The body is stored and written as a single string, and nothing here limits its length.
     */
    public String sDetail = "";

    public HistoryTodayDetail() {
    }

    public HistoryTodayDetail(String sDetailTitle, String sDetail) {
        this.sDetailTitle = sDetailTitle;
        this.sDetail = sDetail;
    }

    public final String className() {
        return "TIRI.HistoryTodayDetail";
    }

    public final String fullClassName() {
        return "TIRI.HistoryTodayDetail";
    }

    public final String getSDetailTitle() {
        return this.sDetailTitle;
    }

    public final void setSDetailTitle(String sDetailTitle) {
        this.sDetailTitle = sDetailTitle;
    }

    public final String getSDetail() {
        return this.sDetail;
    }

    public final void setSDetail(String sDetail) {
        this.sDetail = sDetail;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof HistoryTodayDetail)) {
            return false;
        }
        HistoryTodayDetail other = (HistoryTodayDetail) obj;
        // The title is compared first, so articles with different titles return false without
        // their bodies being compared.
        return StructUtil.equals(this.sDetailTitle, other.sDetailTitle)
                && StructUtil.equals(this.sDetail, other.sDetail);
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
            // The copy shares both String references, and since String is immutable, a setter on
            // one object cannot change the other.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sDetailTitle != null) {
            out.write(this.sDetailTitle, 0);
        }
        // A null body drops only tag 1; the title is still written, and a reader then sees tag 0
        // alone.
        if (this.sDetail != null) {
            out.write(this.sDetail, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // No fallback is passed, so a missing tag replaces the "" initializer with whatever
        // readString yields.
        this.sDetailTitle = in.readString(0, false);
        this.sDetail = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sDetailTitle, "sDetailTitle");
        formatter.display(this.sDetail, "sDetail");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sDetailTitle, true);
        formatter.displaySimple(this.sDetail, false);
    }
}
