/*
 * Holds one folder message record in public fields and converts it to and from a tagged binary
 * stream through the Struct methods writeTo and readFrom. writeTo emits each field under a fixed
 * numeric tag in ascending order, and readFrom reads the same tags back, so the two methods must
 * stay in step whenever a field is added or renumbered. Every reference field is left out of the
 * stream when null, while every primitive is always written. Static cache_ objects are built once
 * in the class initializer and shared by all readFrom calls as the typed arguments for the nested
 * NotifyMsg and the byte array. equals compares all eighteen fields, and display and displaySimple
 * print them in declaration order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class FolderMsg extends Struct implements Cloneable
{
    /**
     * The fields are public and are used directly by writeTo, readFrom, equals and the display
     * methods, so the getters and setters below are plain pass-throughs with no checks.
     */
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
    /**
     * Stored by reference: the constructor and setVRecommendId keep the caller's array, and
     * getVRecommendId returns that same array, so a change made through either side shows up in
     * this object.
     */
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
    /**
     * Strings start empty, but stNotifyMsg and vRecommendId start null, so writeTo on a fresh
     * instance emits every tag except 3 and 16.
     */
    public FolderMsg(){
        iMsgId = 0;
        sPackageName = "";
        eMsgType = 0;
        stNotifyMsg = null;
        // iPri is the only field whose default is neither zero nor empty, so a fresh instance
        // writes -1 under tag 4.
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
    /**
     * Each argument is assigned as given, including nulls, and a null string, struct or array here
     * drops that tag from writeTo's output.
     */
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
     * instanceof rejects null and any other type. The fields are then compared in declaration
     * order with StructUtil.equals, and the chain stops at the first mismatch.
     */
    public final boolean equals(Object o){
        if(!(o instanceof FolderMsg))
            return false;
        FolderMsg t = (FolderMsg) o;
        return StructUtil.equals(iMsgId, t.iMsgId) && StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(eMsgType, t.eMsgType) && StructUtil.equals(stNotifyMsg, t.stNotifyMsg) && StructUtil.equals(iPri, t.iPri) && StructUtil.equals(iFixFlag, t.iFixFlag) && StructUtil.equals(sExtUrl, t.sExtUrl) && StructUtil.equals(lFileSize, t.lFileSize) && StructUtil.equals(lDownLoadCount, t.lDownLoadCount) && StructUtil.equals(sCategoryName, t.sCategoryName) && StructUtil.equals(iShowFlag, t.iShowFlag) && StructUtil.equals(sChannel, t.sChannel) && StructUtil.equals(iOpenH5, t.iOpenH5) && StructUtil.equals(sDownloadUrl, t.sDownloadUrl) && StructUtil.equals(vRecommendId, t.vRecommendId) && StructUtil.equals(lAppId, t.lAppId) && StructUtil.equals(lApkId, t.lApkId) && StructUtil.equals(iTaskCount, t.iTaskCount);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Delegates to super.clone. If that throws CloneNotSupportedException, the assert fires only
     * when assertions are enabled, and otherwise null is returned.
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
     * Tags run from 0 to 8 and then from 11 to 19, and each field uses the same number that
     * readFrom uses for it. A change to one method's tag must be made in the other as well, or a
     * value lands in the wrong field on the other side.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iMsgId, 0);
        // A null reference is skipped rather than written, so a reader sees no tag 1 at all when
        // sPackageName is null. Primitives such as iMsgId above are always written.
        if(sPackageName != null)
            _os.write(sPackageName, 1);
        _os.write(eMsgType, 2);
        if(stNotifyMsg != null)
            _os.write(stNotifyMsg, 3);
        _os.write(iPri, 4);
        _os.write(iFixFlag, 5);
        if(sExtUrl != null)
            _os.write(sExtUrl, 6);
        _os.write(lFileSize, 7);
        _os.write(lDownLoadCount, 8);
        if(sCategoryName != null)
            _os.write(sCategoryName, 11);
        _os.write(iShowFlag, 12);
        if(sChannel != null)
            _os.write(sChannel, 13);
        _os.write(iOpenH5, 14);
        if(sDownloadUrl != null)
            _os.write(sDownloadUrl, 15);
        if(vRecommendId != null)
            _os.write(vRecommendId, 16);
        _os.write(lAppId, 17);
        _os.write(lApkId, 18);
        _os.write(iTaskCount, 19);
    }
    /**
     * Reads in the same ascending tag order that writeTo produces. Each primitive is read by
     * passing its current value with its tag, and each string comes from readString.
     */
    public final void readFrom(TagInputStream _is){
        iMsgId = _is.read(iMsgId, 0, false);
        sPackageName = _is.readString(1, false);
        eMsgType = _is.read(eMsgType, 2, false);
        // The shared cache_stNotifyMsg is passed in and the result is cast to NotifyMsg. The same
        // static object serves every FolderMsg read.
        stNotifyMsg = (NotifyMsg)_is.read(cache_stNotifyMsg, 3, false);
        iPri = _is.read(iPri, 4, false);
        iFixFlag = _is.read(iFixFlag, 5, false);
        sExtUrl = _is.readString(6, false);
        lFileSize = _is.read(lFileSize, 7, false);
        lDownLoadCount = _is.read(lDownLoadCount, 8, false);
        sCategoryName = _is.readString(11, false);
        iShowFlag = _is.read(iShowFlag, 12, false);
        sChannel = _is.readString(13, false);
        iOpenH5 = _is.read(iOpenH5, 14, false);
        sDownloadUrl = _is.readString(15, false);
        // The byte array follows the same pattern: the one-element cache_vRecommendId is passed in
        // and the result is cast to byte[].
        vRecommendId = (byte [])_is.read(cache_vRecommendId, 16, false);
        lAppId = _is.read(lAppId, 17, false);
        lApkId = _is.read(lApkId, 18, false);
        iTaskCount = _is.read(iTaskCount, 19, false);
    }
    /**
     * Writes every field with its name as the label, in declaration order, through a
     * StructFormatter that wraps the caller's builder at level l.
     */
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iMsgId, "iMsgId");
        _ds.display(sPackageName, "sPackageName");
        _ds.display(eMsgType, "eMsgType");
        _ds.display(stNotifyMsg, "stNotifyMsg");
        _ds.display(iPri, "iPri");
        _ds.display(iFixFlag, "iFixFlag");
        _ds.display(sExtUrl, "sExtUrl");
        _ds.display(lFileSize, "lFileSize");
        _ds.display(lDownLoadCount, "lDownLoadCount");
        _ds.display(sCategoryName, "sCategoryName");
        _ds.display(iShowFlag, "iShowFlag");
        _ds.display(sChannel, "sChannel");
        _ds.display(iOpenH5, "iOpenH5");
        _ds.display(sDownloadUrl, "sDownloadUrl");
        _ds.display(vRecommendId, "vRecommendId");
        _ds.display(lAppId, "lAppId");
        _ds.display(lApkId, "lApkId");
        _ds.display(iTaskCount, "iTaskCount");
    }
    /**
     * Prints values without names. Every call passes true except the last one, for iTaskCount,
     * which passes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iMsgId, true);
        _ds.displaySimple(sPackageName, true);
        _ds.displaySimple(eMsgType, true);
        _ds.displaySimple(stNotifyMsg, true);
        _ds.displaySimple(iPri, true);
        _ds.displaySimple(iFixFlag, true);
        _ds.displaySimple(sExtUrl, true);
        _ds.displaySimple(lFileSize, true);
        _ds.displaySimple(lDownLoadCount, true);
        _ds.displaySimple(sCategoryName, true);
        _ds.displaySimple(iShowFlag, true);
        _ds.displaySimple(sChannel, true);
        _ds.displaySimple(iOpenH5, true);
        _ds.displaySimple(sDownloadUrl, true);
        _ds.displaySimple(vRecommendId, true);
        _ds.displaySimple(lAppId, true);
        _ds.displaySimple(lApkId, true);
        _ds.displaySimple(iTaskCount, false);
    }
    /**
     * Built once when the class loads and shared by all instances. readFrom passes
     * cache_stNotifyMsg and cache_vRecommendId into its stream reads.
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
