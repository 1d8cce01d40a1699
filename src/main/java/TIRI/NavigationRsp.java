/*
 * Holds a navigation answer as seven tagged fields: three ints under tags 0 to 2, two strings
 * under 3 and 4, a byte array under 5 and a string list under 6. writeTo emits them in tag order
 * and skips any reference field that is null. readFrom reads the same tags back and uses the
 * static templates to tell the reader the array type and the list element type. equals compares
 * all seven fields pairwise, and display and displaySimple render them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Navigation answer: sub-command, latitude and longitude in millionths of a degree, address,
 * city, the encoded sub-answer and the parameters to send back with a location, tags 0 to 6.
 */
public final class NavigationRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vNaviData = new byte[]{0};
    /**
     * This list is shared by every instance and is built once when the class loads. Adding or
     * removing elements would change how every instance reads tag 6.
     */
    static ArrayList cache_vsParam = new ArrayList();

    static {
        cache_vsParam.add("");
    }

    /**
     * The int fields start at 0 and are always written, so a zero latitude or longitude still
     * appears in the output.
     */
    public int iSubCmd = 0;
    public int lat = 0;
    public int lon = 0;
    public String sAddr = "";
    public String sCity = "";
    /**
     * The byte array and the list start as null, so unless they are set, writeTo leaves tags 5 and
     * 6 out.
     */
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
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.lat, other.lat)
                && StructUtil.equals(this.lon, other.lon)
                && StructUtil.equals(this.sAddr, other.sAddr)
                && StructUtil.equals(this.sCity, other.sCity)
                && StructUtil.equals(this.vNaviData, other.vNaviData)
                && StructUtil.equals(this.vsParam, other.vsParam);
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
            // Delegates to the superclass. If CloneNotSupportedException is caught, null is
            // returned unless assertions are enabled.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // The ints go first with no guard, then each reference field only if it is non-null. These
        // tag numbers must stay in step with readFrom.
        out.write(this.iSubCmd, 0);
        out.write(this.lat, 1);
        out.write(this.lon, 2);
        if (this.sAddr != null) {
            out.write(this.sAddr, 3);
        }
        if (this.sCity != null) {
            out.write(this.sCity, 4);
        }
        // vNaviData is written whole as bytes under tag 5, and nothing here looks inside it.
        if (this.vNaviData != null) {
            out.write(this.vNaviData, 5);
        }
        if (this.vsParam != null) {
            out.write(this.vsParam, 6);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Each int read passes the field's current value along with its tag and stores the int
        // that comes back.
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.lat = in.read(this.lat, 1, false);
        this.lon = in.read(this.lon, 2, false);
        this.sAddr = in.readString(3, false);
        this.sCity = in.readString(4, false);
        // The cast relies on the reader returning a value of the template's type, a byte array.
        this.vNaviData = (byte[]) in.read(cache_vNaviData, 5, false);
        // The list is a raw ArrayList with no declared element type, so code that reads vsParam
        // must cast each element itself.
        this.vsParam = (ArrayList) in.readList(cache_vsParam, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.lat, "lat");
        formatter.display(this.lon, "lon");
        formatter.display(this.sAddr, "sAddr");
        formatter.display(this.sCity, "sCity");
        formatter.display(this.vNaviData, "vNaviData");
        formatter.display(this.vsParam, "vsParam");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.lat, true);
        formatter.displaySimple(this.lon, true);
        formatter.displaySimple(this.sAddr, true);
        formatter.displaySimple(this.sCity, true);
        formatter.displaySimple(this.vNaviData, true);
        // Every field but vsParam, the last, passes true.
        formatter.displaySimple(this.vsParam, false);
    }
}
