package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * An installed launcher activity sent for cloud layout. eAppType 1 is preinstalled, 0 user-
 * installed; eIntentType is a bit set (phone 1, people 2, message 4).
 */
public final class AppBasic extends h implements Cloneable
{
    public String sPackageName;
    public String sClassName;
    public int eAppType;
    public int eIntentType;

    public final String className(){
        return "TRom.AppBasic";
    }
    public final String fullClassName(){
        return "TRom.AppBasic";
    }
    public AppBasic(){
        sPackageName = "";
        sClassName = "";
        eAppType = 0;
        eIntentType = 0;
    }
    public AppBasic(String sPackageName,String sClassName,int eAppType,int eIntentType){
        this.sPackageName = sPackageName;
        this.sClassName = sClassName;
        this.eAppType = eAppType;
        this.eIntentType = eIntentType;
    }
    public final String getSPackageName(){
        return sPackageName;
    }
    public final void setSPackageName(String sPackageName){
        this.sPackageName = sPackageName;
    }
    public final String getSClassName(){
        return sClassName;
    }
    public final void setSClassName(String sClassName){
        this.sClassName = sClassName;
    }
    public final int getEAppType(){
        return eAppType;
    }
    public final void setEAppType(int eAppType){
        this.eAppType = eAppType;
    }
    public final int getEIntentType(){
        return eIntentType;
    }
    public final void setEIntentType(int eIntentType){
        this.eIntentType = eIntentType;
    }
    public final boolean equals(Object o){
        if(!(o instanceof AppBasic))
            return false;
        AppBasic t = (AppBasic) o;
        return i.a((Object) sPackageName, (Object) t.sPackageName) && i.a((Object) sClassName, (Object) t.sClassName) && i.a(eAppType, t.eAppType) && i.a(eIntentType, t.eIntentType);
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
        if(sPackageName != null)
            _os.a(sPackageName, 0);
        if(sClassName != null)
            _os.a(sClassName, 1);
        _os.a(eAppType, 2);
        _os.a(eIntentType, 3);
    }
    public final void readFrom(e _is){
        sPackageName = _is.a(0, false);
        sClassName = _is.a(1, false);
        eAppType = _is.a(eAppType, 2, false);
        eIntentType = _is.a(eIntentType, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, "sPackageName");
        _ds.a(sClassName, "sClassName");
        _ds.a(eAppType, "eAppType");
        _ds.a(eIntentType, "eIntentType");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, true);
        _ds.a(sClassName, true);
        _ds.a(eAppType, true);
        _ds.a(eIntentType, false);
    }
}
