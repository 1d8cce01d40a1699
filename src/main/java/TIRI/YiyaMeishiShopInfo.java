package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * One shop or point of interest in a food search reply. sSid "poi" marks a point of
 * interest; coordinates are degrees.
 * Tags: sSid 0, sName 1, sAddress 2, sOralAddr 3, vecPhones 4, dSosoLatitude 5, dSosoLongitude 6, iDist 7, dGrade 8, iConsume 9, vecCuisines 10, iHasDeal 11, sBusinessUrl 12.
 */
public final class YiyaMeishiShopInfo extends h implements Cloneable {
    static ArrayList cache_vecPhones = new ArrayList();
    static ArrayList cache_vecCuisines = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecPhones.add("");
        cache_vecCuisines.add(new MeishiInfoNode());
    }

    public String sSid = "";
    public String sName = "";
    public String sAddress = "";
    public String sOralAddr = "";
    public ArrayList vecPhones = null;
    public double dSosoLatitude = 0.0;
    public double dSosoLongitude = 0.0;
    public int iDist = 0;
    public double dGrade = 0.0;
    public int iConsume = 0;
    public ArrayList vecCuisines = null;
    public int iHasDeal = 0;
    public String sBusinessUrl = "";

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
        return i.a((Object) this.sSid, (Object) other.sSid)
                && i.a((Object) this.sName, (Object) other.sName)
                && i.a((Object) this.sAddress, (Object) other.sAddress)
                && i.a((Object) this.sOralAddr, (Object) other.sOralAddr)
                && i.a(this.vecPhones, other.vecPhones)
                && i.a(this.dSosoLatitude, other.dSosoLatitude)
                && i.a(this.dSosoLongitude, other.dSosoLongitude)
                && i.a(this.iDist, other.iDist)
                && i.a(this.dGrade, other.dGrade)
                && i.a(this.iConsume, other.iConsume)
                && i.a(this.vecCuisines, other.vecCuisines)
                && i.a(this.iHasDeal, other.iHasDeal)
                && i.a((Object) this.sBusinessUrl, (Object) other.sBusinessUrl);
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
        if (this.sSid != null) {
            out.a(this.sSid, 0);
        }
        if (this.sName != null) {
            out.a(this.sName, 1);
        }
        if (this.sAddress != null) {
            out.a(this.sAddress, 2);
        }
        if (this.sOralAddr != null) {
            out.a(this.sOralAddr, 3);
        }
        if (this.vecPhones != null) {
            out.a(this.vecPhones, 4);
        }
        out.a(this.dSosoLatitude, 5);
        out.a(this.dSosoLongitude, 6);
        out.a(this.iDist, 7);
        out.a(this.dGrade, 8);
        out.a(this.iConsume, 9);
        if (this.vecCuisines != null) {
            out.a(this.vecCuisines, 10);
        }
        out.a(this.iHasDeal, 11);
        if (this.sBusinessUrl != null) {
            out.a(this.sBusinessUrl, 12);
        }
    }

    public final void readFrom(e in) {
        this.sSid = in.a(0, false);
        this.sName = in.a(1, false);
        this.sAddress = in.a(2, false);
        this.sOralAddr = in.a(3, false);
        this.vecPhones = (ArrayList) in.a_5(cache_vecPhones, 4, false);
        this.dSosoLatitude = in.a(this.dSosoLatitude, 5, false);
        this.dSosoLongitude = in.a(this.dSosoLongitude, 6, false);
        this.iDist = in.a(this.iDist, 7, false);
        this.dGrade = in.a(this.dGrade, 8, false);
        this.iConsume = in.a(this.iConsume, 9, false);
        this.vecCuisines = (ArrayList) in.a_5(cache_vecCuisines, 10, false);
        this.iHasDeal = in.a(this.iHasDeal, 11, false);
        this.sBusinessUrl = in.a(12, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSid, "sSid");
        formatter.a(this.sName, "sName");
        formatter.a(this.sAddress, "sAddress");
        formatter.a(this.sOralAddr, "sOralAddr");
        formatter.a(this.vecPhones, "vecPhones");
        formatter.a(this.dSosoLatitude, "dSosoLatitude");
        formatter.a(this.dSosoLongitude, "dSosoLongitude");
        formatter.a(this.iDist, "iDist");
        formatter.a(this.dGrade, "dGrade");
        formatter.a(this.iConsume, "iConsume");
        formatter.a(this.vecCuisines, "vecCuisines");
        formatter.a(this.iHasDeal, "iHasDeal");
        formatter.a(this.sBusinessUrl, "sBusinessUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSid, true);
        formatter.a(this.sName, true);
        formatter.a(this.sAddress, true);
        formatter.a(this.sOralAddr, true);
        formatter.a(this.vecPhones, true);
        formatter.a(this.dSosoLatitude, true);
        formatter.a(this.dSosoLongitude, true);
        formatter.a(this.iDist, true);
        formatter.a(this.dGrade, true);
        formatter.a(this.iConsume, true);
        formatter.a(this.vecCuisines, true);
        formatter.a(this.iHasDeal, true);
        formatter.a(this.sBusinessUrl, false);
    }
}
