/*
 * Identifies one member of a folder by an element type code, a key string and a class name, and
 * moves the three through a tagged stream at tags 0, 1 and 2. Its fields and tags match the first
 * three of LayoutUnit, which adds a screen number and a cell position.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A folder member: element type and key, plus class name for apps.
 */
public final class InFolderUnit extends Struct implements Cloneable
{
    public int eElementType;
    public String sKey;
    /**
     * Empty string by default; if set to null, it is dropped from tag 2 on write.
     */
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
    /**
     * Stores the arguments as given, including null strings, without any checks.
     */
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
        // Compares element type, key and class name in that order; the && chain stops at the first
        // mismatch.
        return StructUtil.equals(eElementType, t.eElementType) && StructUtil.equals(sKey, t.sKey) && StructUtil.equals(sClassName, t.sClassName);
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
    /**
     * eElementType is written on every call, while sKey and sClassName are written only when
     * non-null.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(eElementType, 0);
        if(sKey != null)
            _os.write(sKey, 1);
        if(sClassName != null)
            _os.write(sClassName, 2);
    }
    /**
     * readString on tags 1 and 2 replaces the strings outright, while the int read passes the
     * current value to pick the int overload.
     */
    public final void readFrom(TagInputStream _is){
        eElementType = _is.read(eElementType, 0, false);
        sKey = _is.readString(1, false);
        sClassName = _is.readString(2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(eElementType, "eElementType");
        _ds.display(sKey, "sKey");
        _ds.display(sClassName, "sClassName");
    }
    /**
     * Matches display's field order; only sClassName, the last field, takes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(eElementType, true);
        _ds.displaySimple(sKey, true);
        _ds.displaySimple(sClassName, false);
    }
}
