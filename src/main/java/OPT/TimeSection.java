package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A time window in milliseconds; a valid one ends after it starts.
 */
public final class TimeSection extends h implements Cloneable
{
    public long uiTimeStart;
    public long uiTimeEnd;

    public final String className(){
        return "OPT.TimeSection";
    }
    public final String fullClassName(){
        return "OPT.TimeSection";
    }
    public TimeSection(){
        uiTimeStart = 0L;
        uiTimeEnd = 0L;
    }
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
        return i.a(uiTimeStart, t.uiTimeStart) && i.a(uiTimeEnd, t.uiTimeEnd);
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
        _os.a(uiTimeStart, 0);
        _os.a(uiTimeEnd, 1);
    }
    public final void readFrom(e _is){
        uiTimeStart = _is.a(uiTimeStart, 0, false);
        uiTimeEnd = _is.a(uiTimeEnd, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(uiTimeStart, "uiTimeStart");
        _ds.a(uiTimeEnd, "uiTimeEnd");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(uiTimeStart, true);
        _ds.a(uiTimeEnd, false);
    }
}
