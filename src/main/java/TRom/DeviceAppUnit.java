/*
 * Describes one app role as an int type code plus a package name and a class name, and round-trips
 * it through a tagged stream with iType at tag 0, sPackageName at 1 and sClassName at 2. writeTo
 * and readFrom must keep those tag numbers in step. equals, clone and the display methods cover
 * the same three fields.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A device app role (phone, contacts and so on) and the component that fills it.
 */
public final class DeviceAppUnit extends Struct implements Cloneable
{
    /**
     * Primitive, so writeTo writes it on every call, unlike the two string fields.
     */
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
        // A unit equals another only when the type code, package name and class name all match.
        return StructUtil.equals(iType, t.iType) && StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(sClassName, t.sClassName);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the assert fails only
     * when assertions are enabled; otherwise null is returned.
     */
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
        _os.write(iType, 0);
        if(sPackageName != null)
            _os.write(sPackageName, 1);
        if(sClassName != null)
            _os.write(sClassName, 2);
    }
    public final void readFrom(TagInputStream _is){
        // Passing the current iType selects the int overload of read. The two strings come back
        // through readString on tags 1 and 2.
        iType = _is.read(iType, 0, false);
        sPackageName = _is.readString(1, false);
        sClassName = _is.readString(2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iType, "iType");
        _ds.display(sPackageName, "sPackageName");
        _ds.display(sClassName, "sClassName");
    }
    /**
     * Every field but the last gets true, and sClassName gets false. A field added after it would
     * need false, and sClassName would then take true.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iType, true);
        _ds.displaySimple(sPackageName, true);
        _ds.displaySimple(sClassName, false);
    }
}
