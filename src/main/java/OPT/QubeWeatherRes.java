/*
 * Holds a weather answer, a city string and a list of days, and moves it through the tagged stream
 * under tags 0 and 1. readFrom uses the static cache_vcQubeWeather, a list holding one empty
 * QubeWeather, as the example for the list at tag 1. The getters and setters give plain access to
 * the same public fields.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Weather answer: city name from the server and one entry per day.
 */
public final class QubeWeatherRes extends Struct implements Cloneable
{
    public String sCityStr;
    public ArrayList vcQubeWeather;

    public final String className(){
        return "OPT.QubeWeatherRes";
    }
    public final String fullClassName(){
        return "OPT.QubeWeatherRes";
    }
    /**
     * The no-argument form leaves vcQubeWeather null, so writeTo then writes only the city under
     * tag 0.
     */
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
        return StructUtil.equals(sCityStr, t.sCityStr) && StructUtil.equals(vcQubeWeather, t.vcQubeWeather);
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
        // Each field is written only when it is non-null, so a reader finds a tag missing whenever
        // its field was null.
        if(sCityStr != null)
            _os.write(sCityStr, 0);
        if(vcQubeWeather != null)
            _os.write(vcQubeWeather, 1);
    }
    public final void readFrom(TagInputStream _is){
        sCityStr = _is.readString(0, false);
        // readList gets cache_vcQubeWeather as its example of tag 1. That list is built once in
        // the static block and shared by every read.
        vcQubeWeather = (ArrayList)_is.readList(cache_vcQubeWeather, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sCityStr, "sCityStr");
        _ds.display(vcQubeWeather, "vcQubeWeather");
    }
    /**
     * Unlike display, this passes no field names, only the values, with false on the last one.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sCityStr, true);
        _ds.displaySimple(vcQubeWeather, false);
    }
    static ArrayList cache_vcQubeWeather;
    static {
        cache_vcQubeWeather = new ArrayList();
        cache_vcQubeWeather.add(new QubeWeather());
    }
}
