/*
 * Holds one day's weather and moves it through the tagged stream. writeTo sends ten strings in a
 * loop under tags 0 to 9, then the index and sAQIDes. readFrom reads the same tags one call at a
 * time, so the order of the values array in writeTo must match the tag of each readString call.
 * equals and display look at only some of the fields.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One day of weather: the day (yyyyMMdd) and weekday, the weather's words and index, the day's
 * highest, lowest and current temperatures, the wind and its force, the air quality and the
 * clothing advice. Strings travel under tags 0 to 9 and 11, the index under 10.
 */
public final class QubeWeather extends Struct implements Cloneable
{
    public String sDay = "";
    public String sWeek = "";
    public String sWeather = "";
    public String sMaxT = "";
    public String sMinT = "";
    public String sCurrentT = "";
    public String sWind = "";
    public String sWindPower = "";
    public String sAQI = "";
    public String sClothes = "";
    public int iWeatherIndex;
    public String sAQIDes = "";

    public final String className(){
        return "OPT.QubeWeather";
    }
    public final String fullClassName(){
        return "OPT.QubeWeather";
    }
    public QubeWeather(){
    }
    public final boolean equals(Object o){
        if(!(o instanceof QubeWeather))
            return false;
        QubeWeather t = (QubeWeather) o;
        // Only the date, the weather words, the highest and lowest temperatures and the index
        // count here, so two days that differ only in week, current temperature, wind, AQI,
        // clothes or sAQIDes are equal.
        return StructUtil.equals(sDay, t.sDay) && StructUtil.equals(sWeather, t.sWeather)
                && StructUtil.equals(sMaxT, t.sMaxT) && StructUtil.equals(sMinT, t.sMinT)
                && iWeatherIndex == t.iWeatherIndex;
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    public final Object clone(){
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException ex){
            assert false;
        }
        return o;
    }
    public final void writeTo(TagOutputStream _os){
        // Each string's array position is its tag: sMaxT sits at index 3, so it is written under
        // tag 3 and read back by readString(3, false). Inserting a field in the middle would shift
        // every later tag.
        String[] values = {sDay, sWeek, sWeather, sMaxT, sMinT, sCurrentT, sWind, sWindPower, sAQI, sClothes};
        for (int n = 0; n < values.length; n++) {
            // A null string is skipped, which leaves its tag out of the stream.
            if (values[n] != null)
                _os.write(values[n], n);
        }
        _os.write(iWeatherIndex, 10);
        if (sAQIDes != null)
            _os.write(sAQIDes, 11);
    }
    public final void readFrom(TagInputStream _is){
        sDay = _is.readString(0, false);
        sWeek = _is.readString(1, false);
        sWeather = _is.readString(2, false);
        sMaxT = _is.readString(3, false);
        sMinT = _is.readString(4, false);
        sCurrentT = _is.readString(5, false);
        sWind = _is.readString(6, false);
        sWindPower = _is.readString(7, false);
        sAQI = _is.readString(8, false);
        sClothes = _is.readString(9, false);
        // Passing the current value makes Java choose the int overload of read.
        iWeatherIndex = _is.read(iWeatherIndex, 10, false);
        sAQIDes = _is.readString(11, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sDay, "sDay");
        _ds.display(sWeather, "sWeather");
        _ds.display(sMaxT, "sMaxT");
        _ds.display(sMinT, "sMinT");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
    }
}
