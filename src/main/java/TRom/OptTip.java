package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Tip shown for an operate unit: title, detail, button text, APK URL and banner image URLs.
 */
public final class OptTip extends h implements Cloneable
{
    public String sTitle;
    public String sDetail;
    public String sButton;
    public String sApkUrl;
    public ArrayList vBanner;

    public final String className(){
        return "TRom.OptTip";
    }
    public final String fullClassName(){
        return "TRom.OptTip";
    }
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
    public final boolean equals(Object o){
        if(!(o instanceof OptTip))
            return false;
        OptTip t = (OptTip) o;
        return i.a((Object) sTitle, (Object) t.sTitle) && i.a((Object) sDetail, (Object) t.sDetail) && i.a((Object) sButton, (Object) t.sButton) && i.a((Object) sApkUrl, (Object) t.sApkUrl) && i.a((Object) vBanner, (Object) t.vBanner);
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
        if(sTitle != null)
            _os.a(sTitle, 0);
        if(sDetail != null)
            _os.a(sDetail, 1);
        if(sButton != null)
            _os.a(sButton, 2);
        if(sApkUrl != null)
            _os.a(sApkUrl, 3);
        if(vBanner != null)
            _os.a(vBanner, 4);
    }
    public final void readFrom(e _is){
        sTitle = _is.a(0, false);
        sDetail = _is.a(1, false);
        sButton = _is.a(2, false);
        sApkUrl = _is.a(3, false);
        vBanner = (ArrayList)_is.a_5(cache_vBanner, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sTitle, "sTitle");
        _ds.a(sDetail, "sDetail");
        _ds.a(sButton, "sButton");
        _ds.a(sApkUrl, "sApkUrl");
        _ds.a(vBanner, "vBanner");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sTitle, true);
        _ds.a(sDetail, true);
        _ds.a(sButton, true);
        _ds.a(sApkUrl, true);
        _ds.a(vBanner, false);
    }
    static ArrayList cache_vBanner;
    static {
        cache_vBanner = new ArrayList();
        cache_vBanner.add("");
    }
}
