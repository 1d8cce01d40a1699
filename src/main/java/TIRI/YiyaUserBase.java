package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Device and client identity sent with a statistics report.
 * Tags: sIMEI 0, sGUID 1, sModelNumber 2, sSystemVersion 3, sQUA 4, sResolution 5.
 */
public final class YiyaUserBase extends h implements Cloneable {

    public String sIMEI = "";
    public String sGUID = "";
    public String sModelNumber = "";
    public String sSystemVersion = "";
    public String sQUA = "";
    public String sResolution = "";

    public YiyaUserBase() {
    }

    public final String className() {
        return "TIRI.YiyaUserBase";
    }

    public final String fullClassName() {
        return "TIRI.YiyaUserBase";
    }

    public final String getSIMEI() {
        return this.sIMEI;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final String getSGUID() {
        return this.sGUID;
    }

    public final void setSGUID(String sGUID) {
        this.sGUID = sGUID;
    }

    public final String getSModelNumber() {
        return this.sModelNumber;
    }

    public final void setSModelNumber(String sModelNumber) {
        this.sModelNumber = sModelNumber;
    }

    public final String getSSystemVersion() {
        return this.sSystemVersion;
    }

    public final void setSSystemVersion(String sSystemVersion) {
        this.sSystemVersion = sSystemVersion;
    }

    public final String getSQUA() {
        return this.sQUA;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public final String getSResolution() {
        return this.sResolution;
    }

    public final void setSResolution(String sResolution) {
        this.sResolution = sResolution;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaUserBase)) {
            return false;
        }
        YiyaUserBase other = (YiyaUserBase) obj;
        return i.a((Object) this.sIMEI, (Object) other.sIMEI)
                && i.a((Object) this.sGUID, (Object) other.sGUID)
                && i.a((Object) this.sModelNumber, (Object) other.sModelNumber)
                && i.a((Object) this.sSystemVersion, (Object) other.sSystemVersion)
                && i.a((Object) this.sQUA, (Object) other.sQUA)
                && i.a((Object) this.sResolution, (Object) other.sResolution);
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
        if (this.sIMEI != null) {
            out.a(this.sIMEI, 0);
        }
        if (this.sGUID != null) {
            out.a(this.sGUID, 1);
        }
        if (this.sModelNumber != null) {
            out.a(this.sModelNumber, 2);
        }
        if (this.sSystemVersion != null) {
            out.a(this.sSystemVersion, 3);
        }
        if (this.sQUA != null) {
            out.a(this.sQUA, 4);
        }
        if (this.sResolution != null) {
            out.a(this.sResolution, 5);
        }
    }

    public final void readFrom(e in) {
        this.sIMEI = in.a(0, false);
        this.sGUID = in.a(1, false);
        this.sModelNumber = in.a(2, false);
        this.sSystemVersion = in.a(3, false);
        this.sQUA = in.a(4, false);
        this.sResolution = in.a(5, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sIMEI, "sIMEI");
        formatter.a(this.sGUID, "sGUID");
        formatter.a(this.sModelNumber, "sModelNumber");
        formatter.a(this.sSystemVersion, "sSystemVersion");
        formatter.a(this.sQUA, "sQUA");
        formatter.a(this.sResolution, "sResolution");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sIMEI, true);
        formatter.a(this.sGUID, true);
        formatter.a(this.sModelNumber, true);
        formatter.a(this.sSystemVersion, true);
        formatter.a(this.sQUA, true);
        formatter.a(this.sResolution, false);
    }
}
