package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Weather reply: the city, the forecast days with the index of the day asked for, and
 * the candidate cities when the city is ambiguous.
 * Tags: iSubCmd 0, iDayIndex 1, stWeatherCity 2, vcWeatherInfo 3, stCityInfoVec 4.
 */
public final class YiyaWeatherRsp extends h implements Cloneable {
    static CityInfo cache_stWeatherCity = new CityInfo();
    static ArrayList cache_vcWeatherInfo = new ArrayList();
    static CityInfoVec cache_stCityInfoVec = new CityInfoVec();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcWeatherInfo.add(new WeatherSimple());
    }

    public int iSubCmd = 0;
    public int iDayIndex = 0;
    public CityInfo stWeatherCity = null;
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
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.iDayIndex, other.iDayIndex)
                && i.a(this.stWeatherCity, other.stWeatherCity)
                && i.a(this.vcWeatherInfo, other.vcWeatherInfo)
                && i.a(this.stCityInfoVec, other.stCityInfoVec);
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
        out.a(this.iSubCmd, 0);
        out.a(this.iDayIndex, 1);
        if (this.stWeatherCity != null) {
            out.a(this.stWeatherCity, 2);
        }
        if (this.vcWeatherInfo != null) {
            out.a(this.vcWeatherInfo, 3);
        }
        if (this.stCityInfoVec != null) {
            out.a(this.stCityInfoVec, 4);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.iDayIndex = in.a(this.iDayIndex, 1, false);
        this.stWeatherCity = (CityInfo) in.a(cache_stWeatherCity, 2, false);
        this.vcWeatherInfo = (ArrayList) in.a_5(cache_vcWeatherInfo, 3, false);
        this.stCityInfoVec = (CityInfoVec) in.a(cache_stCityInfoVec, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.iDayIndex, "iDayIndex");
        formatter.a(this.stWeatherCity, "stWeatherCity");
        formatter.a(this.vcWeatherInfo, "vcWeatherInfo");
        formatter.a(this.stCityInfoVec, "stCityInfoVec");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.iDayIndex, true);
        formatter.a(this.stWeatherCity, true);
        formatter.a(this.vcWeatherInfo, true);
        formatter.a(this.stCityInfoVec, false);
    }
}
