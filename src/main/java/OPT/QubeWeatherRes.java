package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Weather answer: city name from the server and one entry per day.
 */
public final class QubeWeatherRes extends h implements Cloneable
{
    public String sCityStr;
    public ArrayList vcQubeWeather;

    public final String className(){
        return "OPT.QubeWeatherRes";
    }
    public final String fullClassName(){
        return "OPT.QubeWeatherRes";
    }
    public QubeWeatherRes(){
        sCityStr = "";
        vcQubeWeather = null;
    }
    public QubeWeatherRes(String sCityStr,ArrayList vcQubeWeather){
        this.sCityStr = sCityStr;
        this.vcQubeWeather = vcQubeWeather;
    }
    public final String getSCityStr(){
        return sCityStr;
    }
    public final void setSCityStr(String sCityStr){
        this.sCityStr = sCityStr;
    }
    public final ArrayList getVcQubeWeather(){
        return vcQubeWeather;
    }
    public final void setVcQubeWeather(ArrayList vcQubeWeather){
        this.vcQubeWeather = vcQubeWeather;
    }
    public final boolean equals(Object o){
        if(!(o instanceof QubeWeatherRes))
            return false;
        QubeWeatherRes t = (QubeWeatherRes) o;
        return i.a((Object) sCityStr, (Object) t.sCityStr) && i.a((Object) vcQubeWeather, (Object) t.vcQubeWeather);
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
        if(sCityStr != null)
            _os.a(sCityStr, 0);
        if(vcQubeWeather != null)
            _os.a(vcQubeWeather, 1);
    }
    public final void readFrom(e _is){
        sCityStr = _is.a(0, false);
        vcQubeWeather = (ArrayList)_is.a_5(cache_vcQubeWeather, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sCityStr, "sCityStr");
        _ds.a(vcQubeWeather, "vcQubeWeather");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sCityStr, true);
        _ds.a(vcQubeWeather, false);
    }
    static ArrayList cache_vcQubeWeather;
    static {
        cache_vcQubeWeather = new ArrayList();
        cache_vcQubeWeather.add(new QubeWeather());
    }
}
