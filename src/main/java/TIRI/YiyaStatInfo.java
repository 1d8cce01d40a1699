/*
 * Holds one statistics record, an integer id plus a list of times, and moves it to and from a
 * tagged binary stream. writeTo emits the id under tag 0 and the list under tag 1, and readFrom
 * reads the same tags back. The static sample list, shared by all instances, tells readFrom to
 * build the list from Integer elements.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Times, in seconds, at which one statistics event occurred.
 * Tags: iId 0, vtTime 1.
 */
public final class YiyaStatInfo extends Struct implements Cloneable {
    /**
     * Shared by every instance and only filled during class setup. Its single Integer 0 is a type
     * sample, not a time value, so removing that entry would leave readList with no element
     * sample.
     */
    static ArrayList cache_vtTime = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vtTime.add(Integer.valueOf(0));
    }

    public int iId = 0;
    /**
     * Null by default, so a fresh record writes only tag 0. The constructor and setter store the
     * caller's own list reference, so later changes the caller makes to that list show up in this
     * record.
     */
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
        // An object of another type, or null, fails the instanceof test above and yields false;
        // otherwise both the id and the list must match.
        return StructUtil.equals(this.iId, other.iId)
                && StructUtil.equals(this.vtTime, other.vtTime);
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
        out.write(this.iId, 0);
        if (this.vtTime != null) {
            out.write(this.vtTime, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iId = in.read(this.iId, 0, false);
        // Replaces vtTime as a whole, using the shared sample as a template. The tag numbers here
        // must stay equal to those in writeTo, or written records come back with fields lost or
        // swapped.
        this.vtTime = (ArrayList) in.readList(cache_vtTime, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iId, "iId");
        formatter.display(this.vtTime, "vtTime");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iId, true);
        formatter.displaySimple(this.vtTime, false);
    }
}
