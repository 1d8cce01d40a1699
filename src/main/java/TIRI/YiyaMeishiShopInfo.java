/*
 * Describes one shop entry in a food search reply with thirteen fields: strings, two
 * string-or-struct lists, doubles and ints, moved to and from the tagged stream under tags 0 to 12
 * by writeTo and readFrom. The two static list prototypes tell readList to build String elements
 * for phones and MeishiInfoNode elements for cuisines. Only a no-argument constructor exists, so
 * values come in through setters or readFrom. YiyaMeishiRsp's shop list uses a default instance of
 * this class as its element template.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * One shop or point of interest in a food search reply. sSid "poi" marks a point of
 * interest; coordinates are degrees.
 * Tags: sSid 0, sName 1, sAddress 2, sOralAddr 3, vecPhones 4, dSosoLatitude 5, dSosoLongitude 6, iDist 7, dGrade 8, iConsume 9, vecCuisines 10, iHasDeal 11, sBusinessUrl 12.
 */
public final class YiyaMeishiShopInfo extends Struct implements Cloneable {
    /**
     * Holds one empty string, so readList builds String elements for the phone tag.
     */
    static ArrayList cache_vecPhones = new ArrayList();
    static ArrayList cache_vecCuisines = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecPhones.add("");
        cache_vecCuisines.add(new MeishiInfoNode());
    }

    /**
     * The five strings start empty rather than null, so writeTo emits their tags by default.
     */
    public String sSid = "";
    public String sName = "";
    public String sAddress = "";
    public String sOralAddr = "";
    /**
     * Null until set or read, and then omitted by writeTo, as is vecCuisines.
     */
    public ArrayList vecPhones = null;
    /**
     * The three doubles and three ints are always written, whatever their values.
     */
    public double dSosoLatitude = 0.0;
    public double dSosoLongitude = 0.0;
    public int iDist = 0;
    public double dGrade = 0.0;
    public int iConsume = 0;
    public ArrayList vecCuisines = null;
    public int iHasDeal = 0;
    public String sBusinessUrl = "";

    /**
     * Also the constructor YiyaMeishiRsp uses for its sample list element.
     */
    public YiyaMeishiShopInfo() {
    }

    public final String className() {
        return "TIRI.YiyaMeishiShopInfo";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMeishiShopInfo";
    }

    public final String getSSid() {
        return this.sSid;
    }

    public final void setSSid(String sSid) {
        this.sSid = sSid;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSAddress() {
        return this.sAddress;
    }

    public final void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public final String getSOralAddr() {
        return this.sOralAddr;
    }

    public final void setSOralAddr(String sOralAddr) {
        this.sOralAddr = sOralAddr;
    }

    public final ArrayList getVecPhones() {
        return this.vecPhones;
    }

    public final void setVecPhones(ArrayList vecPhones) {
        this.vecPhones = vecPhones;
    }

    public final double getDSosoLatitude() {
        return this.dSosoLatitude;
    }

    public final void setDSosoLatitude(double dSosoLatitude) {
        this.dSosoLatitude = dSosoLatitude;
    }

    public final double getDSosoLongitude() {
        return this.dSosoLongitude;
    }

    public final void setDSosoLongitude(double dSosoLongitude) {
        this.dSosoLongitude = dSosoLongitude;
    }

    public final int getIDist() {
        return this.iDist;
    }

    public final void setIDist(int iDist) {
        this.iDist = iDist;
    }

    public final double getDGrade() {
        return this.dGrade;
    }

    public final void setDGrade(double dGrade) {
        this.dGrade = dGrade;
    }

    public final int getIConsume() {
        return this.iConsume;
    }

    public final void setIConsume(int iConsume) {
        this.iConsume = iConsume;
    }

    public final ArrayList getVecCuisines() {
        return this.vecCuisines;
    }

    public final void setVecCuisines(ArrayList vecCuisines) {
        this.vecCuisines = vecCuisines;
    }

    public final int getIHasDeal() {
        return this.iHasDeal;
    }

    public final void setIHasDeal(int iHasDeal) {
        this.iHasDeal = iHasDeal;
    }

    public final String getSBusinessUrl() {
        return this.sBusinessUrl;
    }

    public final void setSBusinessUrl(String sBusinessUrl) {
        this.sBusinessUrl = sBusinessUrl;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMeishiShopInfo)) {
            return false;
        }
        YiyaMeishiShopInfo other = (YiyaMeishiShopInfo) obj;
        // All thirteen fields are compared in tag order, doubles included, through
        // StructUtil.equals.
        return StructUtil.equals(this.sSid, other.sSid)
                && StructUtil.equals(this.sName, other.sName)
                && StructUtil.equals(this.sAddress, other.sAddress)
                && StructUtil.equals(this.sOralAddr, other.sOralAddr)
                && StructUtil.equals(this.vecPhones, other.vecPhones)
                && StructUtil.equals(this.dSosoLatitude, other.dSosoLatitude)
                && StructUtil.equals(this.dSosoLongitude, other.dSosoLongitude)
                && StructUtil.equals(this.iDist, other.iDist)
                && StructUtil.equals(this.dGrade, other.dGrade)
                && StructUtil.equals(this.iConsume, other.iConsume)
                && StructUtil.equals(this.vecCuisines, other.vecCuisines)
                && StructUtil.equals(this.iHasDeal, other.iHasDeal)
                && StructUtil.equals(this.sBusinessUrl, other.sBusinessUrl);
    }

    public final int hashCode() {
        try {
            // Prints the stack trace of an exception it throws and catches itself, then returns 0
            // on every call.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // Returns null if the superclass refuses and assertions are disabled.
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
        // With default values this writes eleven tags, 0 to 3, 5 to 9, 11 and 12, leaving out only
        // the two null lists at tags 4 and 10.
        if (this.sSid != null) {
            out.write(this.sSid, 0);
        }
        if (this.sName != null) {
            out.write(this.sName, 1);
        }
        if (this.sAddress != null) {
            out.write(this.sAddress, 2);
        }
        if (this.sOralAddr != null) {
            out.write(this.sOralAddr, 3);
        }
        if (this.vecPhones != null) {
            out.write(this.vecPhones, 4);
        }
        // The fixed fields fill tags 5 to 9 and 11 in between the guarded ones, so tag order stays
        // ascending whichever fields are null.
        out.write(this.dSosoLatitude, 5);
        out.write(this.dSosoLongitude, 6);
        out.write(this.iDist, 7);
        out.write(this.dGrade, 8);
        out.write(this.iConsume, 9);
        if (this.vecCuisines != null) {
            out.write(this.vecCuisines, 10);
        }
        out.write(this.iHasDeal, 11);
        if (this.sBusinessUrl != null) {
            out.write(this.sBusinessUrl, 12);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Reads tags in ascending order, the same order writeTo uses; strings need no prototype.
        this.sSid = in.readString(0, false);
        this.sName = in.readString(1, false);
        this.sAddress = in.readString(2, false);
        this.sOralAddr = in.readString(3, false);
        // Unchecked casts of lists built from the static templates: String elements for tag 4,
        // MeishiInfoNode elements for tag 10.
        this.vecPhones = (ArrayList) in.readList(cache_vecPhones, 4, false);
        // The double and int reads pass the field's current value, 0.0 or 0 on a new object, with
        // the same false flag as the others.
        this.dSosoLatitude = in.read(this.dSosoLatitude, 5, false);
        this.dSosoLongitude = in.read(this.dSosoLongitude, 6, false);
        this.iDist = in.read(this.iDist, 7, false);
        this.dGrade = in.read(this.dGrade, 8, false);
        this.iConsume = in.read(this.iConsume, 9, false);
        this.vecCuisines = (ArrayList) in.readList(cache_vecCuisines, 10, false);
        this.iHasDeal = in.read(this.iHasDeal, 11, false);
        this.sBusinessUrl = in.readString(12, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sSid, "sSid");
        formatter.display(this.sName, "sName");
        formatter.display(this.sAddress, "sAddress");
        formatter.display(this.sOralAddr, "sOralAddr");
        formatter.display(this.vecPhones, "vecPhones");
        formatter.display(this.dSosoLatitude, "dSosoLatitude");
        formatter.display(this.dSosoLongitude, "dSosoLongitude");
        formatter.display(this.iDist, "iDist");
        formatter.display(this.dGrade, "dGrade");
        formatter.display(this.iConsume, "iConsume");
        formatter.display(this.vecCuisines, "vecCuisines");
        formatter.display(this.iHasDeal, "iHasDeal");
        formatter.display(this.sBusinessUrl, "sBusinessUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Twelve fields are printed with true and the last one, sBusinessUrl, with false.
        formatter.displaySimple(this.sSid, true);
        formatter.displaySimple(this.sName, true);
        formatter.displaySimple(this.sAddress, true);
        formatter.displaySimple(this.sOralAddr, true);
        formatter.displaySimple(this.vecPhones, true);
        formatter.displaySimple(this.dSosoLatitude, true);
        formatter.displaySimple(this.dSosoLongitude, true);
        formatter.displaySimple(this.iDist, true);
        formatter.displaySimple(this.dGrade, true);
        formatter.displaySimple(this.iConsume, true);
        formatter.displaySimple(this.vecCuisines, true);
        formatter.displaySimple(this.iHasDeal, true);
        formatter.displaySimple(this.sBusinessUrl, false);
    }
}
