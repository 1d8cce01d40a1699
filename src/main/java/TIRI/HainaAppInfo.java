package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One downloadable app: name, package, version code, icon URL, download URL, size text and
 * score, tags 0 to 6.
 */
public final class HainaAppInfo extends h implements Cloneable {
    public String sAppName = "";
    public String sPackageName = "";
    public int iVersionCode = 0;
    public String sIconUrl = "";
    public String sDownUrl = "";
    public String sSoftSize = "";
    public int iScore = 0;

    public HainaAppInfo() {
    }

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
        return i.a((Object) this.sAppName, (Object) other.sAppName)
                && i.a((Object) this.sPackageName, (Object) other.sPackageName)
                && i.a(this.iVersionCode, other.iVersionCode)
                && i.a((Object) this.sIconUrl, (Object) other.sIconUrl)
                && i.a((Object) this.sDownUrl, (Object) other.sDownUrl)
                && i.a((Object) this.sSoftSize, (Object) other.sSoftSize)
                && i.a(this.iScore, other.iScore);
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
        if (this.sAppName != null) {
            out.a(this.sAppName, 0);
        }
        if (this.sPackageName != null) {
            out.a(this.sPackageName, 1);
        }
        out.a(this.iVersionCode, 2);
        if (this.sIconUrl != null) {
            out.a(this.sIconUrl, 3);
        }
        if (this.sDownUrl != null) {
            out.a(this.sDownUrl, 4);
        }
        if (this.sSoftSize != null) {
            out.a(this.sSoftSize, 5);
        }
        out.a(this.iScore, 6);
    }

    public final void readFrom(e in) {
        this.sAppName = in.a(0, false);
        this.sPackageName = in.a(1, false);
        this.iVersionCode = in.a(this.iVersionCode, 2, false);
        this.sIconUrl = in.a(3, false);
        this.sDownUrl = in.a(4, false);
        this.sSoftSize = in.a(5, false);
        this.iScore = in.a(this.iScore, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sAppName, "sAppName");
        formatter.a(this.sPackageName, "sPackageName");
        formatter.a(this.iVersionCode, "iVersionCode");
        formatter.a(this.sIconUrl, "sIconUrl");
        formatter.a(this.sDownUrl, "sDownUrl");
        formatter.a(this.sSoftSize, "sSoftSize");
        formatter.a(this.iScore, "iScore");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sAppName, true);
        formatter.a(this.sPackageName, true);
        formatter.a(this.iVersionCode, true);
        formatter.a(this.sIconUrl, true);
        formatter.a(this.sDownUrl, true);
        formatter.a(this.sSoftSize, true);
        formatter.a(this.iScore, false);
    }
}
