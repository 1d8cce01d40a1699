package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * One recipe section: a short tag and its content text. Tags: sTag 0, sCon 1.
 */
public final class RecipeTagCon extends h implements Cloneable {
    public String sTag = "";
    public String sCon = "";

    public RecipeTagCon() {
    }

    public RecipeTagCon(String sTag, String sCon) {
        this.sTag = sTag;
        this.sCon = sCon;
    }

    public final String className() {
        return "TIRI.RecipeTagCon";
    }

    public final String fullClassName() {
        return "TIRI.RecipeTagCon";
    }

    public final String getSTag() {
        return this.sTag;
    }

    public final void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public final String getSCon() {
        return this.sCon;
    }

    public final void setSCon(String sCon) {
        this.sCon = sCon;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RecipeTagCon)) {
            return false;
        }
        RecipeTagCon other = (RecipeTagCon) obj;
        return i.a((Object) this.sTag, (Object) other.sTag)
                && i.a((Object) this.sCon, (Object) other.sCon);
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
        if (this.sTag != null) {
            out.a(this.sTag, 0);
        }
        if (this.sCon != null) {
            out.a(this.sCon, 1);
        }
    }

    public final void readFrom(e in) {
        this.sTag = in.a(0, false);
        this.sCon = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTag, "sTag");
        formatter.a(this.sCon, "sCon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTag, true);
        formatter.a(this.sCon, false);
    }
}
