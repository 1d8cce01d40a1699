package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * An operate item: component, type (0 download, 1 app, 2 URL), icon and title, delete flags and
 * the parameters for its type.
 */
public final class OptUnit extends h implements Cloneable
{
    public String sPackageName;
    public String sClassName;
    public int iOptType;
    public String sIconUrl;
    public String sIconTile;
    public int iDel2Tool;
    public int iDelHide;
    public OptTip stTip;
    public OptAppParam stAppParam;
    public OptUrlParam stUrlParam;

    public final String className(){
        return "TRom.OptUnit";
    }
    public final String fullClassName(){
        return "TRom.OptUnit";
    }
    public OptUnit(){
        sPackageName = "";
        sClassName = "";
        iOptType = 0;
        sIconUrl = "";
        sIconTile = "";
        iDel2Tool = 0;
        iDelHide = 0;
        stTip = null;
        stAppParam = null;
        stUrlParam = null;
    }
    public OptUnit(String sPackageName,String sClassName,int iOptType,String sIconUrl,String sIconTile,int iDel2Tool,int iDelHide,OptTip stTip,OptAppParam stAppParam,OptUrlParam stUrlParam){
        this.sPackageName = sPackageName;
        this.sClassName = sClassName;
        this.iOptType = iOptType;
        this.sIconUrl = sIconUrl;
        this.sIconTile = sIconTile;
        this.iDel2Tool = iDel2Tool;
        this.iDelHide = iDelHide;
        this.stTip = stTip;
        this.stAppParam = stAppParam;
        this.stUrlParam = stUrlParam;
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
    public final int getIOptType(){
        return iOptType;
    }
    public final void setIOptType(int iOptType){
        this.iOptType = iOptType;
    }
    public final String getSIconUrl(){
        return sIconUrl;
    }
    public final void setSIconUrl(String sIconUrl){
        this.sIconUrl = sIconUrl;
    }
    public final String getSIconTile(){
        return sIconTile;
    }
    public final void setSIconTile(String sIconTile){
        this.sIconTile = sIconTile;
    }
    public final int getIDel2Tool(){
        return iDel2Tool;
    }
    public final void setIDel2Tool(int iDel2Tool){
        this.iDel2Tool = iDel2Tool;
    }
    public final int getIDelHide(){
        return iDelHide;
    }
    public final void setIDelHide(int iDelHide){
        this.iDelHide = iDelHide;
    }
    public final OptTip getStTip(){
        return stTip;
    }
    public final void setStTip(OptTip stTip){
        this.stTip = stTip;
    }
    public final OptAppParam getStAppParam(){
        return stAppParam;
    }
    public final void setStAppParam(OptAppParam stAppParam){
        this.stAppParam = stAppParam;
    }
    public final OptUrlParam getStUrlParam(){
        return stUrlParam;
    }
    public final void setStUrlParam(OptUrlParam stUrlParam){
        this.stUrlParam = stUrlParam;
    }
    public final boolean equals(Object o){
        if(!(o instanceof OptUnit))
            return false;
        OptUnit t = (OptUnit) o;
        return i.a((Object) sPackageName, (Object) t.sPackageName) && i.a((Object) sClassName, (Object) t.sClassName) && i.a(iOptType, t.iOptType) && i.a((Object) sIconUrl, (Object) t.sIconUrl) && i.a((Object) sIconTile, (Object) t.sIconTile) && i.a(iDel2Tool, t.iDel2Tool) && i.a(iDelHide, t.iDelHide) && i.a(stTip, t.stTip) && i.a(stAppParam, t.stAppParam) && i.a(stUrlParam, t.stUrlParam);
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
        _os.a(iOptType, 2);
        if(sIconUrl != null)
            _os.a(sIconUrl, 3);
        if(sIconTile != null)
            _os.a(sIconTile, 4);
        _os.a(iDel2Tool, 5);
        _os.a(iDelHide, 6);
        if(stTip != null)
            _os.a(stTip, 7);
        if(stAppParam != null)
            _os.a(stAppParam, 8);
        if(stUrlParam != null)
            _os.a(stUrlParam, 9);
    }
    public final void readFrom(e _is){
        sPackageName = _is.a(0, false);
        sClassName = _is.a(1, false);
        iOptType = _is.a(iOptType, 2, false);
        sIconUrl = _is.a(3, false);
        sIconTile = _is.a(4, false);
        iDel2Tool = _is.a(iDel2Tool, 5, false);
        iDelHide = _is.a(iDelHide, 6, false);
        stTip = (OptTip)_is.a(cache_stTip, 7, false);
        stAppParam = (OptAppParam)_is.a(cache_stAppParam, 8, false);
        stUrlParam = (OptUrlParam)_is.a(cache_stUrlParam, 9, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, "sPackageName");
        _ds.a(sClassName, "sClassName");
        _ds.a(iOptType, "iOptType");
        _ds.a(sIconUrl, "sIconUrl");
        _ds.a(sIconTile, "sIconTile");
        _ds.a(iDel2Tool, "iDel2Tool");
        _ds.a(iDelHide, "iDelHide");
        _ds.a(stTip, "stTip");
        _ds.a(stAppParam, "stAppParam");
        _ds.a(stUrlParam, "stUrlParam");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, true);
        _ds.a(sClassName, true);
        _ds.a(iOptType, true);
        _ds.a(sIconUrl, true);
        _ds.a(sIconTile, true);
        _ds.a(iDel2Tool, true);
        _ds.a(iDelHide, true);
        _ds.a(stTip, true);
        _ds.a(stAppParam, true);
        _ds.a(stUrlParam, false);
    }
    static OptTip cache_stTip;
    static OptAppParam cache_stAppParam;
    static OptUrlParam cache_stUrlParam;
    static {
        cache_stTip = new OptTip();
        cache_stAppParam = new OptAppParam();
        cache_stUrlParam = new OptUrlParam();
    }
}
