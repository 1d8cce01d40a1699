/*
 * Carries an int and a string through a tagged stream. The int always goes to tag 0, and the
 * string goes to tag 1 only when not null. readFrom reads them back in the same tag order. equals
 * compares both fields, and the display methods print them in that order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Alarm request payload: the device's raw GMT offset in whole hours (tag 0) and the reminder
 * argument text (tag 1).
 */
public final class AlarmUploadTimeZoneReq extends Struct implements Cloneable {
    public int iGMTOffset = 0;
    public String sArgument = "";

    public AlarmUploadTimeZoneReq() {
    }

    public AlarmUploadTimeZoneReq(int iGMTOffset, String sArgument) {
        this.iGMTOffset = iGMTOffset;
        this.sArgument = sArgument;
    }

    public final String className() {
        return "TIRI.AlarmUploadTimeZoneReq";
    }

    public final String fullClassName() {
        return "TIRI.AlarmUploadTimeZoneReq";
    }

    public final int getIGMTOffset() {
        return this.iGMTOffset;
    }

    public final void setIGMTOffset(int iGMTOffset) {
        this.iGMTOffset = iGMTOffset;
    }

    public final String getSArgument() {
        return this.sArgument;
    }

    public final void setSArgument(String sArgument) {
        this.sArgument = sArgument;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        // Because the class is final, this test rejects null and every object of any other class.
        // The cast on the next line is therefore reached only with an AlarmUploadTimeZoneReq.
        if (!(obj instanceof AlarmUploadTimeZoneReq)) {
            return false;
        }
        AlarmUploadTimeZoneReq other = (AlarmUploadTimeZoneReq) obj;
        return StructUtil.equals(this.iGMTOffset, other.iGMTOffset)
                && StructUtil.equals(this.sArgument, other.sArgument);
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
            // With assertions off this line does nothing, and clone returns null.
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // The int has no null state, so tag 0 is written even when the value is 0.
        out.write(this.iGMTOffset, 0);
        if (this.sArgument != null) {
            out.write(this.sArgument, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The current iGMTOffset is passed in along with the tag. Tag order here matches writeTo.
        this.iGMTOffset = in.read(this.iGMTOffset, 0, false);
        this.sArgument = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iGMTOffset, "iGMTOffset");
        formatter.display(this.sArgument, "sArgument");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iGMTOffset, true);
        // Only the last call passes false. Keep that when fields are reordered or added.
        formatter.displaySimple(this.sArgument, false);
    }
}
