/*
 * Describes one launcher entry by package and class name plus two ints, and serializes it under
 * tags 0 to 3, with text forms for logging. The two strings are written only when non-null and the
 * two ints always; readFrom reads the tags back in the same order. The no-argument constructor
 * fills empty strings and zeros, and the four-argument one stores exactly what it is given.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * An installed launcher activity sent for cloud layout. eAppType 1 is preinstalled, 0 user-
 * installed; eIntentType is a bit set (phone 1, people 2, message 4).
 */
public final class AppBasic extends Struct implements Cloneable
{
    public String sPackageName;
    public String sClassName;
    public int eAppType;
    /**
     * Flags combine by bitwise OR: phone plus message is 1 | 4 = 5, and all three flags give 7.
     */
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
    /**
     * Arguments are stored as given, including null, and a null string here makes writeTo skip
     * that tag.
     */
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
        // Both names and both ints must match for two entries to be equal.
        return StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(sClassName, t.sClassName) && StructUtil.equals(eAppType, t.eAppType) && StructUtil.equals(eIntentType, t.eIntentType);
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
        // The strings under tags 0 and 1 are optional, but the ints at 2 and 3 are always written.
        // Even a default instance puts out eAppType 0 and eIntentType 0.
        if(sPackageName != null)
            _os.write(sPackageName, 0);
        if(sClassName != null)
            _os.write(sClassName, 1);
        _os.write(eAppType, 2);
        _os.write(eIntentType, 3);
    }
    public final void readFrom(TagInputStream _is){
        sPackageName = _is.readString(0, false);
        sClassName = _is.readString(1, false);
        // Each int read passes its current value with the tag and stores the result back, the same
        // pattern used for every int field in these structs.
        eAppType = _is.read(eAppType, 2, false);
        eIntentType = _is.read(eIntentType, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sPackageName, "sPackageName");
        _ds.display(sClassName, "sClassName");
        _ds.display(eAppType, "eAppType");
        _ds.display(eIntentType, "eIntentType");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sPackageName, true);
        _ds.displaySimple(sClassName, true);
        _ds.displaySimple(eAppType, true);
        // eIntentType is last, so it takes false while the others take true.
        _ds.displaySimple(eIntentType, false);
    }
}
