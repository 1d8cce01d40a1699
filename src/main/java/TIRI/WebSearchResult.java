package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * One web search hit: title and content (with highlight tags), site and link. Tags: sTitle 0,
 * sContent 1, sSite 2, sUrl 3.
 */
public final class WebSearchResult extends h implements Cloneable {
    public String sTitle = "";
    public String sContent = "";
    public String sSite = "";
    public String sUrl = "";

    public WebSearchResult() {
    }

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

    public final boolean equals(Object obj) {
        if (!(obj instanceof WebSearchResult)) {
            return false;
        }
        WebSearchResult other = (WebSearchResult) obj;
        return i.a((Object) this.sTitle, (Object) other.sTitle)
                && i.a((Object) this.sContent, (Object) other.sContent)
                && i.a((Object) this.sSite, (Object) other.sSite)
                && i.a((Object) this.sUrl, (Object) other.sUrl);
    }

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
        if (this.sContent != null) {
            out.a(this.sContent, 1);
        }
        if (this.sSite != null) {
            out.a(this.sSite, 2);
        }
        if (this.sUrl != null) {
            out.a(this.sUrl, 3);
        }
    }

    public final void readFrom(e in) {
        this.sTitle = in.a(0, false);
        this.sContent = in.a(1, false);
        this.sSite = in.a(2, false);
        this.sUrl = in.a(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, "sTitle");
        formatter.a(this.sContent, "sContent");
        formatter.a(this.sSite, "sSite");
        formatter.a(this.sUrl, "sUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, true);
        formatter.a(this.sContent, true);
        formatter.a(this.sSite, true);
        formatter.a(this.sUrl, false);
    }
}
