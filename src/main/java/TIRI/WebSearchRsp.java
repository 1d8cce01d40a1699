/*
 * Moves a web search answer, made of a result list plus two strings, to and from the tag streams.
 * readFrom passes a static list holding one WebSearchResult to readList for tag 0, and writeTo
 * omits any null field. Because vResult starts as null while the strings start as "", a fresh
 * object writes only tags 1 and 2.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * Web search answer: the WebSearchResult list, the highlight tag used in it, and a link to more
 * results. Tags: vResult 0, sTag 1, sMoreUrl 2.
 */
public final class WebSearchRsp extends Struct implements Cloneable {
    /**
     * This is static, so one sample list serves every instance. Apart from the static block, this
     * class only passes it to readList.
     */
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

    /**
     * Stores the arguments as given. The list is kept by reference, so later changes made by the
     * caller show up here and in what writeTo sends.
     */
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

    /**
     * Returns the stored list itself, not a copy, so callers that edit it change this answer.
     */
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
        return StructUtil.equals(this.vResult, other.vResult)
                && StructUtil.equals(this.sTag, other.sTag)
                && StructUtil.equals(this.sMoreUrl, other.sMoreUrl);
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

    public final void writeTo(TagOutputStream out) {
        if (this.vResult != null) {
            out.write(this.vResult, 0);
        }
        if (this.sTag != null) {
            out.write(this.sTag, 1);
        }
        if (this.sMoreUrl != null) {
            out.write(this.sMoreUrl, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The cast throws ClassCastException if readList returns something other than an
        // ArrayList. A null result leaves vResult null.
        this.vResult = (ArrayList) in.readList(cache_vResult, 0, false);
        this.sTag = in.readString(1, false);
        this.sMoreUrl = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vResult, "vResult");
        formatter.display(this.sTag, "sTag");
        formatter.display(this.sMoreUrl, "sMoreUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vResult, true);
        formatter.displaySimple(this.sTag, true);
        formatter.displaySimple(this.sMoreUrl, false);
    }
}
