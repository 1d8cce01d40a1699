/*
 * Moves a single integer group id to and from the tag streams and formats it. writeTo always
 * writes the id because it is a number, readFrom reads it from the same tag, and equals compares
 * only this id.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Group a video answer belongs to; iGroupId picks the title and the description style. Tags:
 * iGroupId 0.
 */
public final class VideoGroup extends Struct implements Cloneable {
    public int iGroupId = 0;

    public VideoGroup() {
    }

    public VideoGroup(int iGroupId) {
        this.iGroupId = iGroupId;
    }

    public final String className() {
        return "TIRI.VideoGroup";
    }

    public final String fullClassName() {
        return "TIRI.VideoGroup";
    }

    public final int getIGroupId() {
        return this.iGroupId;
    }

    public final void setIGroupId(int iGroupId) {
        this.iGroupId = iGroupId;
    }

    /**
     * Null or another type gives false. Otherwise two groups are equal when StructUtil.equals
     * reports their ids equal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof VideoGroup)) {
            return false;
        }
        VideoGroup other = (VideoGroup) obj;
        return StructUtil.equals(this.iGroupId, other.iGroupId);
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
     * The copy comes from the superclass clone. If that throws CloneNotSupportedException, the
     * assertion fails when assertions are enabled, and null is returned when they are not.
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

    public final void writeTo(TagOutputStream out) {
        out.write(this.iGroupId, 0);
    }

    public final void readFrom(TagInputStream in) {
        this.iGroupId = in.read(this.iGroupId, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iGroupId, "iGroupId");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The only field takes false, the same flag the other structs here give their last field.
        formatter.displaySimple(this.iGroupId, false);
    }
}
