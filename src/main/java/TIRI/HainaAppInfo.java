/*
 * Describes one downloadable app and moves it across a tagged binary stream as seven fields, tags
 * 0 to 6. writeTo emits them in tag order, always writing the two ints (version code and score)
 * and skipping any null string, and readFrom reads each tag back as optional. DownLoadAppRsp
 * decodes its tag 2 list against a sample instance of this class. display prints names and values,
 * displaySimple prints values only, and equals compares all seven fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One downloadable app: name, package, version code, icon URL, download URL, size text and
 * score, tags 0 to 6.
 */
public final class HainaAppInfo extends Struct implements Cloneable {
    public String sAppName = "";
    public String sPackageName = "";
    public int iVersionCode = 0;
    public String sIconUrl = "";
    public String sDownUrl = "";
    /**
     * The size is held as text, and nothing here parses it or applies a unit; whatever the stream
     * carries is stored as it is.
     */
    public String sSoftSize = "";
    public int iScore = 0;

    public HainaAppInfo() {
    }

    /**
     * Arguments go straight into the fields without checks, so a null string is accepted and later
     * causes writeTo to drop that tag.
     */
    public HainaAppInfo(String sAppName, String sPackageName, int iVersionCode, String sIconUrl, String sDownUrl, String sSoftSize, int iScore) {
        this.sAppName = sAppName;
        this.sPackageName = sPackageName;
        this.iVersionCode = iVersionCode;
        this.sIconUrl = sIconUrl;
        this.sDownUrl = sDownUrl;
        this.sSoftSize = sSoftSize;
        this.iScore = iScore;
    }

    public final String className() {
        return "TIRI.HainaAppInfo";
    }

    public final String fullClassName() {
        return "TIRI.HainaAppInfo";
    }

    public final String getSAppName() {
        return this.sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final int getIVersionCode() {
        return this.iVersionCode;
    }

    public final void setIVersionCode(int iVersionCode) {
        this.iVersionCode = iVersionCode;
    }

    public final String getSIconUrl() {
        return this.sIconUrl;
    }

    public final void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public final String getSDownUrl() {
        return this.sDownUrl;
    }

    public final void setSDownUrl(String sDownUrl) {
        this.sDownUrl = sDownUrl;
    }

    public final String getSSoftSize() {
        return this.sSoftSize;
    }

    public final void setSSoftSize(String sSoftSize) {
        this.sSoftSize = sSoftSize;
    }

    public final int getIScore() {
        return this.iScore;
    }

    public final void setIScore(int iScore) {
        this.iScore = iScore;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof HainaAppInfo)) {
            return false;
        }
        HainaAppInfo other = (HainaAppInfo) obj;
        // Seven comparisons are chained with && in tag order, and the first mismatch ends the
        // check; for example, two apps with different names never have their URLs compared.
        return StructUtil.equals(this.sAppName, other.sAppName)
                && StructUtil.equals(this.sPackageName, other.sPackageName)
                && StructUtil.equals(this.iVersionCode, other.iVersionCode)
                && StructUtil.equals(this.sIconUrl, other.sIconUrl)
                && StructUtil.equals(this.sDownUrl, other.sDownUrl)
                && StructUtil.equals(this.sSoftSize, other.sSoftSize)
                && StructUtil.equals(this.iScore, other.iScore);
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

    /**
     * The tag numbers here and in readFrom must match each other and the peer's layout, because
     * moving a field to another tag breaks decoding of streams written with the old numbering.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sAppName != null) {
            out.write(this.sAppName, 0);
        }
        if (this.sPackageName != null) {
            out.write(this.sPackageName, 1);
        }
        // Ints have no null state, so tag 2 is written even when the version code is 0, and the
        // same holds for iScore at tag 6.
        out.write(this.iVersionCode, 2);
        if (this.sIconUrl != null) {
            out.write(this.sIconUrl, 3);
        }
        if (this.sDownUrl != null) {
            out.write(this.sDownUrl, 4);
        }
        if (this.sSoftSize != null) {
            out.write(this.sSoftSize, 5);
        }
        out.write(this.iScore, 6);
    }

    public final void readFrom(TagInputStream in) {
        // Strings are read without a fallback, so the "" initializers do not carry over when a tag
        // is absent; only the int reads pass their current value.
        this.sAppName = in.readString(0, false);
        this.sPackageName = in.readString(1, false);
        // Passing this.iVersionCode makes a missing tag 2 keep the current value, which is 0 on a
        // fresh instance.
        this.iVersionCode = in.read(this.iVersionCode, 2, false);
        this.sIconUrl = in.readString(3, false);
        this.sDownUrl = in.readString(4, false);
        this.sSoftSize = in.readString(5, false);
        this.iScore = in.read(this.iScore, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sAppName, "sAppName");
        formatter.display(this.sPackageName, "sPackageName");
        formatter.display(this.iVersionCode, "iVersionCode");
        formatter.display(this.sIconUrl, "sIconUrl");
        formatter.display(this.sDownUrl, "sDownUrl");
        formatter.display(this.sSoftSize, "sSoftSize");
        formatter.display(this.iScore, "iScore");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sAppName, true);
        formatter.displaySimple(this.sPackageName, true);
        formatter.displaySimple(this.iVersionCode, true);
        formatter.displaySimple(this.sIconUrl, true);
        formatter.displaySimple(this.sDownUrl, true);
        formatter.displaySimple(this.sSoftSize, true);
        // Only this last field passes false; a new trailing field would take false, and iScore
        // would switch to true.
        formatter.displaySimple(this.iScore, false);
    }
}
