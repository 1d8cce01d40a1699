/*
 * Holds one train row of thirteen fields, seven strings and six ints, and converts it to and from
 * the tagged stream format. writeTo emits tags 0 through 12 in ascending order, skipping any
 * string that is null, and readFrom reads the same tags in the same order. The tag number is the
 * only link between a written value and the field that reads it back, so writeTo, readFrom,
 * display and displaySimple must all change together when a field is added or renumbered. equals
 * compares all thirteen fields, while hashCode ignores them all.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * One train running between two stations, with times, duration in minutes, prices and start/end
 * flags. Tags: sTrainName 0, iTrainType 1, sFromStation 2, sToStation 3, sDepartTime 4,
 * sArriveTime 5, iDayOfArriveTime 6, iJourneyTime 7, iDistance 8, sPrice 9, sPriceDetail 10,
 * iIsFromStationQidian 11, iIsToStationZhongdian 12.
 */
public final class TrainBetweenTwoStationInfoNode extends Struct implements Cloneable {
    /**
     * Every string field starts as an empty string rather than null. A default-constructed node
     * therefore passes all thirteen fields to the stream.
     */
    public String sTrainName = "";
    public int iTrainType = 0;
    public String sFromStation = "";
    public String sToStation = "";
    public String sDepartTime = "";
    public String sArriveTime = "";
    /**
     * No int field is range-checked anywhere in this class. Whatever value is set, negative
     * included, is handed to the stream as it is.
     */
    public int iDayOfArriveTime = 0;
    public int iJourneyTime = 0;
    public int iDistance = 0;
    public String sPrice = "";
    public String sPriceDetail = "";
    public int iIsFromStationQidian = 0;
    public int iIsToStationZhongdian = 0;

    public TrainBetweenTwoStationInfoNode() {
    }

    /**
     * Takes its arguments in tag order, 0 through 12, and stores each as given. Null strings are
     * accepted here and later left off the stream by writeTo.
     */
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

    /**
     * Null or any non-node argument gives false. Otherwise the thirteen fields are compared in tag
     * order, and the && chain stops at the first field that differs.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof TrainBetweenTwoStationInfoNode)) {
            return false;
        }
        TrainBetweenTwoStationInfoNode other = (TrainBetweenTwoStationInfoNode) obj;
        return StructUtil.equals(this.sTrainName, other.sTrainName)
                && StructUtil.equals(this.iTrainType, other.iTrainType)
                && StructUtil.equals(this.sFromStation, other.sFromStation)
                && StructUtil.equals(this.sToStation, other.sToStation)
                && StructUtil.equals(this.sDepartTime, other.sDepartTime)
                && StructUtil.equals(this.sArriveTime, other.sArriveTime)
                && StructUtil.equals(this.iDayOfArriveTime, other.iDayOfArriveTime)
                && StructUtil.equals(this.iJourneyTime, other.iJourneyTime)
                && StructUtil.equals(this.iDistance, other.iDistance)
                && StructUtil.equals(this.sPrice, other.sPrice)
                && StructUtil.equals(this.sPriceDetail, other.sPriceDetail)
                && StructUtil.equals(this.iIsFromStationQidian, other.iIsFromStationQidian)
                && StructUtil.equals(this.iIsToStationZhongdian, other.iIsToStationZhongdian);
    }

    /**
     * Every node hashes to 0, and each call prints a stack trace. Equal nodes thus share a hash,
     * as equals requires, but so do all other nodes.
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
     * Nothing beyond super.clone() is done here. A CloneNotSupportedException leads to a null
     * result when assertions are disabled.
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

    /**
     * Worked example: with sPrice null and every other field set, this writes tags 0 to 8, skips
     * 9, then writes 10, 11 and 12. A reader then finds no tag 9.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sTrainName != null) {
            out.write(this.sTrainName, 0);
        }
        // Int fields carry no null check. They are written between the string tags so the output
        // stays in ascending tag order.
        out.write(this.iTrainType, 1);
        if (this.sFromStation != null) {
            out.write(this.sFromStation, 2);
        }
        if (this.sToStation != null) {
            out.write(this.sToStation, 3);
        }
        if (this.sDepartTime != null) {
            out.write(this.sDepartTime, 4);
        }
        if (this.sArriveTime != null) {
            out.write(this.sArriveTime, 5);
        }
        // Tags 6, 7 and 8 are all ints and go out back to back on every call.
        out.write(this.iDayOfArriveTime, 6);
        out.write(this.iJourneyTime, 7);
        out.write(this.iDistance, 8);
        if (this.sPrice != null) {
            out.write(this.sPrice, 9);
        }
        if (this.sPriceDetail != null) {
            out.write(this.sPriceDetail, 10);
        }
        // The last two tags are ints too, so a node always ends its output with tags 11 and 12.
        out.write(this.iIsFromStationQidian, 11);
        out.write(this.iIsToStationZhongdian, 12);
    }

    /**
     * Reads in the same ascending order that writeTo writes. Strings come only from the stream,
     * while each int read is also given the field's current value.
     */
    public final void readFrom(TagInputStream in) {
        this.sTrainName = in.readString(0, false);
        this.iTrainType = in.read(this.iTrainType, 1, false);
        this.sFromStation = in.readString(2, false);
        this.sToStation = in.readString(3, false);
        this.sDepartTime = in.readString(4, false);
        this.sArriveTime = in.readString(5, false);
        this.iDayOfArriveTime = in.read(this.iDayOfArriveTime, 6, false);
        this.iJourneyTime = in.read(this.iJourneyTime, 7, false);
        this.iDistance = in.read(this.iDistance, 8, false);
        // Tags 9 and 10 are read as strings, matching writeTo. A node written with sPrice null
        // simply has no tag 9 here.
        this.sPrice = in.readString(9, false);
        this.sPriceDetail = in.readString(10, false);
        this.iIsFromStationQidian = in.read(this.iIsFromStationQidian, 11, false);
        this.iIsToStationZhongdian = in.read(this.iIsToStationZhongdian, 12, false);
    }

    /**
     * Prints each field with its name in tag order, the same order as writeTo, so the text lines
     * up with the stream layout.
     */
    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTrainName, "sTrainName");
        formatter.display(this.iTrainType, "iTrainType");
        formatter.display(this.sFromStation, "sFromStation");
        formatter.display(this.sToStation, "sToStation");
        formatter.display(this.sDepartTime, "sDepartTime");
        formatter.display(this.sArriveTime, "sArriveTime");
        formatter.display(this.iDayOfArriveTime, "iDayOfArriveTime");
        formatter.display(this.iJourneyTime, "iJourneyTime");
        formatter.display(this.iDistance, "iDistance");
        formatter.display(this.sPrice, "sPrice");
        formatter.display(this.sPriceDetail, "sPriceDetail");
        formatter.display(this.iIsFromStationQidian, "iIsFromStationQidian");
        formatter.display(this.iIsToStationZhongdian, "iIsToStationZhongdian");
    }

    /**
     * Every call passes true except the final one for iIsToStationZhongdian. A field appended
     * after it must take the false, and that call must switch to true.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sTrainName, true);
        formatter.displaySimple(this.iTrainType, true);
        formatter.displaySimple(this.sFromStation, true);
        formatter.displaySimple(this.sToStation, true);
        formatter.displaySimple(this.sDepartTime, true);
        formatter.displaySimple(this.sArriveTime, true);
        formatter.displaySimple(this.iDayOfArriveTime, true);
        formatter.displaySimple(this.iJourneyTime, true);
        formatter.displaySimple(this.iDistance, true);
        formatter.displaySimple(this.sPrice, true);
        formatter.displaySimple(this.sPriceDetail, true);
        formatter.displaySimple(this.iIsFromStationQidian, true);
        formatter.displaySimple(this.iIsToStationZhongdian, false);
    }
}
