/*
 * Holds a food search reply of two ints, a raw list of YiyaMeishiShopInfo and a string, moved to
 * and from the tagged stream under tags 0 to 3 by writeTo and readFrom. Only a no-argument
 * constructor exists, so fields are filled through setters or readFrom. The static sample shop
 * lets readList build typed list elements, each then handled by YiyaMeishiShopInfo's own code.
 * equals, clone and the display methods cover all four fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Food search reply: a sub-command, the shops found, the query text kept for a
 * location follow-up, and where the shop data came from.
 * Tags: iSubCmd 0, vecShopInfo 1, sOriginStr 2, iDataFromType 3.
 */
public final class YiyaMeishiRsp extends Struct implements Cloneable {
    /**
     * Raw list whose one sample element, added in the static block, is the template readList uses
     * for tag 1.
     */
    static ArrayList cache_vecShopInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecShopInfo.add(new YiyaMeishiShopInfo());
    }

    public int iSubCmd = 0;
    /**
     * Null until set or read, so a new reply written as is leaves out tag 1.
     */
    public ArrayList vecShopInfo = null;
    /**
     * Starts empty rather than null, so writeTo emits tag 2 unless a null is set.
     */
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
        // Compares all four fields, in tag order.
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.vecShopInfo, other.vecShopInfo)
                && StructUtil.equals(this.sOriginStr, other.sOriginStr)
                && StructUtil.equals(this.iDataFromType, other.iDataFromType);
    }

    public final int hashCode() {
        // Returns 0 for every instance after printing the stack trace of an exception thrown and
        // caught here.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        // A refused superclass clone returns null when assertions are off.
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
        out.write(this.iSubCmd, 0);
        if (this.vecShopInfo != null) {
            out.write(this.vecShopInfo, 1);
        }
        if (this.sOriginStr != null) {
            out.write(this.sOriginStr, 2);
        }
        // With default values this emits tags 0, 2 and 3; tag 1 appears only once a list is set.
        out.write(this.iDataFromType, 3);
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        // Unchecked cast of the list built from the sample-shop template.
        this.vecShopInfo = (ArrayList) in.readList(cache_vecShopInfo, 1, false);
        this.sOriginStr = in.readString(2, false);
        this.iDataFromType = in.read(this.iDataFromType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.vecShopInfo, "vecShopInfo");
        formatter.display(this.sOriginStr, "sOriginStr");
        formatter.display(this.iDataFromType, "iDataFromType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The last field alone gets false.
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.vecShopInfo, true);
        formatter.displaySimple(this.sOriginStr, true);
        formatter.displaySimple(this.iDataFromType, false);
    }
}
