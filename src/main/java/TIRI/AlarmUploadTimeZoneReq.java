package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Alarm request payload: the device's raw GMT offset in whole hours (tag 0) and the reminder
 * argument text (tag 1).
 */
public final class AlarmUploadTimeZoneReq extends h implements Cloneable {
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
        if (!(obj instanceof AlarmUploadTimeZoneReq)) {
            return false;
        }
        AlarmUploadTimeZoneReq other = (AlarmUploadTimeZoneReq) obj;
        return i.a(this.iGMTOffset, other.iGMTOffset)
                && i.a((Object) this.sArgument, (Object) other.sArgument);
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
        out.a(this.iGMTOffset, 0);
        if (this.sArgument != null) {
            out.a(this.sArgument, 1);
        }
    }

    public final void readFrom(e in) {
        this.iGMTOffset = in.a(this.iGMTOffset, 0, false);
        this.sArgument = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iGMTOffset, "iGMTOffset");
        formatter.a(this.sArgument, "sArgument");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iGMTOffset, true);
        formatter.a(this.sArgument, false);
    }
}
