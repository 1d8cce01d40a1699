package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A folder member: element type and key, plus class name for apps.
 */
public final class InFolderUnit extends h implements Cloneable
{
    public int eElementType;
    public String sKey;
    public String sClassName;

    public final String className(){
        return "TRom.InFolderUnit";
    }
    public final String fullClassName(){
        return "TRom.InFolderUnit";
    }
    public InFolderUnit(){
        eElementType = 0;
        sKey = "";
        sClassName = "";
    }
    public InFolderUnit(int eElementType,String sKey,String sClassName){
        this.eElementType = eElementType;
        this.sKey = sKey;
        this.sClassName = sClassName;
    }
    public final int getEElementType(){
        return eElementType;
    }
    public final void setEElementType(int eElementType){
        this.eElementType = eElementType;
    }
    public final String getSKey(){
        return sKey;
    }
    public final void setSKey(String sKey){
        this.sKey = sKey;
    }
    public final String getSClassName(){
        return sClassName;
    }
    public final void setSClassName(String sClassName){
        this.sClassName = sClassName;
    }
    public final boolean equals(Object o){
        if(!(o instanceof InFolderUnit))
            return false;
        InFolderUnit t = (InFolderUnit) o;
        return i.a(eElementType, t.eElementType) && i.a((Object) sKey, (Object) t.sKey) && i.a((Object) sClassName, (Object) t.sClassName);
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
        _os.a(eElementType, 0);
        if(sKey != null)
            _os.a(sKey, 1);
        if(sClassName != null)
            _os.a(sClassName, 2);
    }
    public final void readFrom(e _is){
        eElementType = _is.a(eElementType, 0, false);
        sKey = _is.a(1, false);
        sClassName = _is.a(2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eElementType, "eElementType");
        _ds.a(sKey, "sKey");
        _ds.a(sClassName, "sClassName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eElementType, true);
        _ds.a(sKey, true);
        _ds.a(sClassName, false);
    }
}
