/*
 * Holds one class record (an id, three strings, a hide flag, a total and two lists) and moves it
 * through the tagged stream under tags 0 to 7 in field order. readFrom reads the two lists against
 * static caches that hold one NativeThemeBanner and one Theme, so a ThemeClass carries whole
 * nested records inside tags 6 and 7. equals and the display methods cover the same eight fields
 * in the same order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * A class within a theme column: title, brief, picture, hidden flag, total theme count, banners
 * and themes.
 */
public final class ThemeClass extends Struct implements Cloneable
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
    /**
     * Strings start as "" and both lists as null, so writeTo on a new instance emits six tags, 0
     * to 5, and skips 6 and 7.
     */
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
    /**
     * Arguments are stored as given with no null checks; both lists are kept by reference, not
     * copied.
     */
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
    /**
     * Gives false for null or another type; otherwise all eight fields must match, including both
     * lists compared through StructUtil.equals.
     */
    public final boolean equals(Object o){
        if(!(o instanceof ThemeClass))
            return false;
        ThemeClass t = (ThemeClass) o;
        return StructUtil.equals(iClassId, t.iClassId) && StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(sBrief, t.sBrief) && StructUtil.equals(sPicUrl, t.sPicUrl) && StructUtil.equals(bIsHide, t.bIsHide) && StructUtil.equals(iTotal, t.iTotal) && StructUtil.equals(vBannerList, t.vBannerList) && StructUtil.equals(vThemeList, t.vThemeList);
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
     * bIsHide and iTotal are written unconditionally, while the three Strings and the two lists
     * are skipped when null, so their tags are then absent from the output.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iClassId, 0);
        if(sTitle != null)
            _os.write(sTitle, 1);
        if(sBrief != null)
            _os.write(sBrief, 2);
        if(sPicUrl != null)
            _os.write(sPicUrl, 3);
        _os.write(bIsHide, 4);
        _os.write(iTotal, 5);
        if(vBannerList != null)
            _os.write(vBannerList, 6);
        if(vThemeList != null)
            _os.write(vThemeList, 7);
    }
    public final void readFrom(TagInputStream _is){
        // All eight reads are optional and use the same tags as writeTo, and the two list reads
        // take the static caches as their first argument.
        iClassId = _is.read(iClassId, 0, false);
        sTitle = _is.readString(1, false);
        sBrief = _is.readString(2, false);
        sPicUrl = _is.readString(3, false);
        bIsHide = _is.read(bIsHide, 4, false);
        iTotal = _is.read(iTotal, 5, false);
        vBannerList = (ArrayList)_is.readList(cache_vBannerList, 6, false);
        vThemeList = (ArrayList)_is.readList(cache_vThemeList, 7, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iClassId, "iClassId");
        _ds.display(sTitle, "sTitle");
        _ds.display(sBrief, "sBrief");
        _ds.display(sPicUrl, "sPicUrl");
        _ds.display(bIsHide, "bIsHide");
        _ds.display(iTotal, "iTotal");
        _ds.display(vBannerList, "vBannerList");
        _ds.display(vThemeList, "vThemeList");
    }
    /**
     * Only the last call, for vThemeList, passes false; keep that pattern when adding a field at
     * the end.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iClassId, true);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(sBrief, true);
        _ds.displaySimple(sPicUrl, true);
        _ds.displaySimple(bIsHide, true);
        _ds.displaySimple(iTotal, true);
        _ds.displaySimple(vBannerList, true);
        _ds.displaySimple(vThemeList, false);
    }
    /**
     * Static caches built once in the static block, one holding a single default NativeThemeBanner
     * and the other a single default Theme. Every readFrom on any ThemeClass passes them in, so
     * their contents must stay as built.
     */
    static ArrayList cache_vBannerList;
    static ArrayList cache_vThemeList;
    static {
        cache_vBannerList = new ArrayList();
        cache_vBannerList.add(new NativeThemeBanner());
        cache_vThemeList = new ArrayList();
        cache_vThemeList.add(new Theme());
    }
}
