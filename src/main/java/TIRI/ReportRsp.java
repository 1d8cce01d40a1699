/*
 * Carries a two-int reply that writeTo puts on a TagOutputStream under tags 0 and 1, and that
 * readFrom takes back from a TagInputStream under the same tags. The two methods are a matched
 * pair: renumbering a tag in one without the other makes a round trip fill the wrong field.
 * display and displaySimple render the same two fields as text into a caller's StringBuilder at
 * the given level.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Reply to a statistics report: iOK 0 acknowledges the report of version iVersion. Tags: iOK 0,
 * iVersion 1.
 */
public final class ReportRsp extends Struct implements Cloneable {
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

    /**
     * The instanceof test makes null and any non-ReportRsp argument return false. Otherwise both
     * ints must match through StructUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReportRsp)) {
            return false;
        }
        ReportRsp other = (ReportRsp) obj;
        return StructUtil.equals(this.iOK, other.iOK)
                && StructUtil.equals(this.iVersion, other.iVersion);
    }

    /**
     * Every instance hashes to 0, and each call builds and prints an exception stack trace before
     * returning. Equal objects therefore always share a hash, and so do all unequal ones.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns whatever super.clone() produces and adds no copying of its own. If that call throws
     * CloneNotSupportedException, the method returns null; the assert only stops it when
     * assertions are enabled.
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
        // Both ints go to the stream with no check, tag 0 first, so a reply left at its defaults
        // still passes its zeros to write.
        out.write(this.iOK, 0);
        out.write(this.iVersion, 1);
    }

    public final void readFrom(TagInputStream in) {
        this.iOK = in.read(this.iOK, 0, false);
        this.iVersion = in.read(this.iVersion, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iOK, "iOK");
        formatter.display(this.iVersion, "iVersion");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The flag is true on every field except the last. A field added after iVersion must take
        // false, and iVersion must switch to true.
        formatter.displaySimple(this.iOK, true);
        formatter.displaySimple(this.iVersion, false);
    }
}
