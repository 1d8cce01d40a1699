/*
 * Holds the title, introduction text and history link shown with recommended apps, and moves them
 * through the tagged stream at tags 0, 1 and 2. All three fields are strings under the same rule:
 * null means writeTo leaves the tag out, while an empty string is still written. readFrom restores
 * them in that tag order, and equals, display and displaySimple follow the same order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Title, introduction and history link shown above the recommended-app cards. Tags: sTitle 0,
 * sIntroduction 1, sHistoryUrl 2.
 */
public final class RecommendAppTitleInfo extends Struct implements Cloneable {
    /**
     * Empty by default, so a default-built instance writes all three tags.
     */
    public String sTitle = "";
    public String sIntroduction = "";
    /**
     * Kept as a plain string; no URL check is done here.
     */
    public String sHistoryUrl = "";

    public RecommendAppTitleInfo() {
    }

    /**
     * Arguments are stored as given, null included.
     */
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

    /**
     * Returns false for null or other types; otherwise compares the three strings in tag order,
     * and the first mismatch ends the check.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof RecommendAppTitleInfo)) {
            return false;
        }
        RecommendAppTitleInfo other = (RecommendAppTitleInfo) obj;
        return StructUtil.equals(this.sTitle, other.sTitle)
                && StructUtil.equals(this.sIntroduction, other.sIntroduction)
                && StructUtil.equals(this.sHistoryUrl, other.sHistoryUrl);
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

    /**
     * Example: with sIntroduction null and the others set, only tags 0 and 2 are written, so the
     * reader sees no tag 1.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sTitle != null) {
            out.write(this.sTitle, 0);
        }
        if (this.sIntroduction != null) {
            out.write(this.sIntroduction, 1);
        }
        if (this.sHistoryUrl != null) {
            out.write(this.sHistoryUrl, 2);
        }
    }

    /**
     * Each readString result replaces its field outright.
     */
    public final void readFrom(TagInputStream in) {
        this.sTitle = in.readString(0, false);
        this.sIntroduction = in.readString(1, false);
        this.sHistoryUrl = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTitle, "sTitle");
        formatter.display(this.sIntroduction, "sIntroduction");
        formatter.display(this.sHistoryUrl, "sHistoryUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sTitle, true);
        formatter.displaySimple(this.sIntroduction, true);
        // Only the final field, sHistoryUrl, passes false.
        formatter.displaySimple(this.sHistoryUrl, false);
    }
}
