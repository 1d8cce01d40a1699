package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Statistics report: the file version, the user base and the collected event records.
 * Tags: iVersion 0, stUserBase 1, vtStatInfo 2.
 */
public final class YiyaReportInfo extends h implements Cloneable {
    static YiyaUserBase cache_stUserBase = new YiyaUserBase();
    static ArrayList cache_vtStatInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vtStatInfo.add(new YiyaStatInfo());
    }

    public int iVersion = 0;
    public YiyaUserBase stUserBase = null;
    public ArrayList vtStatInfo = null;

    public YiyaReportInfo() {
    }

    public final String className() {
        return "TIRI.YiyaReportInfo";
    }

    public final String fullClassName() {
        return "TIRI.YiyaReportInfo";
    }

    public final int getIVersion() {
        return this.iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public final YiyaUserBase getStUserBase() {
        return this.stUserBase;
    }

    public final void setStUserBase(YiyaUserBase stUserBase) {
        this.stUserBase = stUserBase;
    }

    public final ArrayList getVtStatInfo() {
        return this.vtStatInfo;
    }

    public final void setVtStatInfo(ArrayList vtStatInfo) {
        this.vtStatInfo = vtStatInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaReportInfo)) {
            return false;
        }
        YiyaReportInfo other = (YiyaReportInfo) obj;
        return i.a(this.iVersion, other.iVersion)
                && i.a(this.stUserBase, other.stUserBase)
                && i.a(this.vtStatInfo, other.vtStatInfo);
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
        out.a(this.iVersion, 0);
        if (this.stUserBase != null) {
            out.a(this.stUserBase, 1);
        }
        if (this.vtStatInfo != null) {
            out.a(this.vtStatInfo, 2);
        }
    }

    public final void readFrom(e in) {
        this.iVersion = in.a(this.iVersion, 0, false);
        this.stUserBase = (YiyaUserBase) in.a(cache_stUserBase, 1, false);
        this.vtStatInfo = (ArrayList) in.a_5(cache_vtStatInfo, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iVersion, "iVersion");
        formatter.a(this.stUserBase, "stUserBase");
        formatter.a(this.vtStatInfo, "vtStatInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iVersion, true);
        formatter.a(this.stUserBase, true);
        formatter.a(this.vtStatInfo, false);
    }
}
