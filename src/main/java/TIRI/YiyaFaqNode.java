package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * One piece of an FAQ answer: node type, printed text, spoken text and extra data for the click.
 * Tags: iNodeType 0, sTextInfo 1, sReadInfo 2, sExtraInfo 3.
 */
public final class YiyaFaqNode extends h implements Cloneable {
    public int iNodeType = 0;
    public String sTextInfo = "";
    public String sReadInfo = "";
    public String sExtraInfo = "";

    public YiyaFaqNode() {
    }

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
        return i.a(this.iNodeType, other.iNodeType)
                && i.a((Object) this.sTextInfo, (Object) other.sTextInfo)
                && i.a((Object) this.sReadInfo, (Object) other.sReadInfo)
                && i.a((Object) this.sExtraInfo, (Object) other.sExtraInfo);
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
        out.a(this.iNodeType, 0);
        if (this.sTextInfo != null) {
            out.a(this.sTextInfo, 1);
        }
        if (this.sReadInfo != null) {
            out.a(this.sReadInfo, 2);
        }
        if (this.sExtraInfo != null) {
            out.a(this.sExtraInfo, 3);
        }
    }

    public final void readFrom(e in) {
        this.iNodeType = in.a(this.iNodeType, 0, false);
        this.sTextInfo = in.a(1, false);
        this.sReadInfo = in.a(2, false);
        this.sExtraInfo = in.a(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iNodeType, "iNodeType");
        formatter.a(this.sTextInfo, "sTextInfo");
        formatter.a(this.sReadInfo, "sReadInfo");
        formatter.a(this.sExtraInfo, "sExtraInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iNodeType, true);
        formatter.a(this.sTextInfo, true);
        formatter.a(this.sReadInfo, true);
        formatter.a(this.sExtraInfo, false);
    }
}
