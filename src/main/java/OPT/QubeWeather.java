package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.taf.a.e;

/**
 * One day of weather. No field is read by the current sources.
 */
public final class QubeWeather extends h implements Cloneable
{

    public final String className(){
        return "OPT.QubeWeather";
    }
    public final String fullClassName(){
        return "OPT.QubeWeather";
    }
    public QubeWeather(){
    }
    public final boolean equals(Object o){
        if(o == null)
            return false;
        QubeWeather t = (QubeWeather) o;
        // No fields yet, so any two instances are equal.
        return true;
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
    }
    public final void readFrom(e _is){
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
    }
}
