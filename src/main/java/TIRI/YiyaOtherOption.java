/*
 * Carries the extra choices shown after a reply, two descriptive strings around a list of option
 * nodes, and moves them to and from the tagged binary stream. writeTo and readFrom use tags 0, 1
 * and 2 in the same order. The list is read with the shared sample list as its template, so its
 * elements come back as the type that list holds.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Extra options offered after a reply: a prefix, the option nodes and an optional suffix.
 * Tags: sDescPrefix 0, vecOtherOption 1, sDescSuffix 2.
 */
public final class YiyaOtherOption extends Struct implements Cloneable {
    /**
     * One sample element is enough. The template is shared by all instances and passed to readList
     * on every call, so it must not be emptied or altered.
     */
    static ArrayList cache_vecOtherOption = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecOtherOption.add(new YiyaOtherOptionNode());
    }

    public String sDescPrefix = "";
    /**
     * Null by default, so a fresh instance writes only the two empty strings under tags 0 and 2
     * and omits tag 1.
     */
    public ArrayList vecOtherOption = null;
    public String sDescSuffix = "";

    public YiyaOtherOption() {
    }

    public final String className() {
        return "TIRI.YiyaOtherOption";
    }

    public final String fullClassName() {
        return "TIRI.YiyaOtherOption";
    }

    public final String getSDescPrefix() {
        return this.sDescPrefix;
    }

    public final void setSDescPrefix(String sDescPrefix) {
        this.sDescPrefix = sDescPrefix;
    }

    public final ArrayList getVecOtherOption() {
        return this.vecOtherOption;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in what
     * writeTo sends.
     */
    public final void setVecOtherOption(ArrayList vecOtherOption) {
        this.vecOtherOption = vecOtherOption;
    }

    public final String getSDescSuffix() {
        return this.sDescSuffix;
    }

    public final void setSDescSuffix(String sDescSuffix) {
        this.sDescSuffix = sDescSuffix;
    }

    /**
     * Fields are compared in tag order; a null or non-YiyaOtherOption argument returns false at
     * once.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaOtherOption)) {
            return false;
        }
        YiyaOtherOption other = (YiyaOtherOption) obj;
        return StructUtil.equals(this.sDescPrefix, other.sDescPrefix)
                && StructUtil.equals(this.vecOtherOption, other.vecOtherOption)
                && StructUtil.equals(this.sDescSuffix, other.sDescSuffix);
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
     * If super.clone throws, the assert stops execution only when assertions are enabled;
     * otherwise the method returns null.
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
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sDescPrefix != null) {
            out.write(this.sDescPrefix, 0);
        }
        if (this.vecOtherOption != null) {
            out.write(this.vecOtherOption, 1);
        }
        if (this.sDescSuffix != null) {
            out.write(this.sDescSuffix, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sDescPrefix = in.readString(0, false);
        // The cast relies on readList returning an ArrayList built from the sample element type.
        this.vecOtherOption = (ArrayList) in.readList(cache_vecOtherOption, 1, false);
        this.sDescSuffix = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sDescPrefix, "sDescPrefix");
        formatter.display(this.vecOtherOption, "vecOtherOption");
        formatter.display(this.sDescSuffix, "sDescSuffix");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sDescPrefix, true);
        formatter.displaySimple(this.vecOtherOption, true);
        formatter.displaySimple(this.sDescSuffix, false);
    }
}
