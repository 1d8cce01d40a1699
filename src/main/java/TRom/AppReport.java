package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * An installed package and its version code.
 */
public final class AppReport extends h implements Cloneable
{
    public String sPackageName;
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
        return i.a((Object) sPackageName, (Object) t.sPackageName) && i.a(iVersionCode, t.iVersionCode);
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
        _os.a(iVersionCode, 1);
    }
    public final void readFrom(e _is){
        sPackageName = _is.a(0, false);
        iVersionCode = _is.a(iVersionCode, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, "sPackageName");
        _ds.a(iVersionCode, "iVersionCode");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, true);
        _ds.a(iVersionCode, false);
    }
}
