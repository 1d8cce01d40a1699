package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A device app role (phone, contacts and so on) and the component that fills it.
 */
public final class DeviceAppUnit extends h implements Cloneable
{
    public int iType;
    public String sPackageName;
    public String sClassName;

    public final String className(){
        return "TRom.DeviceAppUnit";
    }
    public final String fullClassName(){
        return "TRom.DeviceAppUnit";
    }
    public DeviceAppUnit(){
        iType = 0;
        sPackageName = "";
        sClassName = "";
    }
    public DeviceAppUnit(int iType,String sPackageName,String sClassName){
        this.iType = iType;
        this.sPackageName = sPackageName;
        this.sClassName = sClassName;
    }
    public final int getIType(){
        return iType;
    }
    public final void setIType(int iType){
        this.iType = iType;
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
    public final boolean equals(Object o){
        if(!(o instanceof DeviceAppUnit))
            return false;
        DeviceAppUnit t = (DeviceAppUnit) o;
        return i.a(iType, t.iType) && i.a((Object) sPackageName, (Object) t.sPackageName) && i.a((Object) sClassName, (Object) t.sClassName);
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
        _os.a(iType, 0);
        if(sPackageName != null)
            _os.a(sPackageName, 1);
        if(sClassName != null)
            _os.a(sClassName, 2);
    }
    public final void readFrom(e _is){
        iType = _is.a(iType, 0, false);
        sPackageName = _is.a(1, false);
        sClassName = _is.a(2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iType, "iType");
        _ds.a(sPackageName, "sPackageName");
        _ds.a(sClassName, "sClassName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iType, true);
        _ds.a(sPackageName, true);
        _ds.a(sClassName, false);
    }
}
