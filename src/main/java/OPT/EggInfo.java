/*
 * Moves one egg entry through a tagged stream. writeTo puts iId, three strings, uiLastModifyTime
 * and a nested TriggerEvent under tags 0 to 5, and readFrom reads them back with the same tags.
 * The nested trigger is written and read whole at tag 5, and the static cache_stTriggerEvent tells
 * the reader which type to build there. GetEggRsp uses an EggInfo as the element template for its
 * list.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One easter egg from the server: id, title, package URL with its md5, last change time and
 * trigger.
 */
public final class EggInfo extends Struct implements Cloneable
{
    public int iId;
    public String sTitle;
    public String sApkUrl;
    public String sApkMd5;
    /**
     * Written unconditionally under tag 4, so 0 is sent when it was never set.
     */
    public long uiLastModifyTime;
    /**
     * Null by default, in which case writeTo leaves out tag 5 entirely.
     */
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
    /**
     * Keeps the given references as they are, with no null check; a null trigger or string is
     * simply not written.
     */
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
    /**
     * Returns false for null or any other type. Otherwise it compares all six fields, including
     * the nested trigger through StructUtil.equals, and stops at the first mismatch.
     */
    public final boolean equals(Object o){
        if(!(o instanceof EggInfo))
            return false;
        EggInfo t = (EggInfo) o;
        return StructUtil.equals(iId, t.iId) && StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(sApkUrl, t.sApkUrl) && StructUtil.equals(sApkMd5, t.sApkMd5) && StructUtil.equals(uiLastModifyTime, t.uiLastModifyTime) && StructUtil.equals(stTriggerEvent, t.stTriggerEvent);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * Cloneable is implemented, so super.clone should not throw; if it did, null would be
     * returned.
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
     * A default instance writes tags 0 to 4 and no tag 5, because stTriggerEvent starts as null;
     * each string is skipped only when it is null.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iId, 0);
        if(sTitle != null)
            _os.write(sTitle, 1);
        if(sApkUrl != null)
            _os.write(sApkUrl, 2);
        if(sApkMd5 != null)
            _os.write(sApkMd5, 3);
        _os.write(uiLastModifyTime, 4);
        if(stTriggerEvent != null)
            _os.write(stTriggerEvent, 5);
    }
    /**
     * Uses the same tag numbers as writeTo with the optional flag false on each read; iId and
     * uiLastModifyTime pass their current values as the first argument.
     */
    public final void readFrom(TagInputStream _is){
        iId = _is.read(iId, 0, false);
        sTitle = _is.readString(1, false);
        sApkUrl = _is.readString(2, false);
        sApkMd5 = _is.readString(3, false);
        uiLastModifyTime = _is.read(uiLastModifyTime, 4, false);
        // The shared template only names the type to decode at tag 5; the result is cast to
        // TriggerEvent.
        stTriggerEvent = (TriggerEvent)_is.read(cache_stTriggerEvent, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iId, "iId");
        _ds.display(sTitle, "sTitle");
        _ds.display(sApkUrl, "sApkUrl");
        _ds.display(sApkMd5, "sApkMd5");
        _ds.display(uiLastModifyTime, "uiLastModifyTime");
        _ds.display(stTriggerEvent, "stTriggerEvent");
    }
    /**
     * The flag is false only for the last field, stTriggerEvent; it must move if a field is added
     * after it.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iId, true);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(sApkUrl, true);
        _ds.displaySimple(sApkMd5, true);
        _ds.displaySimple(uiLastModifyTime, true);
        _ds.displaySimple(stTriggerEvent, false);
    }
    /**
     * Single template instance shared by every EggInfo and only handed to the reader in readFrom.
     */
    static TriggerEvent cache_stTriggerEvent;
    static {
        cache_stTriggerEvent = new TriggerEvent();
    }
}
