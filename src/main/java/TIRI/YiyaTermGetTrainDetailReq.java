/*
 * Carries a request for the detail of one train journey: train name, departure and arrival
 * station, a time string and an operation type. writeTo sends the four strings under tags 0 to 3
 * only when they are non-null, and it always sends the integer under tag 4. readFrom reads those
 * tags back into the same fields. equals compares all five fields, and display and displaySimple
 * print them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Asks for the stops of a train between two stations on a date. iOpType comes back in
 * the train query reply.
 * Tags: sTrainName 0, sFromStation 1, sToStation 2, sTimeStr 3, iOpType 4.
 */
public final class YiyaTermGetTrainDetailReq extends Struct implements Cloneable {

    /**
     * The four strings start as empty strings rather than null, so a request built with the
     * no-argument constructor still writes all five tags. Only a string that is later set to null
     * is left out of the stream.
     */
    public String sTrainName = "";
    public String sFromStation = "";
    public String sToStation = "";
    public String sTimeStr = "";
    public int iOpType = 0;

    public YiyaTermGetTrainDetailReq() {
    }

    /**
     * Arguments follow tag order 0 to 4, and the strings are stored as given. Passing null for any
     * of them drops that tag when the request is written.
     */
    public YiyaTermGetTrainDetailReq(String sTrainName, String sFromStation, String sToStation, String sTimeStr, int iOpType) {
        this.sTrainName = sTrainName;
        this.sFromStation = sFromStation;
        this.sToStation = sToStation;
        this.sTimeStr = sTimeStr;
        this.iOpType = iOpType;
    }

    public final String className() {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public final String getSTrainName() {
        return this.sTrainName;
    }

    public final void setSTrainName(String sTrainName) {
        this.sTrainName = sTrainName;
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

    public final String getSTimeStr() {
        return this.sTimeStr;
    }

    public final void setSTimeStr(String sTimeStr) {
        this.sTimeStr = sTimeStr;
    }

    public final int getIOpType() {
        return this.iOpType;
    }

    public final void setIOpType(int iOpType) {
        this.iOpType = iOpType;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTermGetTrainDetailReq)) {
            return false;
        }
        YiyaTermGetTrainDetailReq other = (YiyaTermGetTrainDetailReq) obj;
        // Compares field by field in tag order and stops at the first mismatch. Null, or an object
        // of another type, is rejected by the instanceof check first.
        return StructUtil.equals(this.sTrainName, other.sTrainName)
                && StructUtil.equals(this.sFromStation, other.sFromStation)
                && StructUtil.equals(this.sToStation, other.sToStation)
                && StructUtil.equals(this.sTimeStr, other.sTimeStr)
                && StructUtil.equals(this.iOpType, other.iOpType);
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
        // Example: with sTimeStr set to null and the other fields filled in, tags 0, 1, 2 and 4
        // are written and tag 3 is absent from the output.
        if (this.sTrainName != null) {
            out.write(this.sTrainName, 0);
        }
        if (this.sFromStation != null) {
            out.write(this.sFromStation, 1);
        }
        if (this.sToStation != null) {
            out.write(this.sToStation, 2);
        }
        if (this.sTimeStr != null) {
            out.write(this.sTimeStr, 3);
        }
        // The integer has no null state, so it is written even when it is 0.
        out.write(this.iOpType, 4);
    }

    public final void readFrom(TagInputStream in) {
        // Strings are read by tag, not by position, so these reads must keep the same tag numbers
        // as writeTo.
        this.sTrainName = in.readString(0, false);
        this.sFromStation = in.readString(1, false);
        this.sToStation = in.readString(2, false);
        this.sTimeStr = in.readString(3, false);
        this.iOpType = in.read(this.iOpType, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sTrainName, "sTrainName");
        formatter.display(this.sFromStation, "sFromStation");
        formatter.display(this.sToStation, "sToStation");
        formatter.display(this.sTimeStr, "sTimeStr");
        formatter.display(this.iOpType, "iOpType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field but the last passes true here. A field added after iOpType would need
        // iOpType switched to true and the new last field to pass false, following the same
        // pattern.
        formatter.displaySimple(this.sTrainName, true);
        formatter.displaySimple(this.sFromStation, true);
        formatter.displaySimple(this.sToStation, true);
        formatter.displaySimple(this.sTimeStr, true);
        formatter.displaySimple(this.iOpType, false);
    }
}
