/*
 * Moves one search hit, held as four strings, to and from the tag streams and formats it as text.
 * writeTo skips any null string, and readFrom reads each field from the tag writeTo used for it,
 * so the two methods must change together. display prints the fields with their names;
 * displaySimple prints them without.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * One web search hit: title and content (with highlight tags), site and link. Tags: sTitle 0,
 * sContent 1, sSite 2, sUrl 3.
 */
public final class WebSearchResult extends Struct implements Cloneable {
    /**
     * All four fields start as "", so a default object writes tags 0 to 3.
     */
    public String sTitle = "";
    public String sContent = "";
    public String sSite = "";
    public String sUrl = "";

    public WebSearchResult() {
    }

    /**
     * Stores the four arguments as given; a null argument leaves that tag out of writeTo.
     */
    public WebSearchResult(String sTitle, String sContent, String sSite, String sUrl) {
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.sSite = sSite;
        this.sUrl = sUrl;
    }

    public final String className() {
        return "TIRI.WebSearchResult";
    }

    public final String fullClassName() {
        return "TIRI.WebSearchResult";
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final String getSContent() {
        return this.sContent;
    }

    public final void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public final String getSSite() {
        return this.sSite;
    }

    public final void setSSite(String sSite) {
        this.sSite = sSite;
    }

    public final String getSUrl() {
        return this.sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Returns false for null or another type. Otherwise it compares title, content, site and link
     * in that order and stops at the first difference, so two hits with the same link but
     * different titles are unequal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof WebSearchResult)) {
            return false;
        }
        WebSearchResult other = (WebSearchResult) obj;
        return StructUtil.equals(this.sTitle, other.sTitle)
                && StructUtil.equals(this.sContent, other.sContent)
                && StructUtil.equals(this.sSite, other.sSite)
                && StructUtil.equals(this.sUrl, other.sUrl);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy comes from the superclass clone. If that throws CloneNotSupportedException, the
     * assertion fails when assertions are enabled, and null is returned when they are not.
     */
    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    /**
     * Example: a hit built with sSite set to null writes only tags 0, 1 and 3.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sTitle != null) {
            out.write(this.sTitle, 0);
        }
        if (this.sContent != null) {
            out.write(this.sContent, 1);
        }
        if (this.sSite != null) {
            out.write(this.sSite, 2);
        }
        if (this.sUrl != null) {
            out.write(this.sUrl, 3);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sTitle = in.readString(0, false);
        this.sContent = in.readString(1, false);
        this.sSite = in.readString(2, false);
        this.sUrl = in.readString(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTitle, "sTitle");
        formatter.display(this.sContent, "sContent");
        formatter.display(this.sSite, "sSite");
        formatter.display(this.sUrl, "sUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sTitle, true);
        formatter.displaySimple(this.sContent, true);
        formatter.displaySimple(this.sSite, true);
        // sUrl is the last field and the only one given false.
        formatter.displaySimple(this.sUrl, false);
    }
}
