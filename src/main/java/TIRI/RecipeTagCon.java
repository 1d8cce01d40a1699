/*
 * Holds one recipe section, a tag string and its content, and serialises it at tags 0 and 1.
 * RecipeRsp carries a list of these and uses a default-built one as its list sample. equals and
 * both display methods cover the same two fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * One recipe section: a short tag and its content text. Tags: sTag 0, sCon 1.
 */
public final class RecipeTagCon extends Struct implements Cloneable {
    /**
     * Empty-string defaults mean a default-built section, like the sample in RecipeRsp, writes
     * both tags.
     */
    public String sTag = "";
    public String sCon = "";

    public RecipeTagCon() {
    }

    /**
     * Stores both strings without checks; a null in either one drops that tag from writeTo output.
     */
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

    /**
     * Both sTag and sCon must match for two sections to be equal; RecipeRsp compares its list of
     * these through StructUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof RecipeTagCon)) {
            return false;
        }
        RecipeTagCon other = (RecipeTagCon) obj;
        return StructUtil.equals(this.sTag, other.sTag)
                && StructUtil.equals(this.sCon, other.sCon);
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
     * Example: with sTag set and sCon null, only tag 0 is written.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sTag != null) {
            out.write(this.sTag, 0);
        }
        if (this.sCon != null) {
            out.write(this.sCon, 1);
        }
    }

    /**
     * Reads the tags in the same order writeTo writes them.
     */
    public final void readFrom(TagInputStream in) {
        this.sTag = in.readString(0, false);
        this.sCon = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTag, "sTag");
        formatter.display(this.sCon, "sCon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sTag, true);
        formatter.displaySimple(this.sCon, false);
    }
}
