package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Food search reply: a sub-command, the shops found, the query text kept for a
 * location follow-up, and where the shop data came from.
 * Tags: iSubCmd 0, vecShopInfo 1, sOriginStr 2, iDataFromType 3.
 */
public final class YiyaMeishiRsp extends h implements Cloneable {
    static ArrayList cache_vecShopInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecShopInfo.add(new YiyaMeishiShopInfo());
    }

    public int iSubCmd = 0;
    public ArrayList vecShopInfo = null;
    public String sOriginStr = "";
    public int iDataFromType = 0;

    public YiyaMeishiRsp() {
    }

    public final String className() {
        return "TIRI.YiyaMeishiRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMeishiRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList getVecShopInfo() {
        return this.vecShopInfo;
    }

    public final void setVecShopInfo(ArrayList vecShopInfo) {
        this.vecShopInfo = vecShopInfo;
    }

    public final String getSOriginStr() {
        return this.sOriginStr;
    }

    public final void setSOriginStr(String sOriginStr) {
        this.sOriginStr = sOriginStr;
    }

    public final int getIDataFromType() {
        return this.iDataFromType;
    }

    public final void setIDataFromType(int iDataFromType) {
        this.iDataFromType = iDataFromType;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMeishiRsp)) {
            return false;
        }
        YiyaMeishiRsp other = (YiyaMeishiRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.vecShopInfo, other.vecShopInfo)
                && i.a((Object) this.sOriginStr, (Object) other.sOriginStr)
                && i.a(this.iDataFromType, other.iDataFromType);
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
        out.a(this.iSubCmd, 0);
        if (this.vecShopInfo != null) {
            out.a(this.vecShopInfo, 1);
        }
        if (this.sOriginStr != null) {
            out.a(this.sOriginStr, 2);
        }
        out.a(this.iDataFromType, 3);
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.vecShopInfo = (ArrayList) in.a_5(cache_vecShopInfo, 1, false);
        this.sOriginStr = in.a(2, false);
        this.iDataFromType = in.a(this.iDataFromType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.vecShopInfo, "vecShopInfo");
        formatter.a(this.sOriginStr, "sOriginStr");
        formatter.a(this.iDataFromType, "iDataFromType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.vecShopInfo, true);
        formatter.a(this.sOriginStr, true);
        formatter.a(this.iDataFromType, false);
    }
}
