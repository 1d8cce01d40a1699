/*
 * Holds a list of YiyaTrailerInfo entries and moves it through the tagged stream as a single
 * container under tag 0. writeTo skips the tag when the list is null. readFrom rebuilds the list,
 * using a shared sample YiyaTrailerInfo to know the element type.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * TV programme list.
 * Tags: vecTrailerInfo 0.
 */
public final class YiyaTrailerList extends Struct implements Cloneable {
    /**
     * Static, so every instance shares this one sample list. It is never written out; it is only
     * passed to readList as a template.
     */
    static ArrayList cache_vecTrailerInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecTrailerInfo.add(new YiyaTrailerInfo());
    }

    /**
     * Starts null, so writing a fresh list produces no tags at all. Assign an ArrayList of
     * YiyaTrailerInfo, the element type the reader sample expects.
     */
    public ArrayList vecTrailerInfo = null;

    public YiyaTrailerList() {
    }

    public final String className() {
        return "TIRI.YiyaTrailerList";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTrailerList";
    }

    public final ArrayList getVecTrailerInfo() {
        return this.vecTrailerInfo;
    }

    public final void setVecTrailerInfo(ArrayList vecTrailerInfo) {
        this.vecTrailerInfo = vecTrailerInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTrailerList)) {
            return false;
        }
        YiyaTrailerList other = (YiyaTrailerList) obj;
        // Equality rests on the list alone. Null, or an object of another type, fails the
        // instanceof check.
        return StructUtil.equals(this.vecTrailerInfo, other.vecTrailerInfo);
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
    public final void writeTo(TagOutputStream out) {
        if (this.vecTrailerInfo != null) {
            out.write(this.vecTrailerInfo, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Tag 0 here must match writeTo. The whole list reference is replaced, not merged into an
        // existing list.
        this.vecTrailerInfo = (ArrayList) in.readList(cache_vecTrailerInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vecTrailerInfo, "vecTrailerInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vecTrailerInfo, false);
    }
}
