package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One station stop of a train: station name, arrival time, departure time and the stay in
 * minutes, tags 0 to 3.
 */
public final class CheciNodeInfo extends h implements Cloneable {
    public String sZhanming = "";
    public String sArriveTime = "";
    public String sDepartureTime = "";
    public int iStayMinutes = 0;

    public CheciNodeInfo() {
    }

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
        if (!(obj instanceof CheciNodeInfo)) {
            return false;
        }
        CheciNodeInfo other = (CheciNodeInfo) obj;
        return i.a((Object) this.sZhanming, (Object) other.sZhanming)
                && i.a((Object) this.sArriveTime, (Object) other.sArriveTime)
                && i.a((Object) this.sDepartureTime, (Object) other.sDepartureTime)
                && i.a(this.iStayMinutes, other.iStayMinutes);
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
        if (this.sZhanming != null) {
            out.a(this.sZhanming, 0);
        }
        if (this.sArriveTime != null) {
            out.a(this.sArriveTime, 1);
        }
        if (this.sDepartureTime != null) {
            out.a(this.sDepartureTime, 2);
        }
        out.a(this.iStayMinutes, 3);
    }

    public final void readFrom(e in) {
        this.sZhanming = in.a(0, false);
        this.sArriveTime = in.a(1, false);
        this.sDepartureTime = in.a(2, false);
        this.iStayMinutes = in.a(this.iStayMinutes, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sZhanming, "sZhanming");
        formatter.a(this.sArriveTime, "sArriveTime");
        formatter.a(this.sDepartureTime, "sDepartureTime");
        formatter.a(this.iStayMinutes, "iStayMinutes");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sZhanming, true);
        formatter.a(this.sArriveTime, true);
        formatter.a(this.sDepartureTime, true);
        formatter.a(this.iStayMinutes, false);
    }
}
