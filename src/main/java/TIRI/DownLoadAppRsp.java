/*
 * Carries an app search answer across a tagged binary stream: a count, a result page URL and a
 * list of HainaAppInfo entries under tags 0, 1 and 2. writeTo emits them in tag order, always
 * writing the count but skipping a null URL or list. readFrom reads the same tags back and uses
 * the shared cache list as the element template for tag 2. A clone shares its list with the
 * original.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * App search answer: total hit count (tag 0), the URL of the full result page (tag 1) and the
 * HainaAppInfo entries shown (tag 2).
 */
public final class DownLoadAppRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vcAppInfo = new ArrayList();

    static {
        cache_vcAppInfo.add(new HainaAppInfo());
    }

    /**
     * Nothing here ties iTotal to vcAppInfo.size(), so the count and the number of entries carried
     * can differ.
     */
    public int iTotal = 0;
    public String sHainaUrl = "";
    public ArrayList vcAppInfo = null;

    public DownLoadAppRsp() {
    }

    public DownLoadAppRsp(int iTotal, String sHainaUrl, ArrayList vcAppInfo) {
        this.iTotal = iTotal;
        this.sHainaUrl = sHainaUrl;
        this.vcAppInfo = vcAppInfo;
    }

    public final String className() {
        return "TIRI.DownLoadAppRsp";
    }

    public final String fullClassName() {
        return "TIRI.DownLoadAppRsp";
    }

    public final int getITotal() {
        return this.iTotal;
    }

    public final void setITotal(int iTotal) {
        this.iTotal = iTotal;
    }

    public final String getSHainaUrl() {
        return this.sHainaUrl;
    }

    public final void setSHainaUrl(String sHainaUrl) {
        this.sHainaUrl = sHainaUrl;
    }

    public final ArrayList getVcAppInfo() {
        return this.vcAppInfo;
    }

    public final void setVcAppInfo(ArrayList vcAppInfo) {
        this.vcAppInfo = vcAppInfo;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof DownLoadAppRsp)) {
            return false;
        }
        DownLoadAppRsp other = (DownLoadAppRsp) obj;
        // Fields are compared in tag order and && stops at the first mismatch, so a differing
        // iTotal skips the string and list comparisons.
        return StructUtil.equals(this.iTotal, other.iTotal)
                && StructUtil.equals(this.sHainaUrl, other.sHainaUrl)
                && StructUtil.equals(this.vcAppInfo, other.vcAppInfo);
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

    public final void writeTo(TagOutputStream out) {
        out.write(this.iTotal, 0);
        if (this.sHainaUrl != null) {
            out.write(this.sHainaUrl, 1);
        }
        if (this.vcAppInfo != null) {
            out.write(this.vcAppInfo, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iTotal = in.read(this.iTotal, 0, false);
        // No fallback is passed for strings, so the "" field default does not survive a read; the
        // value for an absent tag comes from the stream.
        this.sHainaUrl = in.readString(1, false);
        // The cast is unchecked, and the element types come from decoding against the HainaAppInfo
        // template.
        this.vcAppInfo = (ArrayList) in.readList(cache_vcAppInfo, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iTotal, "iTotal");
        formatter.display(this.sHainaUrl, "sHainaUrl");
        formatter.display(this.vcAppInfo, "vcAppInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field except the last passes true, and the last passes false. Keep that pattern
        // when fields are added.
        formatter.displaySimple(this.iTotal, true);
        formatter.displaySimple(this.sHainaUrl, true);
        formatter.displaySimple(this.vcAppInfo, false);
    }
}
