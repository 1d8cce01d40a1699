/*
 * Holds a weather answer made of two ints, an optional city, an optional list of per-day entries
 * and an optional group of candidate cities. It moves the answer through the tagged stream under
 * tags 0 to 4. writeTo always puts out the two ints and each reference only when it is non-null.
 * readFrom reads the same tags back: it uses readList with the list sample for tag 3, and plain
 * read with the struct samples for tags 2 and 4. The display methods list the fields in the same
 * tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Weather reply: the city, the forecast days with the index of the day asked for, and
 * the candidate cities when the city is ambiguous.
 * Tags: iSubCmd 0, iDayIndex 1, stWeatherCity 2, vcWeatherInfo 3, stCityInfoVec 4.
 */
public final class YiyaWeatherRsp extends Struct implements Cloneable {
    static CityInfo cache_stWeatherCity = new CityInfo();
    /**
     * A raw ArrayList, so the compiler checks no element type; the static block below gives the
     * reader its expected element type.
     */
    static ArrayList cache_vcWeatherInfo = new ArrayList();
    static CityInfoVec cache_stCityInfoVec = new CityInfoVec();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcWeatherInfo.add(new WeatherSimple());
    }

    public int iSubCmd = 0;
    /**
     * Starts at 0 and is always written, so a reader cannot tell an unset index from an explicit
     * 0.
     */
    public int iDayIndex = 0;
    public CityInfo stWeatherCity = null;
    /**
     * The list and the city group start null and stay out of writeTo until set. An empty list is
     * not null, so it is written.
     */
    public ArrayList vcWeatherInfo = null;
    public CityInfoVec stCityInfoVec = null;

    public YiyaWeatherRsp() {
    }

    public final String className() {
        return "TIRI.YiyaWeatherRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaWeatherRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final int getIDayIndex() {
        return this.iDayIndex;
    }

    public final void setIDayIndex(int iDayIndex) {
        this.iDayIndex = iDayIndex;
    }

    public final CityInfo getStWeatherCity() {
        return this.stWeatherCity;
    }

    public final void setStWeatherCity(CityInfo stWeatherCity) {
        this.stWeatherCity = stWeatherCity;
    }

    public final ArrayList getVcWeatherInfo() {
        return this.vcWeatherInfo;
    }

    public final void setVcWeatherInfo(ArrayList vcWeatherInfo) {
        this.vcWeatherInfo = vcWeatherInfo;
    }

    public final CityInfoVec getStCityInfoVec() {
        return this.stCityInfoVec;
    }

    public final void setStCityInfoVec(CityInfoVec stCityInfoVec) {
        this.stCityInfoVec = stCityInfoVec;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaWeatherRsp)) {
            return false;
        }
        YiyaWeatherRsp other = (YiyaWeatherRsp) obj;
        // All five fields must match; the list comparison goes through StructUtil like the scalar
        // ones.
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.iDayIndex, other.iDayIndex)
                && StructUtil.equals(this.stWeatherCity, other.stWeatherCity)
                && StructUtil.equals(this.vcWeatherInfo, other.vcWeatherInfo)
                && StructUtil.equals(this.stCityInfoVec, other.stCityInfoVec);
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
        out.write(this.iSubCmd, 0);
        // Both ints go out unconditionally before the optional fields, which keeps the tags in
        // rising order 0 to 4.
        out.write(this.iDayIndex, 1);
        if (this.stWeatherCity != null) {
            out.write(this.stWeatherCity, 2);
        }
        if (this.vcWeatherInfo != null) {
            out.write(this.vcWeatherInfo, 3);
        }
        if (this.stCityInfoVec != null) {
            out.write(this.stCityInfoVec, 4);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.iDayIndex = in.read(this.iDayIndex, 1, false);
        this.stWeatherCity = (CityInfo) in.read(cache_stWeatherCity, 2, false);
        // Only the list tag goes through readList; tags 2 and 4 hold single structs and use read
        // with their own samples.
        this.vcWeatherInfo = (ArrayList) in.readList(cache_vcWeatherInfo, 3, false);
        this.stCityInfoVec = (CityInfoVec) in.read(cache_stCityInfoVec, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.iDayIndex, "iDayIndex");
        formatter.display(this.stWeatherCity, "stWeatherCity");
        formatter.display(this.vcWeatherInfo, "vcWeatherInfo");
        formatter.display(this.stCityInfoVec, "stCityInfoVec");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.iDayIndex, true);
        formatter.displaySimple(this.stWeatherCity, true);
        formatter.displaySimple(this.vcWeatherInfo, true);
        // The final field gets false and the others true, matching the pattern in the other
        // structs.
        formatter.displaySimple(this.stCityInfoVec, false);
    }
}
