package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * App search answer: total hit count (tag 0), the URL of the full result page (tag 1) and the
 * HainaAppInfo entries shown (tag 2).
 */
public final class DownLoadAppRsp extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vcAppInfo = new ArrayList();

    static {
        cache_vcAppInfo.add(new HainaAppInfo());
    }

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
        return i.a(this.iTotal, other.iTotal)
                && i.a((Object) this.sHainaUrl, (Object) other.sHainaUrl)
                && i.a(this.vcAppInfo, other.vcAppInfo);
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
        out.a(this.iTotal, 0);
        if (this.sHainaUrl != null) {
            out.a(this.sHainaUrl, 1);
        }
        if (this.vcAppInfo != null) {
            out.a(this.vcAppInfo, 2);
        }
    }

    public final void readFrom(e in) {
        this.iTotal = in.a(this.iTotal, 0, false);
        this.sHainaUrl = in.a(1, false);
        this.vcAppInfo = (ArrayList) in.a_5(cache_vcAppInfo, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iTotal, "iTotal");
        formatter.a(this.sHainaUrl, "sHainaUrl");
        formatter.a(this.vcAppInfo, "vcAppInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iTotal, true);
        formatter.a(this.sHainaUrl, true);
        formatter.a(this.vcAppInfo, false);
    }
}
