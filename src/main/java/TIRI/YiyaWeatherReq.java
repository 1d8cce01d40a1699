/*
 * Carries a weather request type, an optional city and an optional opaque location blob, and
 * serializes them under tags 0 to 2. The int is always written and the two references only when
 * set. readFrom reads the same tags back, passing the static samples so the reader expects a
 * CityInfo for tag 1 and a byte array for tag 2.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Weather request: iReq 1 asks for a chosen city, 0 for the encoded location.
 * Tags: iReq 0, stCityInfo 1, vLBSKeyData 2.
 */
public final class YiyaWeatherReq extends Struct implements Cloneable {
    static CityInfo cache_stCityInfo = new CityInfo();
    /**
     * A one-element byte array passed to the reader in readFrom to mark tag 2 as byte data; no
     * other shown code reads it.
     */
    static byte[] cache_vLBSKeyData = new byte[]{0};

    public int iReq = 0;
    public CityInfo stCityInfo = null;
    /**
     * The array is stored and returned by reference. A caller who changes it after setVLBSKeyData
     * changes what writeTo later emits.
     */
    public byte[] vLBSKeyData = null;

    public YiyaWeatherReq() {
    }

    public final String className() {
        return "TIRI.YiyaWeatherReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaWeatherReq";
    }

    public final int getIReq() {
        return this.iReq;
    }

    public final void setIReq(int iReq) {
        this.iReq = iReq;
    }

    public final CityInfo getStCityInfo() {
        return this.stCityInfo;
    }

    public final void setStCityInfo(CityInfo stCityInfo) {
        this.stCityInfo = stCityInfo;
    }

    public final byte[] getVLBSKeyData() {
        return this.vLBSKeyData;
    }

    public final void setVLBSKeyData(byte[] vLBSKeyData) {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaWeatherReq)) {
            return false;
        }
        YiyaWeatherReq other = (YiyaWeatherReq) obj;
        // All three fields, the int, the city and the byte array, take part in equality.
        return StructUtil.equals(this.iReq, other.iReq)
                && StructUtil.equals(this.stCityInfo, other.stCityInfo)
                && StructUtil.equals(this.vLBSKeyData, other.vLBSKeyData);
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
        // Example: with iReq 1, a city set and no location data, tags 0 and 1 are written and tag
        // 2 is left out.
        out.write(this.iReq, 0);
        if (this.stCityInfo != null) {
            out.write(this.stCityInfo, 1);
        }
        if (this.vLBSKeyData != null) {
            out.write(this.vLBSKeyData, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iReq = in.read(this.iReq, 0, false);
        this.stCityInfo = (CityInfo) in.read(cache_stCityInfo, 1, false);
        // The result is cast to byte[], which is the type of the sample passed in. The tag numbers
        // here must match those in writeTo.
        this.vLBSKeyData = (byte[]) in.read(cache_vLBSKeyData, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iReq, "iReq");
        formatter.display(this.stCityInfo, "stCityInfo");
        formatter.display(this.vLBSKeyData, "vLBSKeyData");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iReq, true);
        formatter.displaySimple(this.stCityInfo, true);
        formatter.displaySimple(this.vLBSKeyData, false);
    }
}
