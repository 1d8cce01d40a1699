package TRom;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Message record with eighteen fields. writeTo and readFrom pass the same number for each field,
 * so a number changed on one side only makes the two disagree.
 */
public final class FolderMsg extends h implements Cloneable
{
    public int iMsgId;
    public String sPackageName;
    public int eMsgType;
    public NotifyMsg stNotifyMsg;
    public int iPri;
    public int iFixFlag;
    public String sExtUrl;
    public long lFileSize;
    public long lDownLoadCount;
    public String sCategoryName;
    public int iShowFlag;
    public String sChannel;
    public int iOpenH5;
    public String sDownloadUrl;
    public byte vRecommendId[];
    public long lAppId;
    public long lApkId;
    public int iTaskCount;
    
    public final String className(){
        return "TRom.FolderMsg";
    }
    public final String fullClassName(){
        return "TRom.FolderMsg";
    }
    public FolderMsg(){
        iMsgId = 0;
        sPackageName = "";
        eMsgType = 0;
        // stNotifyMsg and vRecommendId start null, so writeTo on a default instance skips numbers
        // 3 and 16.
        stNotifyMsg = null;
        // iPri starts at -1, unlike every other int here, which starts at 0.
        iPri = -1;
        iFixFlag = 0;
        sExtUrl = "";
        lFileSize = 0L;
        lDownLoadCount = 0L;
        sCategoryName = "";
        iShowFlag = 0;
        sChannel = "";
        iOpenH5 = 0;
        sDownloadUrl = "";
        vRecommendId = null;
        lAppId = 0L;
        lApkId = 0L;
        iTaskCount = 0;
    }
    public FolderMsg(int iMsgId,String sPackageName,int eMsgType,NotifyMsg stNotifyMsg,int iPri,int iFixFlag,String sExtUrl,long lFileSize,long lDownLoadCount,String sCategoryName,int iShowFlag,String sChannel,int iOpenH5,String sDownloadUrl,byte []vRecommendId,long lAppId,long lApkId,int iTaskCount){
        this.iMsgId = iMsgId;
        this.sPackageName = sPackageName;
        this.eMsgType = eMsgType;
        this.stNotifyMsg = stNotifyMsg;
        this.iPri = iPri;
        this.iFixFlag = iFixFlag;
        this.sExtUrl = sExtUrl;
        this.lFileSize = lFileSize;
        this.lDownLoadCount = lDownLoadCount;
        this.sCategoryName = sCategoryName;
        this.iShowFlag = iShowFlag;
        this.sChannel = sChannel;
        this.iOpenH5 = iOpenH5;
        this.sDownloadUrl = sDownloadUrl;
        this.vRecommendId = vRecommendId;
        this.lAppId = lAppId;
        this.lApkId = lApkId;
        this.iTaskCount = iTaskCount;
    }
    public final int getIMsgId(){
        return iMsgId;
    }
    public final void setIMsgId(int iMsgId){
        this.iMsgId = iMsgId;
    }
    public final String getSPackageName(){
        return sPackageName;
    }
    public final void setSPackageName(String sPackageName){
        this.sPackageName = sPackageName;
    }
    public final int getEMsgType(){
        return eMsgType;
    }
    public final void setEMsgType(int eMsgType){
        this.eMsgType = eMsgType;
    }
    public final NotifyMsg getStNotifyMsg(){
        return stNotifyMsg;
    }
    public final void setStNotifyMsg(NotifyMsg stNotifyMsg){
        this.stNotifyMsg = stNotifyMsg;
    }
    public final int getIPri(){
        return iPri;
    }
    public final void setIPri(int iPri){
        this.iPri = iPri;
    }
    public final int getIFixFlag(){
        return iFixFlag;
    }
    public final void setIFixFlag(int iFixFlag){
        this.iFixFlag = iFixFlag;
    }
    public final String getSExtUrl(){
        return sExtUrl;
    }
    public final void setSExtUrl(String sExtUrl){
        this.sExtUrl = sExtUrl;
    }
    public final long getLFileSize(){
        return lFileSize;
    }
    public final void setLFileSize(long lFileSize){
        this.lFileSize = lFileSize;
    }
    public final long getLDownLoadCount(){
        return lDownLoadCount;
    }
    public final void setLDownLoadCount(long lDownLoadCount){
        this.lDownLoadCount = lDownLoadCount;
    }
    public final String getSCategoryName(){
        return sCategoryName;
    }
    public final void setSCategoryName(String sCategoryName){
        this.sCategoryName = sCategoryName;
    }
    public final int getIShowFlag(){
        return iShowFlag;
    }
    public final void setIShowFlag(int iShowFlag){
        this.iShowFlag = iShowFlag;
    }
    public final String getSChannel(){
        return sChannel;
    }
    public final void setSChannel(String sChannel){
        this.sChannel = sChannel;
    }
    public final int getIOpenH5(){
        return iOpenH5;
    }
    public final void setIOpenH5(int iOpenH5){
        this.iOpenH5 = iOpenH5;
    }
    public final String getSDownloadUrl(){
        return sDownloadUrl;
    }
    public final void setSDownloadUrl(String sDownloadUrl){
        this.sDownloadUrl = sDownloadUrl;
    }
    public final byte [] getVRecommendId(){
        return vRecommendId;
    }
    public final void setVRecommendId(byte []vRecommendId){
        this.vRecommendId = vRecommendId;
    }
    public final long getLAppId(){
        return lAppId;
    }
    public final void setLAppId(long lAppId){
        this.lAppId = lAppId;
    }
    public final long getLApkId(){
        return lApkId;
    }
    public final void setLApkId(long lApkId){
        this.lApkId = lApkId;
    }
    public final int getITaskCount(){
        return iTaskCount;
    }
    public final void setITaskCount(int iTaskCount){
        this.iTaskCount = iTaskCount;
    }
    /**
     * Every field takes part, including stNotifyMsg and the byte array. A null argument gives
     * false.
     */
    public final boolean equals(Object o){
        if(!(o instanceof FolderMsg))
            return false;
        FolderMsg t = (FolderMsg) o;
        return i.a(iMsgId, t.iMsgId) && i.a((Object) sPackageName, (Object) t.sPackageName) && i.a(eMsgType, t.eMsgType) && i.a(stNotifyMsg, t.stNotifyMsg) && i.a(iPri, t.iPri) && i.a(iFixFlag, t.iFixFlag) && i.a((Object) sExtUrl, (Object) t.sExtUrl) && i.a(lFileSize, t.lFileSize) && i.a(lDownLoadCount, t.lDownLoadCount) && i.a((Object) sCategoryName, (Object) t.sCategoryName) && i.a(iShowFlag, t.iShowFlag) && i.a((Object) sChannel, (Object) t.sChannel) && i.a(iOpenH5, t.iOpenH5) && i.a((Object) sDownloadUrl, (Object) t.sDownloadUrl) && i.a(vRecommendId, t.vRecommendId) && i.a(lAppId, t.lAppId) && i.a(lApkId, t.lApkId) && i.a(iTaskCount, t.iTaskCount);
    }
    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value. Each
     * lookup in a hash-based collection also writes a trace to the log.
     */
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * If super.clone throws, the assert stops only when assertions are enabled; otherwise this
     * returns null.
     */
    public final Object clone(){
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException e){
            assert false;
        }
        return o;
    }
    /**
     * Numbers run 0 to 8, then jump to 11 through 19; 9 and 10 are not used. Primitives are always
     * written, while null strings, a null stNotifyMsg and a null vRecommendId are skipped.
     */
    public final void writeTo(g _os){
        _os.a(iMsgId, 0);
        if(sPackageName != null)
            _os.a(sPackageName, 1);
        _os.a(eMsgType, 2);
        if(stNotifyMsg != null)
            _os.a(stNotifyMsg, 3);
        _os.a(iPri, 4);
        _os.a(iFixFlag, 5);
        if(sExtUrl != null)
            _os.a(sExtUrl, 6);
        _os.a(lFileSize, 7);
        _os.a(lDownLoadCount, 8);
        if(sCategoryName != null)
            _os.a(sCategoryName, 11);
        _os.a(iShowFlag, 12);
        if(sChannel != null)
            _os.a(sChannel, 13);
        _os.a(iOpenH5, 14);
        if(sDownloadUrl != null)
            _os.a(sDownloadUrl, 15);
        if(vRecommendId != null)
            _os.a(vRecommendId, 16);
        _os.a(lAppId, 17);
        _os.a(lApkId, 18);
        _os.a(iTaskCount, 19);
    }
    /**
     * Each number must match the one writeTo uses for that field. Primitive fields pass their
     * current value along with the number; string fields pass only the number.
     */
    public final void readFrom(e _is){
        iMsgId = _is.a(iMsgId, 0, false);
        sPackageName = _is.a(1, false);
        eMsgType = _is.a(eMsgType, 2, false);
        // cache_stNotifyMsg and cache_vRecommendId are the static instances declared at the end of
        // the class, shared by every readFrom call.
        stNotifyMsg = (NotifyMsg)_is.a(cache_stNotifyMsg, 3, false);
        iPri = _is.a(iPri, 4, false);
        iFixFlag = _is.a(iFixFlag, 5, false);
        sExtUrl = _is.a(6, false);
        lFileSize = _is.a(lFileSize, 7, false);
        lDownLoadCount = _is.a(lDownLoadCount, 8, false);
        sCategoryName = _is.a(11, false);
        iShowFlag = _is.a(iShowFlag, 12, false);
        sChannel = _is.a(13, false);
        iOpenH5 = _is.a(iOpenH5, 14, false);
        sDownloadUrl = _is.a(15, false);
        vRecommendId = (byte [])_is.a(cache_vRecommendId, 16, false);
        lAppId = _is.a(lAppId, 17, false);
        lApkId = _is.a(lApkId, 18, false);
        iTaskCount = _is.a(iTaskCount, 19, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iMsgId, "iMsgId");
        _ds.a(sPackageName, "sPackageName");
        _ds.a(eMsgType, "eMsgType");
        _ds.a(stNotifyMsg, "stNotifyMsg");
        _ds.a(iPri, "iPri");
        _ds.a(iFixFlag, "iFixFlag");
        _ds.a(sExtUrl, "sExtUrl");
        _ds.a(lFileSize, "lFileSize");
        _ds.a(lDownLoadCount, "lDownLoadCount");
        _ds.a(sCategoryName, "sCategoryName");
        _ds.a(iShowFlag, "iShowFlag");
        _ds.a(sChannel, "sChannel");
        _ds.a(iOpenH5, "iOpenH5");
        _ds.a(sDownloadUrl, "sDownloadUrl");
        _ds.a(vRecommendId, "vRecommendId");
        _ds.a(lAppId, "lAppId");
        _ds.a(lApkId, "lApkId");
        _ds.a(iTaskCount, "iTaskCount");
    }
    /**
     * Only iTaskCount, the last field, passes false. Fields follow the same order as display, so a
     * field added after iTaskCount moves the false to the new last call.
     */
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iMsgId, true);
        _ds.a(sPackageName, true);
        _ds.a(eMsgType, true);
        _ds.a(stNotifyMsg, true);
        _ds.a(iPri, true);
        _ds.a(iFixFlag, true);
        _ds.a(sExtUrl, true);
        _ds.a(lFileSize, true);
        _ds.a(lDownLoadCount, true);
        _ds.a(sCategoryName, true);
        _ds.a(iShowFlag, true);
        _ds.a(sChannel, true);
        _ds.a(iOpenH5, true);
        _ds.a(sDownloadUrl, true);
        _ds.a(vRecommendId, true);
        _ds.a(lAppId, true);
        _ds.a(lApkId, true);
        _ds.a(iTaskCount, false);
    }
    /**
     * Built once when the class loads and shared by every instance. cache_vRecommendId is a
     * one-byte array.
     */
    static NotifyMsg cache_stNotifyMsg;
    static int cache_eMsgType;
    static byte cache_vRecommendId[];
    static {
        cache_stNotifyMsg = new NotifyMsg();
        cache_eMsgType = 0;
        cache_vRecommendId = (new byte[] {
            0
        });
    }
}
