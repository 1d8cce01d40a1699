package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Candidate places for a route: start candidates (tag 0) and destination candidates
 * (tag 1), both lists of NaviPoiList.
 */
public final class NaviBusOrDiveListRsp extends h implements Cloneable {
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
        return i.a(this.vstStart, other.vstStart)
                && i.a(this.vstDest, other.vstDest);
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

    public final void writeTo(g out) {
        if (this.vstStart != null) {
            out.a(this.vstStart, 0);
        }
        if (this.vstDest != null) {
            out.a(this.vstDest, 1);
        }
    }

    public final void readFrom(e in) {
        this.vstStart = (ArrayList) in.a_5(cache_vstStart, 0, false);
        this.vstDest = (ArrayList) in.a_5(cache_vstDest, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vstStart, "vstStart");
        formatter.a(this.vstDest, "vstDest");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vstStart, true);
        formatter.a(this.vstDest, false);
    }
}
