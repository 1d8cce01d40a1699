/*
 * Holds one time window as two longs, start and end, and moves it through the tagged stream under
 * tags 0 and 1. Both values are always written and read from the same tags. equals compares both,
 * and display and displaySimple print them in that order.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A time window in milliseconds; a valid one ends after it starts.
 */
public final class TimeSection extends Struct implements Cloneable
{
    public long uiTimeStart;
    public long uiTimeEnd;

    public final String className(){
        return "OPT.TimeSection";
    }
    public final String fullClassName(){
        return "OPT.TimeSection";
    }
    /**
     * The default window runs from 0 to 0, so it ends where it starts and is not a valid window
     * under the class rule.
     */
    public TimeSection(){
        uiTimeStart = 0L;
        uiTimeEnd = 0L;
    }
    /**
     * Stores both values as given, so callers decide whether the window is valid; for example,
     * (1000, 500) is kept as it is.
     */
    public TimeSection(long uiTimeStart,long uiTimeEnd){
        this.uiTimeStart = uiTimeStart;
        this.uiTimeEnd = uiTimeEnd;
    }
    public final long getUiTimeStart(){
        return uiTimeStart;
    }
    public final void setUiTimeStart(long uiTimeStart){
        this.uiTimeStart = uiTimeStart;
    }
    public final long getUiTimeEnd(){
        return uiTimeEnd;
    }
    public final void setUiTimeEnd(long uiTimeEnd){
        this.uiTimeEnd = uiTimeEnd;
    }
    public final boolean equals(Object o){
        if(!(o instanceof TimeSection))
            return false;
        TimeSection t = (TimeSection) o;
        return StructUtil.equals(uiTimeStart, t.uiTimeStart) && StructUtil.equals(uiTimeEnd, t.uiTimeEnd);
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
        _os.write(uiTimeStart, 0);
        _os.write(uiTimeEnd, 1);
    }
    public final void readFrom(TagInputStream _is){
        // Passing the current long value makes Java choose the long overload of read.
        uiTimeStart = _is.read(uiTimeStart, 0, false);
        uiTimeEnd = _is.read(uiTimeEnd, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(uiTimeStart, "uiTimeStart");
        _ds.display(uiTimeEnd, "uiTimeEnd");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(uiTimeStart, true);
        // false goes on uiTimeEnd, the last field printed.
        _ds.displaySimple(uiTimeEnd, false);
    }
}
