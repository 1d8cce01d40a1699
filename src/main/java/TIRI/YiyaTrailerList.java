package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * TV programme list.
 * Tags: vecTrailerInfo 0.
 */
public final class YiyaTrailerList extends h implements Cloneable {
    static ArrayList cache_vecTrailerInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecTrailerInfo.add(new YiyaTrailerInfo());
    }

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
        return i.a(this.vecTrailerInfo, other.vecTrailerInfo);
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
        if (this.vecTrailerInfo != null) {
            out.a(this.vecTrailerInfo, 0);
        }
    }

    public final void readFrom(e in) {
        this.vecTrailerInfo = (ArrayList) in.a_5(cache_vecTrailerInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vecTrailerInfo, "vecTrailerInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vecTrailerInfo, false);
    }
}
