package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * How an operate unit opens its app: parameter type, intent action and parameter string.
 */
public final class OptAppParam extends h implements Cloneable
{
    public int eParamType;
    public String sAction;
    public String sParamStr;

    public final String className(){
        return "TRom.OptAppParam";
    }
    public final String fullClassName(){
        return "TRom.OptAppParam";
    }
    public OptAppParam(){
        eParamType = 0;
        sAction = "";
        sParamStr = "";
    }
    public OptAppParam(int eParamType,String sAction,String sParamStr){
        this.eParamType = eParamType;
        this.sAction = sAction;
        this.sParamStr = sParamStr;
    }
    public final int getEParamType(){
        return eParamType;
    }
    public final void setEParamType(int eParamType){
        this.eParamType = eParamType;
    }
    public final String getSAction(){
        return sAction;
    }
    public final void setSAction(String sAction){
        this.sAction = sAction;
    }
    public final String getSParamStr(){
        return sParamStr;
    }
    public final void setSParamStr(String sParamStr){
        this.sParamStr = sParamStr;
    }
    public final boolean equals(Object o){
        if(!(o instanceof OptAppParam))
            return false;
        OptAppParam t = (OptAppParam) o;
        return i.a(eParamType, t.eParamType) && i.a((Object) sAction, (Object) t.sAction) && i.a((Object) sParamStr, (Object) t.sParamStr);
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
        _os.a(eParamType, 0);
        if(sAction != null)
            _os.a(sAction, 1);
        if(sParamStr != null)
            _os.a(sParamStr, 2);
    }
    public final void readFrom(e _is){
        eParamType = _is.a(eParamType, 0, false);
        sAction = _is.a(1, false);
        sParamStr = _is.a(2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eParamType, "eParamType");
        _ds.a(sAction, "sAction");
        _ds.a(sParamStr, "sParamStr");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eParamType, true);
        _ds.a(sAction, true);
        _ds.a(sParamStr, false);
    }
}
