package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Title, introduction and history link shown above the recommended-app cards. Tags: sTitle 0,
 * sIntroduction 1, sHistoryUrl 2.
 */
public final class RecommendAppTitleInfo extends h implements Cloneable {
    public String sTitle = "";
    public String sIntroduction = "";
    public String sHistoryUrl = "";

    public RecommendAppTitleInfo() {
    }

    public RecommendAppTitleInfo(String sTitle, String sIntroduction, String sHistoryUrl) {
        this.sTitle = sTitle;
        this.sIntroduction = sIntroduction;
        this.sHistoryUrl = sHistoryUrl;
    }

    public final String className() {
        return "TIRI.RecommendAppTitleInfo";
    }

    public final String fullClassName() {
        return "TIRI.RecommendAppTitleInfo";
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final String getSIntroduction() {
        return this.sIntroduction;
    }

    public final void setSIntroduction(String sIntroduction) {
        this.sIntroduction = sIntroduction;
    }

    public final String getSHistoryUrl() {
        return this.sHistoryUrl;
    }

    public final void setSHistoryUrl(String sHistoryUrl) {
        this.sHistoryUrl = sHistoryUrl;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RecommendAppTitleInfo)) {
            return false;
        }
        RecommendAppTitleInfo other = (RecommendAppTitleInfo) obj;
        return i.a((Object) this.sTitle, (Object) other.sTitle)
                && i.a((Object) this.sIntroduction, (Object) other.sIntroduction)
                && i.a((Object) this.sHistoryUrl, (Object) other.sHistoryUrl);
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
        if (this.sIntroduction != null) {
            out.a(this.sIntroduction, 1);
        }
        if (this.sHistoryUrl != null) {
            out.a(this.sHistoryUrl, 2);
        }
    }

    public final void readFrom(e in) {
        this.sTitle = in.a(0, false);
        this.sIntroduction = in.a(1, false);
        this.sHistoryUrl = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, "sTitle");
        formatter.a(this.sIntroduction, "sIntroduction");
        formatter.a(this.sHistoryUrl, "sHistoryUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTitle, true);
        formatter.a(this.sIntroduction, true);
        formatter.a(this.sHistoryUrl, false);
    }
}
