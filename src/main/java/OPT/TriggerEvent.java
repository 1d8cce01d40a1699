package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * What makes an egg play. iTriggerType holds an ETriggerType value; the others are the trigger's
 * terms: the time sections (time), the theme ids (theme) or the weather types (weather) it plays
 * in, how long it plays (seconds), how often at most and with what chance (percent).
 */
public final class TriggerEvent extends h implements Cloneable
{
    public int iTriggerType;
    public ArrayList<TimeSection> vTimeSection;
    public ArrayList<String> vThemeId;
    public ArrayList<Integer> vWeatherType;
    public int iDuration;
    public int iExecuteCount;
    public int iExecuteProba;

    public final String className(){
        return "OPT.TriggerEvent";
    }
    public final String fullClassName(){
        return "OPT.TriggerEvent";
    }
    public TriggerEvent(){
        iTriggerType = 0;
    }
    public TriggerEvent(int iTriggerType){
        this.iTriggerType = iTriggerType;
    }
    public final int getITriggerType(){
        return iTriggerType;
    }
    public final void setITriggerType(int iTriggerType){
        this.iTriggerType = iTriggerType;
    }
    public final boolean equals(Object o){
        if(!(o instanceof TriggerEvent))
            return false;
        TriggerEvent t = (TriggerEvent) o;
        return i.a(iTriggerType, t.iTriggerType) && i.a(vTimeSection, t.vTimeSection) && i.a(vThemeId, t.vThemeId) && i.a(vWeatherType, t.vWeatherType) && i.a(iDuration, t.iDuration) && i.a(iExecuteCount, t.iExecuteCount) && i.a(iExecuteProba, t.iExecuteProba);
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
        _os.a(iTriggerType, 0);
        if(vTimeSection != null)
            _os.a(vTimeSection, 1);
        if(vThemeId != null)
            _os.a(vThemeId, 2);
        if(vWeatherType != null)
            _os.a(vWeatherType, 3);
        _os.a(iDuration, 4);
        _os.a(iExecuteCount, 5);
        _os.a(iExecuteProba, 6);
    }
    public final void readFrom(e _is){
        iTriggerType = _is.a(iTriggerType, 0, false);
        vTimeSection = (ArrayList)_is.a_5(cache_vTimeSection, 1, false);
        vThemeId = (ArrayList)_is.a_5(cache_vThemeId, 2, false);
        vWeatherType = (ArrayList)_is.a_5(cache_vWeatherType, 3, false);
        iDuration = _is.a(iDuration, 4, false);
        iExecuteCount = _is.a(iExecuteCount, 5, false);
        iExecuteProba = _is.a(iExecuteProba, 6, false);
    }
    static ArrayList<TimeSection> cache_vTimeSection;
    static ArrayList<String> cache_vThemeId;
    static ArrayList<Integer> cache_vWeatherType;
    static {
        cache_vTimeSection = new ArrayList<TimeSection>();
        cache_vTimeSection.add(new TimeSection());
        cache_vThemeId = new ArrayList<String>();
        cache_vThemeId.add("");
        cache_vWeatherType = new ArrayList<Integer>();
        cache_vWeatherType.add(Integer.valueOf(0));
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iTriggerType, "iTriggerType");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iTriggerType, false);
    }
}
