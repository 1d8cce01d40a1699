package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One day of weather: the day (yyyyMMdd) and weekday, the weather's words and index, the day's
 * highest, lowest and current temperatures, the wind and its force, the air quality and the
 * clothing advice. Strings travel under tags 0 to 9 and 11, the index under 10.
 */
public final class QubeWeather extends h implements Cloneable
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
        return i.a((Object) sDay, (Object) t.sDay) && i.a((Object) sWeather, (Object) t.sWeather)
                && i.a((Object) sMaxT, (Object) t.sMaxT) && i.a((Object) sMinT, (Object) t.sMinT)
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
    public final void writeTo(g _os){
        String[] values = {sDay, sWeek, sWeather, sMaxT, sMinT, sCurrentT, sWind, sWindPower, sAQI, sClothes};
        for (int n = 0; n < values.length; n++) {
            if (values[n] != null)
                _os.a(values[n], n);
        }
        _os.a(iWeatherIndex, 10);
        if (sAQIDes != null)
            _os.a(sAQIDes, 11);
    }
    public final void readFrom(e _is){
        sDay = _is.a(0, false);
        sWeek = _is.a(1, false);
        sWeather = _is.a(2, false);
        sMaxT = _is.a(3, false);
        sMinT = _is.a(4, false);
        sCurrentT = _is.a(5, false);
        sWind = _is.a(6, false);
        sWindPower = _is.a(7, false);
        sAQI = _is.a(8, false);
        sClothes = _is.a(9, false);
        iWeatherIndex = _is.a(iWeatherIndex, 10, false);
        sAQIDes = _is.a(11, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sDay, "sDay");
        _ds.a(sWeather, "sWeather");
        _ds.a(sMaxT, "sMaxT");
        _ds.a(sMinT, "sMinT");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
    }
}
