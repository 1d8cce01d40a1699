package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Category match for one package: folder id (positive when matched) and folder name.
 */
public final class AppCateYYB extends h implements Cloneable
{
    public String sPkgName;
    public int iMatchFid;
    public String sMatchName;

    public final String className(){
        return "TRom.AppCateYYB";
    }
    public final String fullClassName(){
        return "TRom.AppCateYYB";
    }
    public AppCateYYB(){
        sPkgName = "";
        iMatchFid = 0;
        sMatchName = "";
    }
    public AppCateYYB(String sPkgName,int iMatchFid,String sMatchName){
        this.sPkgName = sPkgName;
        this.iMatchFid = iMatchFid;
        this.sMatchName = sMatchName;
    }
    public final String getSPkgName(){
        return sPkgName;
    }
    public final void setSPkgName(String sPkgName){
        this.sPkgName = sPkgName;
    }
    public final int getIMatchFid(){
        return iMatchFid;
    }
    public final void setIMatchFid(int iMatchFid){
        this.iMatchFid = iMatchFid;
    }
    public final String getSMatchName(){
        return sMatchName;
    }
    public final void setSMatchName(String sMatchName){
        this.sMatchName = sMatchName;
    }
    public final boolean equals(Object o){
        if(!(o instanceof AppCateYYB))
            return false;
        AppCateYYB t = (AppCateYYB) o;
        return i.a((Object) sPkgName, (Object) t.sPkgName) && i.a(iMatchFid, t.iMatchFid) && i.a((Object) sMatchName, (Object) t.sMatchName);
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
        if(sPkgName != null)
            _os.a(sPkgName, 0);
        _os.a(iMatchFid, 1);
        if(sMatchName != null)
            _os.a(sMatchName, 2);
    }
    public final void readFrom(e _is){
        sPkgName = _is.a(0, false);
        iMatchFid = _is.a(iMatchFid, 1, false);
        sMatchName = _is.a(2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPkgName, "sPkgName");
        _ds.a(iMatchFid, "iMatchFid");
        _ds.a(sMatchName, "sMatchName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPkgName, true);
        _ds.a(iMatchFid, true);
        _ds.a(sMatchName, false);
    }
}
