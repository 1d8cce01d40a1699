/*
 * Pairs a package name with a matched folder id and folder name, and moves the three fields
 * through the tagged stream under tags 0 to 2. The id sits between the two strings and is always
 * written, while each string is written only when non-null. readFrom reads the three tags back in
 * that order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Category match for one package: folder id (positive when matched) and folder name.
 */
public final class AppCateYYB extends Struct implements Cloneable
{
    public String sPkgName;
    /**
     * Following the class comment, the default 0 is not positive and so counts as no match; it is
     * still written to the stream.
     */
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
    /**
     * Values are stored as given; a null name here keeps the matching tag out of writeTo.
     */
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
        return StructUtil.equals(sPkgName, t.sPkgName) && StructUtil.equals(iMatchFid, t.iMatchFid) && StructUtil.equals(sMatchName, t.sMatchName);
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
        if(sPkgName != null)
            _os.write(sPkgName, 0);
        // Example: new AppCateYYB("pkg", 3, null) writes tag 0 with "pkg" and tag 1 with 3, and
        // leaves out tag 2.
        _os.write(iMatchFid, 1);
        if(sMatchName != null)
            _os.write(sMatchName, 2);
    }
    public final void readFrom(TagInputStream _is){
        sPkgName = _is.readString(0, false);
        // The read order 0, 1, 2 mirrors writeTo, and each field is reassigned from its own tag.
        iMatchFid = _is.read(iMatchFid, 1, false);
        sMatchName = _is.readString(2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sPkgName, "sPkgName");
        _ds.display(iMatchFid, "iMatchFid");
        _ds.display(sMatchName, "sMatchName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sPkgName, true);
        // sMatchName is last, so it alone takes false.
        _ds.displaySimple(iMatchFid, true);
        _ds.displaySimple(sMatchName, false);
    }
}
