/*
 * Carries the list of trains found between two stations, with a time string, a default type, a
 * specified time period and two link strings. writeTo writes the list and the three strings under
 * tags 0, 1, 4 and 5 only when they are non-null, and always writes the two integers under tags 2
 * and 3. readFrom reads those six tags back into the same fields. The train entries are rebuilt as
 * TrainBetweenTwoStationInfoNode objects, the type of the one sample held in the static list.
 * equals, display and displaySimple all walk the six fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Train list between two stations: the trains, the date asked for, the tab to open
 * first, the departure hour asked for and the ticket links.
 * Tags: vecTrainInfo 0, sTimeStr 1, iDefaultType 2, iSpecifiedTimePeroid 3, sBuyTicketUrl 4, sQiangPiaoUrl 5.
 */
public final class YiyaTrainSearchRsp extends Struct implements Cloneable {
    /**
     * Shared by every instance. It is passed to readList as an element template and is never sent.
     */
    static ArrayList cache_vecTrainInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecTrainInfo.add(new TrainBetweenTwoStationInfoNode());
    }

    /**
     * Null by default, unlike the strings, so a fresh reply writes tags 1 to 5 and omits tag 0.
     */
    public ArrayList vecTrainInfo = null;
    public String sTimeStr = "";
    public int iDefaultType = 0;
    /**
     * Like iDefaultType, this is a plain int that is always written, so 0 is sent when it was
     * never set.
     */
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
        // Compares the six fields in tag order; the first unequal field ends the check with false.
        return StructUtil.equals(this.vecTrainInfo, other.vecTrainInfo)
                && StructUtil.equals(this.sTimeStr, other.sTimeStr)
                && StructUtil.equals(this.iDefaultType, other.iDefaultType)
                && StructUtil.equals(this.iSpecifiedTimePeroid, other.iSpecifiedTimePeroid)
                && StructUtil.equals(this.sBuyTicketUrl, other.sBuyTicketUrl)
                && StructUtil.equals(this.sQiangPiaoUrl, other.sQiangPiaoUrl);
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
        // Nulls are skipped field by field, so the tags written need not be consecutive. With
        // vecTrainInfo and sBuyTicketUrl null, only tags 1, 2, 3 and 5 appear.
        if (this.vecTrainInfo != null) {
            out.write(this.vecTrainInfo, 0);
        }
        if (this.sTimeStr != null) {
            out.write(this.sTimeStr, 1);
        }
        // Both integers go out unconditionally between the optional strings, keeping every write
        // in ascending tag order.
        out.write(this.iDefaultType, 2);
        out.write(this.iSpecifiedTimePeroid, 3);
        if (this.sBuyTicketUrl != null) {
            out.write(this.sBuyTicketUrl, 4);
        }
        if (this.sQiangPiaoUrl != null) {
            out.write(this.sQiangPiaoUrl, 5);
        }
    }

    public final void readFrom(TagInputStream in) {
        // These reads use the same tag numbers as writeTo. Keep both methods in step when a field
        // is added or moved.
        this.vecTrainInfo = (ArrayList) in.readList(cache_vecTrainInfo, 0, false);
        this.sTimeStr = in.readString(1, false);
        this.iDefaultType = in.read(this.iDefaultType, 2, false);
        this.iSpecifiedTimePeroid = in.read(this.iSpecifiedTimePeroid, 3, false);
        this.sBuyTicketUrl = in.readString(4, false);
        this.sQiangPiaoUrl = in.readString(5, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vecTrainInfo, "vecTrainInfo");
        formatter.display(this.sTimeStr, "sTimeStr");
        formatter.display(this.iDefaultType, "iDefaultType");
        formatter.display(this.iSpecifiedTimePeroid, "iSpecifiedTimePeroid");
        formatter.display(this.sBuyTicketUrl, "sBuyTicketUrl");
        formatter.display(this.sQiangPiaoUrl, "sQiangPiaoUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field except sQiangPiaoUrl passes true.
        formatter.displaySimple(this.vecTrainInfo, true);
        formatter.displaySimple(this.sTimeStr, true);
        formatter.displaySimple(this.iDefaultType, true);
        formatter.displaySimple(this.iSpecifiedTimePeroid, true);
        formatter.displaySimple(this.sBuyTicketUrl, true);
        formatter.displaySimple(this.sQiangPiaoUrl, false);
    }
}
