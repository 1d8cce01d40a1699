package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Extra options offered after a reply: a prefix, the option nodes and an optional suffix.
 * Tags: sDescPrefix 0, vecOtherOption 1, sDescSuffix 2.
 */
public final class YiyaOtherOption extends h implements Cloneable {
    static ArrayList cache_vecOtherOption = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecOtherOption.add(new YiyaOtherOptionNode());
    }

    public String sDescPrefix = "";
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

    public final void setVecOtherOption(ArrayList vecOtherOption) {
        this.vecOtherOption = vecOtherOption;
    }

    public final String getSDescSuffix() {
        return this.sDescSuffix;
    }

    public final void setSDescSuffix(String sDescSuffix) {
        this.sDescSuffix = sDescSuffix;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaOtherOption)) {
            return false;
        }
        YiyaOtherOption other = (YiyaOtherOption) obj;
        return i.a((Object) this.sDescPrefix, (Object) other.sDescPrefix)
                && i.a(this.vecOtherOption, other.vecOtherOption)
                && i.a((Object) this.sDescSuffix, (Object) other.sDescSuffix);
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
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(g out) {
        if (this.sDescPrefix != null) {
            out.a(this.sDescPrefix, 0);
        }
        if (this.vecOtherOption != null) {
            out.a(this.vecOtherOption, 1);
        }
        if (this.sDescSuffix != null) {
            out.a(this.sDescSuffix, 2);
        }
    }

    public final void readFrom(e in) {
        this.sDescPrefix = in.a(0, false);
        this.vecOtherOption = (ArrayList) in.a_5(cache_vecOtherOption, 1, false);
        this.sDescSuffix = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sDescPrefix, "sDescPrefix");
        formatter.a(this.vecOtherOption, "vecOtherOption");
        formatter.a(this.sDescSuffix, "sDescSuffix");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sDescPrefix, true);
        formatter.a(this.vecOtherOption, true);
        formatter.a(this.sDescSuffix, false);
    }
}
