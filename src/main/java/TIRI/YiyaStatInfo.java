package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Times, in seconds, at which one statistics event occurred.
 * Tags: iId 0, vtTime 1.
 */
public final class YiyaStatInfo extends h implements Cloneable {
    static ArrayList cache_vtTime = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vtTime.add(Integer.valueOf(0));
    }

    public int iId = 0;
    public ArrayList vtTime = null;

    public YiyaStatInfo() {
    }

    public YiyaStatInfo(int iId, ArrayList vtTime) {
        this.iId = iId;
        this.vtTime = vtTime;
    }

    public final String className() {
        return "TIRI.YiyaStatInfo";
    }

    public final String fullClassName() {
        return "TIRI.YiyaStatInfo";
    }

    public final int getIId() {
        return this.iId;
    }

    public final void setIId(int iId) {
        this.iId = iId;
    }

    public final ArrayList getVtTime() {
        return this.vtTime;
    }

    public final void setVtTime(ArrayList vtTime) {
        this.vtTime = vtTime;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaStatInfo)) {
            return false;
        }
        YiyaStatInfo other = (YiyaStatInfo) obj;
        return i.a(this.iId, other.iId)
                && i.a(this.vtTime, other.vtTime);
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
        out.a(this.iId, 0);
        if (this.vtTime != null) {
            out.a(this.vtTime, 1);
        }
    }

    public final void readFrom(e in) {
        this.iId = in.a(this.iId, 0, false);
        this.vtTime = (ArrayList) in.a_5(cache_vtTime, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iId, "iId");
        formatter.a(this.vtTime, "vtTime");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iId, true);
        formatter.a(this.vtTime, false);
    }
}
