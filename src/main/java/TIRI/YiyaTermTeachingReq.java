/*
 * Wraps a single integer sub-command for a teaching request and serializes it under tag 0. writeTo
 * always writes the value and readFrom reads it back from tag 0. equals, display and displaySimple
 * each look only at that one field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Teaching request with its sub-command.
 * Tags: iReqSubCmd 0.
 */
public final class YiyaTermTeachingReq extends Struct implements Cloneable {

    /**
     * Defaults to 0, and integers are always written, so a request with no sub-command set still
     * sends 0 under tag 0.
     */
    public int iReqSubCmd = 0;

    public YiyaTermTeachingReq() {
    }

    public final String className() {
        return "TIRI.YiyaTermTeachingReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTermTeachingReq";
    }

    public final int getIReqSubCmd() {
        return this.iReqSubCmd;
    }

    public final void setIReqSubCmd(int iReqSubCmd) {
        this.iReqSubCmd = iReqSubCmd;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTermTeachingReq)) {
            return false;
        }
        YiyaTermTeachingReq other = (YiyaTermTeachingReq) obj;
        // Two requests are equal exactly when their sub-commands are equal. Null, or an object of
        // another type, gives false.
        return StructUtil.equals(this.iReqSubCmd, other.iReqSubCmd);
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
        out.write(this.iReqSubCmd, 0);
    }

    public final void readFrom(TagInputStream in) {
        // Passes the current value together with tag 0. Tag 0 must match the tag used in writeTo.
        this.iReqSubCmd = in.read(this.iReqSubCmd, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iReqSubCmd, "iReqSubCmd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The only field is also the last one, so it passes false.
        formatter.displaySimple(this.iReqSubCmd, false);
    }
}
