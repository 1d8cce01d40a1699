/*
 * Bundles a statistics report, made of a version number, one user-base struct and a list of event
 * records, and moves it to and from the tagged binary stream. Two shared templates, one struct and
 * one list sample, are handed to the reader for tags 1 and 2. The version is a plain int and
 * always goes out first as tag 0.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Statistics report: the file version, the user base and the collected event records.
 * Tags: iVersion 0, stUserBase 1, vtStatInfo 2.
 */
public final class YiyaReportInfo extends Struct implements Cloneable {
    /**
     * Template for reading tag 1. The same object is passed on every call, and the returned struct
     * is cast to YiyaUserBase.
     */
    static YiyaUserBase cache_stUserBase = new YiyaUserBase();
    static ArrayList cache_vtStatInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vtStatInfo.add(new YiyaStatInfo());
    }

    public int iVersion = 0;
    /**
     * Both object fields start null, so a freshly built report writes nothing but iVersion under
     * tag 0 until the user base and records are set.
     */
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

    /**
     * Keeps the caller's list reference, so records added to it later are included in the next
     * writeTo.
     */
    public final void setVtStatInfo(ArrayList vtStatInfo) {
        this.vtStatInfo = vtStatInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaReportInfo)) {
            return false;
        }
        YiyaReportInfo other = (YiyaReportInfo) obj;
        return StructUtil.equals(this.iVersion, other.iVersion)
                && StructUtil.equals(this.stUserBase, other.stUserBase)
                && StructUtil.equals(this.vtStatInfo, other.vtStatInfo);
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
        out.write(this.iVersion, 0);
        if (this.stUserBase != null) {
            out.write(this.stUserBase, 1);
        }
        if (this.vtStatInfo != null) {
            out.write(this.vtStatInfo, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The current iVersion is handed to the reader along with tag 0, so its value before the
        // call is what the reader gets.
        this.iVersion = in.read(this.iVersion, 0, false);
        this.stUserBase = (YiyaUserBase) in.read(cache_stUserBase, 1, false);
        this.vtStatInfo = (ArrayList) in.readList(cache_vtStatInfo, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iVersion, "iVersion");
        formatter.display(this.stUserBase, "stUserBase");
        formatter.display(this.vtStatInfo, "vtStatInfo");
    }

    /**
     * Only the last field, vtStatInfo, gets false as its trailing flag.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iVersion, true);
        formatter.displaySimple(this.stUserBase, true);
        formatter.displaySimple(this.vtStatInfo, false);
    }
}
