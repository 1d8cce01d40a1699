package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Reply to a statistics report: iOK 0 acknowledges the report of version iVersion. Tags: iOK 0,
 * iVersion 1.
 */
public final class ReportRsp extends h implements Cloneable {
    public int iOK = 0;
    public int iVersion = 0;

    public ReportRsp() {
    }

    public ReportRsp(int iOK, int iVersion) {
        this.iOK = iOK;
        this.iVersion = iVersion;
    }

    public final String className() {
        return "TIRI.ReportRsp";
    }

    public final String fullClassName() {
        return "TIRI.ReportRsp";
    }

    public final int getIOK() {
        return this.iOK;
    }

    public final void setIOK(int iOK) {
        this.iOK = iOK;
    }

    public final int getIVersion() {
        return this.iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ReportRsp)) {
            return false;
        }
        ReportRsp other = (ReportRsp) obj;
        return i.a(this.iOK, other.iOK)
                && i.a(this.iVersion, other.iVersion);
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

    public final void writeTo(g out) {
        out.a(this.iOK, 0);
        out.a(this.iVersion, 1);
    }

    public final void readFrom(e in) {
        this.iOK = in.a(this.iOK, 0, false);
        this.iVersion = in.a(this.iVersion, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOK, "iOK");
        formatter.a(this.iVersion, "iVersion");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOK, true);
        formatter.a(this.iVersion, false);
    }
}
