/*
 * Holds six identity strings and converts them to and from a tagged binary stream, with readable
 * text forms for logging. A caller fills the fields directly or through the setters. writeTo then
 * puts each string under its own tag number, and readFrom on another instance reads the same tags
 * back into the fields. Both directions and both display methods walk the fields in the same
 * order, tag 0 through 5, so a new field needs the same tag in writeTo and readFrom.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Device and client identity sent with a statistics report.
 * Tags: sIMEI 0, sGUID 1, sModelNumber 2, sSystemVersion 3, sQUA 4, sResolution 5.
 */
public final class YiyaUserBase extends Struct implements Cloneable {

    /**
     * Every string starts empty rather than null, so a fresh instance writes all six tags. A field
     * drops out of the stream only after null is stored in it.
     */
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

    /**
     * Setters store the reference as given, with no check; passing null here removes tag 0 from
     * the next writeTo output.
     */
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
        // All six strings are compared pairwise through StructUtil, so two instances that differ
        // in any one of them, say only in sResolution, are unequal.
        return StructUtil.equals(this.sIMEI, other.sIMEI)
                && StructUtil.equals(this.sGUID, other.sGUID)
                && StructUtil.equals(this.sModelNumber, other.sModelNumber)
                && StructUtil.equals(this.sSystemVersion, other.sSystemVersion)
                && StructUtil.equals(this.sQUA, other.sQUA)
                && StructUtil.equals(this.sResolution, other.sResolution);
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
        // Delegates to the superclass clone. If that throws, the assert trips only when assertions
        // are enabled; otherwise null is returned.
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
        // Example: with sQUA set to null and the others left at their defaults, tags 0, 1, 2, 3
        // and 5 are written and tag 4 is skipped.
        if (this.sIMEI != null) {
            out.write(this.sIMEI, 0);
        }
        if (this.sGUID != null) {
            out.write(this.sGUID, 1);
        }
        if (this.sModelNumber != null) {
            out.write(this.sModelNumber, 2);
        }
        if (this.sSystemVersion != null) {
            out.write(this.sSystemVersion, 3);
        }
        if (this.sQUA != null) {
            out.write(this.sQUA, 4);
        }
        if (this.sResolution != null) {
            out.write(this.sResolution, 5);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Each string is read by the tag writeTo used for it; if the two lists fall out of step,
        // values land in the wrong fields.
        this.sIMEI = in.readString(0, false);
        this.sGUID = in.readString(1, false);
        this.sModelNumber = in.readString(2, false);
        this.sSystemVersion = in.readString(3, false);
        this.sQUA = in.readString(4, false);
        this.sResolution = in.readString(5, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sIMEI, "sIMEI");
        formatter.display(this.sGUID, "sGUID");
        formatter.display(this.sModelNumber, "sModelNumber");
        formatter.display(this.sSystemVersion, "sSystemVersion");
        formatter.display(this.sQUA, "sQUA");
        formatter.display(this.sResolution, "sResolution");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The trailing flag is true for every field but the last, sResolution; a field appended at
        // the end should keep this pattern.
        formatter.displaySimple(this.sIMEI, true);
        formatter.displaySimple(this.sGUID, true);
        formatter.displaySimple(this.sModelNumber, true);
        formatter.displaySimple(this.sSystemVersion, true);
        formatter.displaySimple(this.sQUA, true);
        formatter.displaySimple(this.sResolution, false);
    }
}
