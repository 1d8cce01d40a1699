/*
 * Carries five tip fields, four strings and a list, through a tagged stream under tags 0 to 4.
 * writeTo skips any null field. readFrom rebuilds the list from the static cache_vBanner template,
 * whose single empty-string entry gives the element type. equals and the display methods walk the
 * fields in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Tip shown for an operate unit: title, detail, button text, APK URL and banner image URLs.
 */
public final class OptTip extends Struct implements Cloneable
{
    public String sTitle;
    public String sDetail;
    public String sButton;
    public String sApkUrl;
    /**
     * Raw list; readFrom fills it as a list of strings because of the cache_vBanner template.
     */
    public ArrayList vBanner;

    public final String className(){
        return "TRom.OptTip";
    }
    public final String fullClassName(){
        return "TRom.OptTip";
    }
    /**
     * Only vBanner starts null, so a default tip writes tags 0 to 3 and no tag 4.
     */
    public OptTip(){
        sTitle = "";
        sDetail = "";
        sButton = "";
        sApkUrl = "";
        vBanner = null;
    }
    public OptTip(String sTitle,String sDetail,String sButton,String sApkUrl,ArrayList vBanner){
        this.sTitle = sTitle;
        this.sDetail = sDetail;
        this.sButton = sButton;
        this.sApkUrl = sApkUrl;
        this.vBanner = vBanner;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final String getSDetail(){
        return sDetail;
    }
    public final void setSDetail(String sDetail){
        this.sDetail = sDetail;
    }
    public final String getSButton(){
        return sButton;
    }
    public final void setSButton(String sButton){
        this.sButton = sButton;
    }
    public final String getSApkUrl(){
        return sApkUrl;
    }
    public final void setSApkUrl(String sApkUrl){
        this.sApkUrl = sApkUrl;
    }
    public final ArrayList getVBanner(){
        return vBanner;
    }
    public final void setVBanner(ArrayList vBanner){
        this.vBanner = vBanner;
    }
    /**
     * Compares all five fields, the banner list included, through StructUtil.equals; any other
     * type, or null, is unequal.
     */
    public final boolean equals(Object o){
        if(!(o instanceof OptTip))
            return false;
        OptTip t = (OptTip) o;
        return StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(sDetail, t.sDetail) && StructUtil.equals(sButton, t.sButton) && StructUtil.equals(sApkUrl, t.sApkUrl) && StructUtil.equals(vBanner, t.vBanner);
    }
    /**
     * Returns 0 for every instance and prints a stack trace to standard error on each call.
     */
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * Should super.clone throw, the assert only fires when assertions are enabled; otherwise null
     * is returned.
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
    /**
     * Every field is optional on the wire: null fields are skipped, not written as empty.
     */
    public final void writeTo(TagOutputStream _os){
        if(sTitle != null)
            _os.write(sTitle, 0);
        if(sDetail != null)
            _os.write(sDetail, 1);
        if(sButton != null)
            _os.write(sButton, 2);
        if(sApkUrl != null)
            _os.write(sApkUrl, 3);
        if(vBanner != null)
            _os.write(vBanner, 4);
    }
    /**
     * Tags here must stay in step with writeTo; tag 4 is read through the shared cache_vBanner
     * template rather than the current field.
     */
    public final void readFrom(TagInputStream _is){
        sTitle = _is.readString(0, false);
        sDetail = _is.readString(1, false);
        sButton = _is.readString(2, false);
        sApkUrl = _is.readString(3, false);
        vBanner = (ArrayList)_is.readList(cache_vBanner, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sTitle, "sTitle");
        _ds.display(sDetail, "sDetail");
        _ds.display(sButton, "sButton");
        _ds.display(sApkUrl, "sApkUrl");
        _ds.display(vBanner, "vBanner");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(sDetail, true);
        _ds.displaySimple(sButton, true);
        _ds.displaySimple(sApkUrl, true);
        _ds.displaySimple(vBanner, false);
    }
    /**
     * Shared by all instances and used only as a template; it must keep its one string entry,
     * since readFrom relies on it for every OptTip.
     */
    static ArrayList cache_vBanner;
    static {
        cache_vBanner = new ArrayList();
        cache_vBanner.add("");
    }
}
