package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Navigation answer: sub-command, latitude and longitude in millionths of a degree, address,
 * city, the encoded sub-answer and the parameters to send back with a location, tags 0 to 6.
 */
public final class NavigationRsp extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vNaviData = new byte[]{0};
    static ArrayList cache_vsParam = new ArrayList();

    static {
        cache_vsParam.add("");
    }

    public int iSubCmd = 0;
    public int lat = 0;
    public int lon = 0;
    public String sAddr = "";
    public String sCity = "";
    public byte[] vNaviData = null;
    public ArrayList vsParam = null;

    public NavigationRsp() {
    }

    public NavigationRsp(int iSubCmd, int lat, int lon, String sAddr, String sCity, byte[] vNaviData, ArrayList vsParam) {
        this.iSubCmd = iSubCmd;
        this.lat = lat;
        this.lon = lon;
        this.sAddr = sAddr;
        this.sCity = sCity;
        this.vNaviData = vNaviData;
        this.vsParam = vsParam;
    }

    public final String className() {
        return "TIRI.NavigationRsp";
    }

    public final String fullClassName() {
        return "TIRI.NavigationRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final int getLat() {
        return this.lat;
    }

    public final void setLat(int lat) {
        this.lat = lat;
    }

    public final int getLon() {
        return this.lon;
    }

    public final void setLon(int lon) {
        this.lon = lon;
    }

    public final String getSAddr() {
        return this.sAddr;
    }

    public final void setSAddr(String sAddr) {
        this.sAddr = sAddr;
    }

    public final String getSCity() {
        return this.sCity;
    }

    public final void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public final byte[] getVNaviData() {
        return this.vNaviData;
    }

    public final void setVNaviData(byte[] vNaviData) {
        this.vNaviData = vNaviData;
    }

    public final ArrayList getVsParam() {
        return this.vsParam;
    }

    public final void setVsParam(ArrayList vsParam) {
        this.vsParam = vsParam;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NavigationRsp)) {
            return false;
        }
        NavigationRsp other = (NavigationRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.lat, other.lat)
                && i.a(this.lon, other.lon)
                && i.a((Object) this.sAddr, (Object) other.sAddr)
                && i.a((Object) this.sCity, (Object) other.sCity)
                && i.a(this.vNaviData, other.vNaviData)
                && i.a(this.vsParam, other.vsParam);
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
        out.a(this.iSubCmd, 0);
        out.a(this.lat, 1);
        out.a(this.lon, 2);
        if (this.sAddr != null) {
            out.a(this.sAddr, 3);
        }
        if (this.sCity != null) {
            out.a(this.sCity, 4);
        }
        if (this.vNaviData != null) {
            out.a(this.vNaviData, 5);
        }
        if (this.vsParam != null) {
            out.a(this.vsParam, 6);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.lat = in.a(this.lat, 1, false);
        this.lon = in.a(this.lon, 2, false);
        this.sAddr = in.a(3, false);
        this.sCity = in.a(4, false);
        this.vNaviData = (byte[]) in.a(cache_vNaviData, 5, false);
        this.vsParam = (ArrayList) in.a_5(cache_vsParam, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.lat, "lat");
        formatter.a(this.lon, "lon");
        formatter.a(this.sAddr, "sAddr");
        formatter.a(this.sCity, "sCity");
        formatter.a(this.vNaviData, "vNaviData");
        formatter.a(this.vsParam, "vsParam");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.lat, true);
        formatter.a(this.lon, true);
        formatter.a(this.sAddr, true);
        formatter.a(this.sCity, true);
        formatter.a(this.vNaviData, true);
        formatter.a(this.vsParam, false);
    }
}
