package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * One train running between two stations, with times, duration in minutes, prices and start/end
 * flags. Tags: sTrainName 0, iTrainType 1, sFromStation 2, sToStation 3, sDepartTime 4,
 * sArriveTime 5, iDayOfArriveTime 6, iJourneyTime 7, iDistance 8, sPrice 9, sPriceDetail 10,
 * iIsFromStationQidian 11, iIsToStationZhongdian 12.
 */
public final class TrainBetweenTwoStationInfoNode extends h implements Cloneable {
    public String sTrainName = "";
    public int iTrainType = 0;
    public String sFromStation = "";
    public String sToStation = "";
    public String sDepartTime = "";
    public String sArriveTime = "";
    public int iDayOfArriveTime = 0;
    public int iJourneyTime = 0;
    public int iDistance = 0;
    public String sPrice = "";
    public String sPriceDetail = "";
    public int iIsFromStationQidian = 0;
    public int iIsToStationZhongdian = 0;

    public TrainBetweenTwoStationInfoNode() {
    }

    public TrainBetweenTwoStationInfoNode(String sTrainName, int iTrainType, String sFromStation, String sToStation, String sDepartTime, String sArriveTime, int iDayOfArriveTime, int iJourneyTime, int iDistance, String sPrice, String sPriceDetail, int iIsFromStationQidian, int iIsToStationZhongdian) {
        this.sTrainName = sTrainName;
        this.iTrainType = iTrainType;
        this.sFromStation = sFromStation;
        this.sToStation = sToStation;
        this.sDepartTime = sDepartTime;
        this.sArriveTime = sArriveTime;
        this.iDayOfArriveTime = iDayOfArriveTime;
        this.iJourneyTime = iJourneyTime;
        this.iDistance = iDistance;
        this.sPrice = sPrice;
        this.sPriceDetail = sPriceDetail;
        this.iIsFromStationQidian = iIsFromStationQidian;
        this.iIsToStationZhongdian = iIsToStationZhongdian;
    }

    public final String className() {
        return "TIRI.TrainBetweenTwoStationInfoNode";
    }

    public final String fullClassName() {
        return "TIRI.TrainBetweenTwoStationInfoNode";
    }

    public final String getSTrainName() {
        return this.sTrainName;
    }

    public final void setSTrainName(String sTrainName) {
        this.sTrainName = sTrainName;
    }

    public final int getITrainType() {
        return this.iTrainType;
    }

    public final void setITrainType(int iTrainType) {
        this.iTrainType = iTrainType;
    }

    public final String getSFromStation() {
        return this.sFromStation;
    }

    public final void setSFromStation(String sFromStation) {
        this.sFromStation = sFromStation;
    }

    public final String getSToStation() {
        return this.sToStation;
    }

    public final void setSToStation(String sToStation) {
        this.sToStation = sToStation;
    }

    public final String getSDepartTime() {
        return this.sDepartTime;
    }

    public final void setSDepartTime(String sDepartTime) {
        this.sDepartTime = sDepartTime;
    }

    public final String getSArriveTime() {
        return this.sArriveTime;
    }

    public final void setSArriveTime(String sArriveTime) {
        this.sArriveTime = sArriveTime;
    }

    public final int getIDayOfArriveTime() {
        return this.iDayOfArriveTime;
    }

    public final void setIDayOfArriveTime(int iDayOfArriveTime) {
        this.iDayOfArriveTime = iDayOfArriveTime;
    }

    public final int getIJourneyTime() {
        return this.iJourneyTime;
    }

    public final void setIJourneyTime(int iJourneyTime) {
        this.iJourneyTime = iJourneyTime;
    }

    public final int getIDistance() {
        return this.iDistance;
    }

    public final void setIDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    public final String getSPrice() {
        return this.sPrice;
    }

    public final void setSPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public final String getSPriceDetail() {
        return this.sPriceDetail;
    }

    public final void setSPriceDetail(String sPriceDetail) {
        this.sPriceDetail = sPriceDetail;
    }

    public final int getIIsFromStationQidian() {
        return this.iIsFromStationQidian;
    }

    public final void setIIsFromStationQidian(int iIsFromStationQidian) {
        this.iIsFromStationQidian = iIsFromStationQidian;
    }

    public final int getIIsToStationZhongdian() {
        return this.iIsToStationZhongdian;
    }

    public final void setIIsToStationZhongdian(int iIsToStationZhongdian) {
        this.iIsToStationZhongdian = iIsToStationZhongdian;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TrainBetweenTwoStationInfoNode)) {
            return false;
        }
        TrainBetweenTwoStationInfoNode other = (TrainBetweenTwoStationInfoNode) obj;
        return i.a((Object) this.sTrainName, (Object) other.sTrainName)
                && i.a(this.iTrainType, other.iTrainType)
                && i.a((Object) this.sFromStation, (Object) other.sFromStation)
                && i.a((Object) this.sToStation, (Object) other.sToStation)
                && i.a((Object) this.sDepartTime, (Object) other.sDepartTime)
                && i.a((Object) this.sArriveTime, (Object) other.sArriveTime)
                && i.a(this.iDayOfArriveTime, other.iDayOfArriveTime)
                && i.a(this.iJourneyTime, other.iJourneyTime)
                && i.a(this.iDistance, other.iDistance)
                && i.a((Object) this.sPrice, (Object) other.sPrice)
                && i.a((Object) this.sPriceDetail, (Object) other.sPriceDetail)
                && i.a(this.iIsFromStationQidian, other.iIsFromStationQidian)
                && i.a(this.iIsToStationZhongdian, other.iIsToStationZhongdian);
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

    public final void writeTo(g out) {
        if (this.sTrainName != null) {
            out.a(this.sTrainName, 0);
        }
        out.a(this.iTrainType, 1);
        if (this.sFromStation != null) {
            out.a(this.sFromStation, 2);
        }
        if (this.sToStation != null) {
            out.a(this.sToStation, 3);
        }
        if (this.sDepartTime != null) {
            out.a(this.sDepartTime, 4);
        }
        if (this.sArriveTime != null) {
            out.a(this.sArriveTime, 5);
        }
        out.a(this.iDayOfArriveTime, 6);
        out.a(this.iJourneyTime, 7);
        out.a(this.iDistance, 8);
        if (this.sPrice != null) {
            out.a(this.sPrice, 9);
        }
        if (this.sPriceDetail != null) {
            out.a(this.sPriceDetail, 10);
        }
        out.a(this.iIsFromStationQidian, 11);
        out.a(this.iIsToStationZhongdian, 12);
    }

    public final void readFrom(e in) {
        this.sTrainName = in.a(0, false);
        this.iTrainType = in.a(this.iTrainType, 1, false);
        this.sFromStation = in.a(2, false);
        this.sToStation = in.a(3, false);
        this.sDepartTime = in.a(4, false);
        this.sArriveTime = in.a(5, false);
        this.iDayOfArriveTime = in.a(this.iDayOfArriveTime, 6, false);
        this.iJourneyTime = in.a(this.iJourneyTime, 7, false);
        this.iDistance = in.a(this.iDistance, 8, false);
        this.sPrice = in.a(9, false);
        this.sPriceDetail = in.a(10, false);
        this.iIsFromStationQidian = in.a(this.iIsFromStationQidian, 11, false);
        this.iIsToStationZhongdian = in.a(this.iIsToStationZhongdian, 12, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTrainName, "sTrainName");
        formatter.a(this.iTrainType, "iTrainType");
        formatter.a(this.sFromStation, "sFromStation");
        formatter.a(this.sToStation, "sToStation");
        formatter.a(this.sDepartTime, "sDepartTime");
        formatter.a(this.sArriveTime, "sArriveTime");
        formatter.a(this.iDayOfArriveTime, "iDayOfArriveTime");
        formatter.a(this.iJourneyTime, "iJourneyTime");
        formatter.a(this.iDistance, "iDistance");
        formatter.a(this.sPrice, "sPrice");
        formatter.a(this.sPriceDetail, "sPriceDetail");
        formatter.a(this.iIsFromStationQidian, "iIsFromStationQidian");
        formatter.a(this.iIsToStationZhongdian, "iIsToStationZhongdian");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sTrainName, true);
        formatter.a(this.iTrainType, true);
        formatter.a(this.sFromStation, true);
        formatter.a(this.sToStation, true);
        formatter.a(this.sDepartTime, true);
        formatter.a(this.sArriveTime, true);
        formatter.a(this.iDayOfArriveTime, true);
        formatter.a(this.iJourneyTime, true);
        formatter.a(this.iDistance, true);
        formatter.a(this.sPrice, true);
        formatter.a(this.sPriceDetail, true);
        formatter.a(this.iIsFromStationQidian, true);
        formatter.a(this.iIsToStationZhongdian, false);
    }
}
