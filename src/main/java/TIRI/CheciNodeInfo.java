/*
 * Carries three strings and an int through a tagged stream at tags 0 to 3. writeTo skips any null
 * string and always writes the int at tag 3. readFrom reads the strings with readString and the
 * int with read, in tag order. The time fields are plain strings: nothing here parses them or
 * checks iStayMinutes against them, so callers must keep the four values consistent.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One station stop of a train: station name, arrival time, departure time and the stay in
 * minutes, tags 0 to 3.
 */
public final class CheciNodeInfo extends Struct implements Cloneable {
    public String sZhanming = "";
    public String sArriveTime = "";
    public String sDepartureTime = "";
    public int iStayMinutes = 0;

    public CheciNodeInfo() {
    }

    /**
     * Stores the four values as given. Null strings are allowed, and writeTo later omits them.
     * iStayMinutes may be any int, including a negative one.
     */
    public CheciNodeInfo(String sZhanming, String sArriveTime, String sDepartureTime, int iStayMinutes) {
        this.sZhanming = sZhanming;
        this.sArriveTime = sArriveTime;
        this.sDepartureTime = sDepartureTime;
        this.iStayMinutes = iStayMinutes;
    }

    public final String className() {
        return "TIRI.CheciNodeInfo";
    }

    public final String fullClassName() {
        return "TIRI.CheciNodeInfo";
    }

    public final String getSZhanming() {
        return this.sZhanming;
    }

    public final void setSZhanming(String sZhanming) {
        this.sZhanming = sZhanming;
    }

    public final String getSArriveTime() {
        return this.sArriveTime;
    }

    public final void setSArriveTime(String sArriveTime) {
        this.sArriveTime = sArriveTime;
    }

    public final String getSDepartureTime() {
        return this.sDepartureTime;
    }

    public final void setSDepartureTime(String sDepartureTime) {
        this.sDepartureTime = sDepartureTime;
    }

    public final int getIStayMinutes() {
        return this.iStayMinutes;
    }

    public final void setIStayMinutes(int iStayMinutes) {
        this.iStayMinutes = iStayMinutes;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        // Null and objects of any other class return false here, so the cast below never sees
        // them.
        if (!(obj instanceof CheciNodeInfo)) {
            return false;
        }
        CheciNodeInfo other = (CheciNodeInfo) obj;
        return StructUtil.equals(this.sZhanming, other.sZhanming)
                && StructUtil.equals(this.sArriveTime, other.sArriveTime)
                && StructUtil.equals(this.sDepartureTime, other.sDepartureTime)
                && StructUtil.equals(this.iStayMinutes, other.iStayMinutes);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances hash alike.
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
            // Runs only if super.clone throws. With assertions off, the method then returns null.
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // Each string tag is written only when its field is not null, so tags 0 to 2 may be absent
        // from the stream.
        if (this.sZhanming != null) {
            out.write(this.sZhanming, 0);
        }
        if (this.sArriveTime != null) {
            out.write(this.sArriveTime, 1);
        }
        if (this.sDepartureTime != null) {
            out.write(this.sDepartureTime, 2);
        }
        // The int is always written, so output from this writer always contains tag 3.
        out.write(this.iStayMinutes, 3);
    }

    public final void readFrom(TagInputStream in) {
        this.sZhanming = in.readString(0, false);
        this.sArriveTime = in.readString(1, false);
        this.sDepartureTime = in.readString(2, false);
        // The current iStayMinutes is passed in with tag 3. The strings, by contrast, are replaced
        // by readString without their current values.
        this.iStayMinutes = in.read(this.iStayMinutes, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sZhanming, "sZhanming");
        formatter.display(this.sArriveTime, "sArriveTime");
        formatter.display(this.sDepartureTime, "sDepartureTime");
        formatter.display(this.iStayMinutes, "iStayMinutes");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sZhanming, true);
        formatter.displaySimple(this.sArriveTime, true);
        formatter.displaySimple(this.sDepartureTime, true);
        // Only the final field passes false. If a field is appended, move the false to it.
        formatter.displaySimple(this.iStayMinutes, false);
    }
}
