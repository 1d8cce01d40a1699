package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Candidate places for a route: start candidates (tag 0) and destination candidates
 * (tag 1), both lists of NaviPoiList.
 */
public final class NaviBusOrDiveListRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vstStart = new ArrayList();
    static ArrayList cache_vstDest = new ArrayList();

    static {
        cache_vstStart.add(new NaviPoiList());
        cache_vstDest.add(new NaviPoiList());
    }

    public ArrayList vstStart = null;
    public ArrayList vstDest = null;

    public NaviBusOrDiveListRsp() {
    }

    public NaviBusOrDiveListRsp(ArrayList vstStart, ArrayList vstDest) {
        this.vstStart = vstStart;
        this.vstDest = vstDest;
    }

    public final String className() {
        return "TIRI.NaviBusOrDiveListRsp";
    }

    public final String fullClassName() {
        return "TIRI.NaviBusOrDiveListRsp";
    }

    public final ArrayList getVstStart() {
        return this.vstStart;
    }

    public final void setVstStart(ArrayList vstStart) {
        this.vstStart = vstStart;
    }

    public final ArrayList getVstDest() {
        return this.vstDest;
    }

    public final void setVstDest(ArrayList vstDest) {
        this.vstDest = vstDest;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NaviBusOrDiveListRsp)) {
            return false;
        }
        NaviBusOrDiveListRsp other = (NaviBusOrDiveListRsp) obj;
        return StructUtil.equals(this.vstStart, other.vstStart)
                && StructUtil.equals(this.vstDest, other.vstDest);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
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

    public final void writeTo(TagOutputStream out) {
        if (this.vstStart != null) {
            out.write(this.vstStart, 0);
        }
        if (this.vstDest != null) {
            out.write(this.vstDest, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.vstStart = (ArrayList) in.readList(cache_vstStart, 0, false);
        this.vstDest = (ArrayList) in.readList(cache_vstDest, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vstStart, "vstStart");
        formatter.display(this.vstDest, "vstDest");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vstStart, true);
        formatter.displaySimple(this.vstDest, false);
    }
}
