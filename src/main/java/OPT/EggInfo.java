package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One easter egg from the server: id, title, package URL with its md5, last change time and
 * trigger.
 */
public final class EggInfo extends h implements Cloneable
{
    public int iId;
    public String sTitle;
    public String sApkUrl;
    public String sApkMd5;
    public long uiLastModifyTime;
    public TriggerEvent stTriggerEvent;

    public final String className(){
        return "OPT.EggInfo";
    }
    public final String fullClassName(){
        return "OPT.EggInfo";
    }
    public EggInfo(){
        iId = 0;
        sTitle = "";
        sApkUrl = "";
        sApkMd5 = "";
        uiLastModifyTime = 0L;
        stTriggerEvent = null;
    }
    public EggInfo(int iId,String sTitle,String sApkUrl,String sApkMd5,long uiLastModifyTime,TriggerEvent stTriggerEvent){
        this.iId = iId;
        this.sTitle = sTitle;
        this.sApkUrl = sApkUrl;
        this.sApkMd5 = sApkMd5;
        this.uiLastModifyTime = uiLastModifyTime;
        this.stTriggerEvent = stTriggerEvent;
    }
    public final int getIId(){
        return iId;
    }
    public final void setIId(int iId){
        this.iId = iId;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final String getSApkUrl(){
        return sApkUrl;
    }
    public final void setSApkUrl(String sApkUrl){
        this.sApkUrl = sApkUrl;
    }
    public final String getSApkMd5(){
        return sApkMd5;
    }
    public final void setSApkMd5(String sApkMd5){
        this.sApkMd5 = sApkMd5;
    }
    public final long getUiLastModifyTime(){
        return uiLastModifyTime;
    }
    public final void setUiLastModifyTime(long uiLastModifyTime){
        this.uiLastModifyTime = uiLastModifyTime;
    }
    public final TriggerEvent getStTriggerEvent(){
        return stTriggerEvent;
    }
    public final void setStTriggerEvent(TriggerEvent stTriggerEvent){
        this.stTriggerEvent = stTriggerEvent;
    }
    public final boolean equals(Object o){
        if(!(o instanceof EggInfo))
            return false;
        EggInfo t = (EggInfo) o;
        return i.a(iId, t.iId) && i.a((Object) sTitle, (Object) t.sTitle) && i.a((Object) sApkUrl, (Object) t.sApkUrl) && i.a((Object) sApkMd5, (Object) t.sApkMd5) && i.a(uiLastModifyTime, t.uiLastModifyTime) && i.a(stTriggerEvent, t.stTriggerEvent);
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
        _os.a(iId, 0);
        if(sTitle != null)
            _os.a(sTitle, 1);
        if(sApkUrl != null)
            _os.a(sApkUrl, 2);
        if(sApkMd5 != null)
            _os.a(sApkMd5, 3);
        _os.a(uiLastModifyTime, 4);
        if(stTriggerEvent != null)
            _os.a(stTriggerEvent, 5);
    }
    public final void readFrom(e _is){
        iId = _is.a(iId, 0, false);
        sTitle = _is.a(1, false);
        sApkUrl = _is.a(2, false);
        sApkMd5 = _is.a(3, false);
        uiLastModifyTime = _is.a(uiLastModifyTime, 4, false);
        stTriggerEvent = (TriggerEvent)_is.a(cache_stTriggerEvent, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iId, "iId");
        _ds.a(sTitle, "sTitle");
        _ds.a(sApkUrl, "sApkUrl");
        _ds.a(sApkMd5, "sApkMd5");
        _ds.a(uiLastModifyTime, "uiLastModifyTime");
        _ds.a(stTriggerEvent, "stTriggerEvent");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iId, true);
        _ds.a(sTitle, true);
        _ds.a(sApkUrl, true);
        _ds.a(sApkMd5, true);
        _ds.a(uiLastModifyTime, true);
        _ds.a(stTriggerEvent, false);
    }
    static TriggerEvent cache_stTriggerEvent;
    static {
        cache_stTriggerEvent = new TriggerEvent();
    }
}
