package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Train list between two stations: the trains, the date asked for, the tab to open
 * first, the departure hour asked for and the ticket links.
 * Tags: vecTrainInfo 0, sTimeStr 1, iDefaultType 2, iSpecifiedTimePeroid 3, sBuyTicketUrl 4, sQiangPiaoUrl 5.
 */
public final class YiyaTrainSearchRsp extends h implements Cloneable {
    static ArrayList cache_vecTrainInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecTrainInfo.add(new TrainBetweenTwoStationInfoNode());
    }

    public ArrayList vecTrainInfo = null;
    public String sTimeStr = "";
    public int iDefaultType = 0;
    public int iSpecifiedTimePeroid = 0;
    public String sBuyTicketUrl = "";
    public String sQiangPiaoUrl = "";

    public YiyaTrainSearchRsp() {
    }

    public final String className() {
        return "TIRI.YiyaTrainSearchRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTrainSearchRsp";
    }

    public final ArrayList getVecTrainInfo() {
        return this.vecTrainInfo;
    }

    public final void setVecTrainInfo(ArrayList vecTrainInfo) {
        this.vecTrainInfo = vecTrainInfo;
    }

    public final String getSTimeStr() {
        return this.sTimeStr;
    }

    public final void setSTimeStr(String sTimeStr) {
        this.sTimeStr = sTimeStr;
    }

    public final int getIDefaultType() {
        return this.iDefaultType;
    }

    public final void setIDefaultType(int iDefaultType) {
        this.iDefaultType = iDefaultType;
    }

    public final int getISpecifiedTimePeroid() {
        return this.iSpecifiedTimePeroid;
    }

    public final void setISpecifiedTimePeroid(int iSpecifiedTimePeroid) {
        this.iSpecifiedTimePeroid = iSpecifiedTimePeroid;
    }

    public final String getSBuyTicketUrl() {
        return this.sBuyTicketUrl;
    }

    public final void setSBuyTicketUrl(String sBuyTicketUrl) {
        this.sBuyTicketUrl = sBuyTicketUrl;
    }

    public final String getSQiangPiaoUrl() {
        return this.sQiangPiaoUrl;
    }

    public final void setSQiangPiaoUrl(String sQiangPiaoUrl) {
        this.sQiangPiaoUrl = sQiangPiaoUrl;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTrainSearchRsp)) {
            return false;
        }
        YiyaTrainSearchRsp other = (YiyaTrainSearchRsp) obj;
        return i.a(this.vecTrainInfo, other.vecTrainInfo)
                && i.a((Object) this.sTimeStr, (Object) other.sTimeStr)
                && i.a(this.iDefaultType, other.iDefaultType)
                && i.a(this.iSpecifiedTimePeroid, other.iSpecifiedTimePeroid)
                && i.a((Object) this.sBuyTicketUrl, (Object) other.sBuyTicketUrl)
                && i.a((Object) this.sQiangPiaoUrl, (Object) other.sQiangPiaoUrl);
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
        if (this.vecTrainInfo != null) {
            out.a(this.vecTrainInfo, 0);
        }
        if (this.sTimeStr != null) {
            out.a(this.sTimeStr, 1);
        }
        out.a(this.iDefaultType, 2);
        out.a(this.iSpecifiedTimePeroid, 3);
        if (this.sBuyTicketUrl != null) {
            out.a(this.sBuyTicketUrl, 4);
        }
        if (this.sQiangPiaoUrl != null) {
            out.a(this.sQiangPiaoUrl, 5);
        }
    }

    public final void readFrom(e in) {
        this.vecTrainInfo = (ArrayList) in.a_5(cache_vecTrainInfo, 0, false);
        this.sTimeStr = in.a(1, false);
        this.iDefaultType = in.a(this.iDefaultType, 2, false);
        this.iSpecifiedTimePeroid = in.a(this.iSpecifiedTimePeroid, 3, false);
        this.sBuyTicketUrl = in.a(4, false);
        this.sQiangPiaoUrl = in.a(5, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vecTrainInfo, "vecTrainInfo");
        formatter.a(this.sTimeStr, "sTimeStr");
        formatter.a(this.iDefaultType, "iDefaultType");
        formatter.a(this.iSpecifiedTimePeroid, "iSpecifiedTimePeroid");
        formatter.a(this.sBuyTicketUrl, "sBuyTicketUrl");
        formatter.a(this.sQiangPiaoUrl, "sQiangPiaoUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vecTrainInfo, true);
        formatter.a(this.sTimeStr, true);
        formatter.a(this.iDefaultType, true);
        formatter.a(this.iSpecifiedTimePeroid, true);
        formatter.a(this.sBuyTicketUrl, true);
        formatter.a(this.sQiangPiaoUrl, false);
    }
}
