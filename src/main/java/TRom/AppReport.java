/*
 * Pairs a package name with an int version code and serializes them as tags 0 and 1, with readable
 * text forms. The name is written only when non-null and the version code always; readFrom reads
 * both back in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * An installed package and its version code.
 */
public final class AppReport extends Struct implements Cloneable
{
    public String sPackageName;
    /**
     * Starts at 0 and is always written, so a reader sees 0 both for an unset version and for a
     * real version of zero.
     */
    public int iVersionCode;

    public final String className(){
        return "TRom.AppReport";
    }
    public final String fullClassName(){
        return "TRom.AppReport";
    }
    public AppReport(){
        sPackageName = "";
        iVersionCode = 0;
    }
    /**
     * Stores both values as given; a null name here leaves tag 0 out of the next writeTo.
     */
    public AppReport(String sPackageName,int iVersionCode){
        this.sPackageName = sPackageName;
        this.iVersionCode = iVersionCode;
    }
    public final String getSPackageName(){
        return sPackageName;
    }
    public final void setSPackageName(String sPackageName){
        this.sPackageName = sPackageName;
    }
    public final int getIVersionCode(){
        return iVersionCode;
    }
    public final void setIVersionCode(int iVersionCode){
        this.iVersionCode = iVersionCode;
    }
    public final boolean equals(Object o){
        if(!(o instanceof AppReport))
            return false;
        AppReport t = (AppReport) o;
        return StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(iVersionCode, t.iVersionCode);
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
        // Example: new AppReport(null, 12) writes only tag 1, holding 12.
        if(sPackageName != null)
            _os.write(sPackageName, 0);
        _os.write(iVersionCode, 1);
    }
    public final void readFrom(TagInputStream _is){
        // The tags here must stay equal to those in writeTo so that a write followed by a read
        // returns the same values.
        sPackageName = _is.readString(0, false);
        iVersionCode = _is.read(iVersionCode, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sPackageName, "sPackageName");
        _ds.display(iVersionCode, "iVersionCode");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sPackageName, true);
        // The version code is last, so it takes false and the name takes true.
        _ds.displaySimple(iVersionCode, false);
    }
}
