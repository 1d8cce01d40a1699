package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * What makes an egg play. iTriggerType holds an ETriggerType value.
 */
public final class TriggerEvent extends h implements Cloneable
{
    public int iTriggerType;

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
        if(o == null)
            return false;
        TriggerEvent t = (TriggerEvent) o;
        return i.a(iTriggerType, t.iTriggerType);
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
    }
    public final void readFrom(e _is){
        iTriggerType = _is.a(iTriggerType, 0, false);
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
