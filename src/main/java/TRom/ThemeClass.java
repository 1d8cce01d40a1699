package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * A class within a theme column: title, brief, picture, hidden flag, total theme count, banners
 * and themes.
 */
public final class ThemeClass extends h implements Cloneable
{
    public int iClassId;
    public String sTitle;
    public String sBrief;
    public String sPicUrl;
    public boolean bIsHide;
    public int iTotal;
    public ArrayList vBannerList;
    public ArrayList vThemeList;

    public final String className(){
        return "TRom.ThemeClass";
    }
    public final String fullClassName(){
        return "TRom.ThemeClass";
    }
    public ThemeClass(){
        iClassId = 0;
        sTitle = "";
        sBrief = "";
        sPicUrl = "";
        bIsHide = false;
        iTotal = 0;
        vBannerList = null;
        vThemeList = null;
    }
    public ThemeClass(int iClassId,String sTitle,String sBrief,String sPicUrl,boolean bIsHide,int iTotal,ArrayList vBannerList,ArrayList vThemeList){
        this.iClassId = iClassId;
        this.sTitle = sTitle;
        this.sBrief = sBrief;
        this.sPicUrl = sPicUrl;
        this.bIsHide = bIsHide;
        this.iTotal = iTotal;
        this.vBannerList = vBannerList;
        this.vThemeList = vThemeList;
    }
    public final int getIClassId(){
        return iClassId;
    }
    public final void setIClassId(int iClassId){
        this.iClassId = iClassId;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final String getSBrief(){
        return sBrief;
    }
    public final void setSBrief(String sBrief){
        this.sBrief = sBrief;
    }
    public final String getSPicUrl(){
        return sPicUrl;
    }
    public final void setSPicUrl(String sPicUrl){
        this.sPicUrl = sPicUrl;
    }
    public final boolean getBIsHide(){
        return bIsHide;
    }
    public final void setBIsHide(boolean bIsHide){
        this.bIsHide = bIsHide;
    }
    public final int getITotal(){
        return iTotal;
    }
    public final void setITotal(int iTotal){
        this.iTotal = iTotal;
    }
    public final ArrayList getVBannerList(){
        return vBannerList;
    }
    public final void setVBannerList(ArrayList vBannerList){
        this.vBannerList = vBannerList;
    }
    public final ArrayList getVThemeList(){
        return vThemeList;
    }
    public final void setVThemeList(ArrayList vThemeList){
        this.vThemeList = vThemeList;
    }
    public final boolean equals(Object o){
        if(!(o instanceof ThemeClass))
            return false;
        ThemeClass t = (ThemeClass) o;
        return i.a(iClassId, t.iClassId) && i.a((Object) sTitle, (Object) t.sTitle) && i.a((Object) sBrief, (Object) t.sBrief) && i.a((Object) sPicUrl, (Object) t.sPicUrl) && i.a(bIsHide, t.bIsHide) && i.a(iTotal, t.iTotal) && i.a((Object) vBannerList, (Object) t.vBannerList) && i.a((Object) vThemeList, (Object) t.vThemeList);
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
        _os.a(iClassId, 0);
        if(sTitle != null)
            _os.a(sTitle, 1);
        if(sBrief != null)
            _os.a(sBrief, 2);
        if(sPicUrl != null)
            _os.a(sPicUrl, 3);
        _os.a(bIsHide, 4);
        _os.a(iTotal, 5);
        if(vBannerList != null)
            _os.a(vBannerList, 6);
        if(vThemeList != null)
            _os.a(vThemeList, 7);
    }
    public final void readFrom(e _is){
        iClassId = _is.a(iClassId, 0, false);
        sTitle = _is.a(1, false);
        sBrief = _is.a(2, false);
        sPicUrl = _is.a(3, false);
        bIsHide = _is.a(bIsHide, 4, false);
        iTotal = _is.a(iTotal, 5, false);
        vBannerList = (ArrayList)_is.a_5(cache_vBannerList, 6, false);
        vThemeList = (ArrayList)_is.a_5(cache_vThemeList, 7, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iClassId, "iClassId");
        _ds.a(sTitle, "sTitle");
        _ds.a(sBrief, "sBrief");
        _ds.a(sPicUrl, "sPicUrl");
        _ds.a(bIsHide, "bIsHide");
        _ds.a(iTotal, "iTotal");
        _ds.a(vBannerList, "vBannerList");
        _ds.a(vThemeList, "vThemeList");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iClassId, true);
        _ds.a(sTitle, true);
        _ds.a(sBrief, true);
        _ds.a(sPicUrl, true);
        _ds.a(bIsHide, true);
        _ds.a(iTotal, true);
        _ds.a(vBannerList, true);
        _ds.a(vThemeList, false);
    }
    static ArrayList cache_vBannerList;
    static ArrayList cache_vThemeList;
    static {
        cache_vBannerList = new ArrayList();
        cache_vBannerList.add(new NativeThemeBanner());
        cache_vThemeList = new ArrayList();
        cache_vThemeList.add(new Theme());
    }
}
