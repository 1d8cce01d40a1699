/*
 * Stores one FAQ answer piece as an int type and three strings, written to the tagged stream under
 * tags 0 to 3 by writeTo and read back from the same tags by readFrom. Strings need no static
 * prototype, because readFrom uses readString for them. YiyaFaqRsp holds a list of these, and its
 * static sample node is built with the no-argument constructor below. equals compares all four
 * fields, clone goes through the superclass, and the display methods print them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * One piece of an FAQ answer: node type, printed text, spoken text and extra data for the click.
 * Tags: iNodeType 0, sTextInfo 1, sReadInfo 2, sExtraInfo 3.
 */
public final class YiyaFaqNode extends Struct implements Cloneable {
    public int iNodeType = 0;
    /**
     * The three strings start empty rather than null, so a default node writes all four tags; only
     * a null passed through a setter or the constructor makes writeTo drop one.
     */
    public String sTextInfo = "";
    public String sReadInfo = "";
    public String sExtraInfo = "";

    public YiyaFaqNode() {
    }

    /**
     * Stores each argument as given, including null, with no check or copy.
     */
    public YiyaFaqNode(int iNodeType, String sTextInfo, String sReadInfo, String sExtraInfo) {
        this.iNodeType = iNodeType;
        this.sTextInfo = sTextInfo;
        this.sReadInfo = sReadInfo;
        this.sExtraInfo = sExtraInfo;
    }

    public final String className() {
        return "TIRI.YiyaFaqNode";
    }

    public final String fullClassName() {
        return "TIRI.YiyaFaqNode";
    }

    public final int getINodeType() {
        return this.iNodeType;
    }

    public final void setINodeType(int iNodeType) {
        this.iNodeType = iNodeType;
    }

    public final String getSTextInfo() {
        return this.sTextInfo;
    }

    public final void setSTextInfo(String sTextInfo) {
        this.sTextInfo = sTextInfo;
    }

    public final String getSReadInfo() {
        return this.sReadInfo;
    }

    public final void setSReadInfo(String sReadInfo) {
        this.sReadInfo = sReadInfo;
    }

    public final String getSExtraInfo() {
        return this.sExtraInfo;
    }

    public final void setSExtraInfo(String sExtraInfo) {
        this.sExtraInfo = sExtraInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaFaqNode)) {
            return false;
        }
        YiyaFaqNode other = (YiyaFaqNode) obj;
        return StructUtil.equals(this.iNodeType, other.iNodeType)
                && StructUtil.equals(this.sTextInfo, other.sTextInfo)
                && StructUtil.equals(this.sReadInfo, other.sReadInfo)
                && StructUtil.equals(this.sExtraInfo, other.sExtraInfo);
    }

    public final int hashCode() {
        try {
            // Every call prints a stack trace for an exception thrown and caught right here and
            // returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // Falls back to returning null when the superclass refuses and assertions are
            // disabled.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iNodeType, 0);
        // iNodeType is written unconditionally; each string tag appears only when its field is
        // non-null.
        if (this.sTextInfo != null) {
            out.write(this.sTextInfo, 1);
        }
        if (this.sReadInfo != null) {
            out.write(this.sReadInfo, 2);
        }
        if (this.sExtraInfo != null) {
            out.write(this.sExtraInfo, 3);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iNodeType = in.read(this.iNodeType, 0, false);
        // Strings are read by tag number with readString, with no prototype and no current-value
        // argument, unlike the int read above.
        this.sTextInfo = in.readString(1, false);
        this.sReadInfo = in.readString(2, false);
        this.sExtraInfo = in.readString(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iNodeType, "iNodeType");
        formatter.display(this.sTextInfo, "sTextInfo");
        formatter.display(this.sReadInfo, "sReadInfo");
        formatter.display(this.sExtraInfo, "sExtraInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // true for the first three fields, false for the last.
        formatter.displaySimple(this.iNodeType, true);
        formatter.displaySimple(this.sTextInfo, true);
        formatter.displaySimple(this.sReadInfo, true);
        formatter.displaySimple(this.sExtraInfo, false);
    }
}
