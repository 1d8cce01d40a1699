/*
 * Holds one trigger rule, a type code plus lists and counts for it, and moves it through the
 * tagged stream under tags 0 to 6 in field order. writeTo always writes the type and the three
 * ints, and writes each list only when non-null. readFrom reads the same tags and gives readList
 * the static cache lists as examples of each list's element type. equals covers all seven fields,
 * while display and displaySimple print only the type.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * What makes an egg play. iTriggerType holds an ETriggerType value; the others are the trigger's
 * terms: the time sections (time), the theme ids (theme) or the weather types (weather) it plays
 * in, how long it plays (seconds), how often at most and with what chance (percent).
 */
public final class TriggerEvent extends Struct implements Cloneable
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
    /**
     * Only the type is set; the lists stay null and the three ints stay 0 until set, so a freshly
     * built event writes tags 0, 4, 5 and 6.
     */
    public TriggerEvent(){
        iTriggerType = 0;
    }
    /**
     * Sets only the type; the other six fields keep their Java defaults.
     */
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
        // Compares all seven fields, the lists included, even though display shows only the type.
        return StructUtil.equals(iTriggerType, t.iTriggerType) && StructUtil.equals(vTimeSection, t.vTimeSection) && StructUtil.equals(vThemeId, t.vThemeId) && StructUtil.equals(vWeatherType, t.vWeatherType) && StructUtil.equals(iDuration, t.iDuration) && StructUtil.equals(iExecuteCount, t.iExecuteCount) && StructUtil.equals(iExecuteProba, t.iExecuteProba);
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
        _os.write(iTriggerType, 0);
        if(vTimeSection != null)
            _os.write(vTimeSection, 1);
        if(vThemeId != null)
            _os.write(vThemeId, 2);
        if(vWeatherType != null)
            _os.write(vWeatherType, 3);
        _os.write(iDuration, 4);
        _os.write(iExecuteCount, 5);
        _os.write(iExecuteProba, 6);
    }
    public final void readFrom(TagInputStream _is){
        iTriggerType = _is.read(iTriggerType, 0, false);
        // The cast yields a raw ArrayList assigned to a typed field. The cache lists' single
        // entries, a TimeSection, a "" and an Integer 0, are the examples of what tags 1, 2 and 3
        // hold.
        vTimeSection = (ArrayList)_is.readList(cache_vTimeSection, 1, false);
        vThemeId = (ArrayList)_is.readList(cache_vThemeId, 2, false);
        vWeatherType = (ArrayList)_is.readList(cache_vWeatherType, 3, false);
        iDuration = _is.read(iDuration, 4, false);
        iExecuteCount = _is.read(iExecuteCount, 5, false);
        iExecuteProba = _is.read(iExecuteProba, 6, false);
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
        StructFormatter _ds = new StructFormatter(sb, l);
        // Only iTriggerType is printed; the lists and counts do not appear.
        _ds.display(iTriggerType, "iTriggerType");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iTriggerType, false);
    }
}
