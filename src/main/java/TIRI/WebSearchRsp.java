package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Web search answer: the WebSearchResult list, the highlight tag used in it, and a link to more
 * results. Tags: vResult 0, sTag 1, sMoreUrl 2.
 */
public final class WebSearchRsp extends h implements Cloneable {
    static ArrayList cache_vResult = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vResult.add(new WebSearchResult());
    }

    public ArrayList vResult = null;
    public String sTag = "";
    public String sMoreUrl = "";

    public WebSearchRsp() {
    }

    public WebSearchRsp(ArrayList vResult, String sTag, String sMoreUrl) {
        this.vResult = vResult;
        this.sTag = sTag;
        this.sMoreUrl = sMoreUrl;
    }

    public final String className() {
        return "TIRI.WebSearchRsp";
    }

    public final String fullClassName() {
        return "TIRI.WebSearchRsp";
    }

    public final ArrayList getVResult() {
        return this.vResult;
    }

    public final void setVResult(ArrayList vResult) {
        this.vResult = vResult;
    }

    public final String getSTag() {
        return this.sTag;
    }

    public final void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public final String getSMoreUrl() {
        return this.sMoreUrl;
    }

    public final void setSMoreUrl(String sMoreUrl) {
        this.sMoreUrl = sMoreUrl;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof WebSearchRsp)) {
            return false;
        }
        WebSearchRsp other = (WebSearchRsp) obj;
        return i.a(this.vResult, other.vResult)
                && i.a((Object) this.sTag, (Object) other.sTag)
                && i.a((Object) this.sMoreUrl, (Object) other.sMoreUrl);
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
        if (this.vResult != null) {
            out.a(this.vResult, 0);
        }
        if (this.sTag != null) {
            out.a(this.sTag, 1);
        }
        if (this.sMoreUrl != null) {
            out.a(this.sMoreUrl, 2);
        }
    }

    public final void readFrom(e in) {
        this.vResult = (ArrayList) in.a_5(cache_vResult, 0, false);
        this.sTag = in.a(1, false);
        this.sMoreUrl = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vResult, "vResult");
        formatter.a(this.sTag, "sTag");
        formatter.a(this.sMoreUrl, "sMoreUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vResult, true);
        formatter.a(this.sTag, true);
        formatter.a(this.sMoreUrl, false);
    }
}
