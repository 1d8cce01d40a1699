package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * A theme in a column class. iUpdateTime is in seconds.
 */
public final class Theme extends h implements Cloneable
{
    public int iId;
    public String sName;
    public String sAuthor;
    public String sThemePackage;
    public int iThemeVersion;
    public int iVersionCode;
    public String sDetails;
    public int iSize;
    public int iFlag;
    public String sIconUrl;
    public String sCover;
    public ArrayList vtPreviewPicUrls;
    public String sUrl;
    public String sMD5;
    public int iDownLoadTimes;
    public int iRelatedWPGroup;
    public String sRelatedWPGroupName;
    public int iQubeMinVersion;
    public int iQubeMaxVersion;
    public int iUpdateTime;

    public final String className(){
        return "TRom.Theme";
    }
    public final String fullClassName(){
        return "TRom.Theme";
    }
    public Theme(){
        iId = 0;
        sName = "";
        sAuthor = "";
        sThemePackage = "";
        iThemeVersion = 0;
        iVersionCode = 0;
        sDetails = "";
        iSize = 0;
        iFlag = 0;
        sIconUrl = "";
        sCover = "";
        vtPreviewPicUrls = null;
        sUrl = "";
        sMD5 = "";
        iDownLoadTimes = 0;
        iRelatedWPGroup = 0;
        sRelatedWPGroupName = "";
        iQubeMinVersion = 0;
        iQubeMaxVersion = 0;
        iUpdateTime = 0;
    }
    public Theme(int iId,String sName,String sAuthor,String sThemePackage,int iThemeVersion,int iVersionCode,String sDetails,int iSize,int iFlag,String sIconUrl,String sCover,ArrayList vtPreviewPicUrls,String sUrl,String sMD5,int iDownLoadTimes,int iRelatedWPGroup,String sRelatedWPGroupName,int iQubeMinVersion,int iQubeMaxVersion,int iUpdateTime){
        this.iId = iId;
        this.sName = sName;
        this.sAuthor = sAuthor;
        this.sThemePackage = sThemePackage;
        this.iThemeVersion = iThemeVersion;
        this.iVersionCode = iVersionCode;
        this.sDetails = sDetails;
        this.iSize = iSize;
        this.iFlag = iFlag;
        this.sIconUrl = sIconUrl;
        this.sCover = sCover;
        this.vtPreviewPicUrls = vtPreviewPicUrls;
        this.sUrl = sUrl;
        this.sMD5 = sMD5;
        this.iDownLoadTimes = iDownLoadTimes;
        this.iRelatedWPGroup = iRelatedWPGroup;
        this.sRelatedWPGroupName = sRelatedWPGroupName;
        this.iQubeMinVersion = iQubeMinVersion;
        this.iQubeMaxVersion = iQubeMaxVersion;
        this.iUpdateTime = iUpdateTime;
    }
    public final int getIId(){
        return iId;
    }
    public final void setIId(int iId){
        this.iId = iId;
    }
    public final String getSName(){
        return sName;
    }
    public final void setSName(String sName){
        this.sName = sName;
    }
    public final String getSAuthor(){
        return sAuthor;
    }
    public final void setSAuthor(String sAuthor){
        this.sAuthor = sAuthor;
    }
    public final String getSThemePackage(){
        return sThemePackage;
    }
    public final void setSThemePackage(String sThemePackage){
        this.sThemePackage = sThemePackage;
    }
    public final int getIThemeVersion(){
        return iThemeVersion;
    }
    public final void setIThemeVersion(int iThemeVersion){
        this.iThemeVersion = iThemeVersion;
    }
    public final int getIVersionCode(){
        return iVersionCode;
    }
    public final void setIVersionCode(int iVersionCode){
        this.iVersionCode = iVersionCode;
    }
    public final String getSDetails(){
        return sDetails;
    }
    public final void setSDetails(String sDetails){
        this.sDetails = sDetails;
    }
    public final int getISize(){
        return iSize;
    }
    public final void setISize(int iSize){
        this.iSize = iSize;
    }
    public final int getIFlag(){
        return iFlag;
    }
    public final void setIFlag(int iFlag){
        this.iFlag = iFlag;
    }
    public final String getSIconUrl(){
        return sIconUrl;
    }
    public final void setSIconUrl(String sIconUrl){
        this.sIconUrl = sIconUrl;
    }
    public final String getSCover(){
        return sCover;
    }
    public final void setSCover(String sCover){
        this.sCover = sCover;
    }
    public final ArrayList getVtPreviewPicUrls(){
        return vtPreviewPicUrls;
    }
    public final void setVtPreviewPicUrls(ArrayList vtPreviewPicUrls){
        this.vtPreviewPicUrls = vtPreviewPicUrls;
    }
    public final String getSUrl(){
        return sUrl;
    }
    public final void setSUrl(String sUrl){
        this.sUrl = sUrl;
    }
    public final String getSMD5(){
        return sMD5;
    }
    public final void setSMD5(String sMD5){
        this.sMD5 = sMD5;
    }
    public final int getIDownLoadTimes(){
        return iDownLoadTimes;
    }
    public final void setIDownLoadTimes(int iDownLoadTimes){
        this.iDownLoadTimes = iDownLoadTimes;
    }
    public final int getIRelatedWPGroup(){
        return iRelatedWPGroup;
    }
    public final void setIRelatedWPGroup(int iRelatedWPGroup){
        this.iRelatedWPGroup = iRelatedWPGroup;
    }
    public final String getSRelatedWPGroupName(){
        return sRelatedWPGroupName;
    }
    public final void setSRelatedWPGroupName(String sRelatedWPGroupName){
        this.sRelatedWPGroupName = sRelatedWPGroupName;
    }
    public final int getIQubeMinVersion(){
        return iQubeMinVersion;
    }
    public final void setIQubeMinVersion(int iQubeMinVersion){
        this.iQubeMinVersion = iQubeMinVersion;
    }
    public final int getIQubeMaxVersion(){
        return iQubeMaxVersion;
    }
    public final void setIQubeMaxVersion(int iQubeMaxVersion){
        this.iQubeMaxVersion = iQubeMaxVersion;
    }
    public final int getIUpdateTime(){
        return iUpdateTime;
    }
    public final void setIUpdateTime(int iUpdateTime){
        this.iUpdateTime = iUpdateTime;
    }
    public final boolean equals(Object o){
        if(!(o instanceof Theme))
            return false;
        Theme t = (Theme) o;
        return i.a(iId, t.iId) && i.a((Object) sName, (Object) t.sName) && i.a((Object) sAuthor, (Object) t.sAuthor) && i.a((Object) sThemePackage, (Object) t.sThemePackage) && i.a(iThemeVersion, t.iThemeVersion) && i.a(iVersionCode, t.iVersionCode) && i.a((Object) sDetails, (Object) t.sDetails) && i.a(iSize, t.iSize) && i.a(iFlag, t.iFlag) && i.a((Object) sIconUrl, (Object) t.sIconUrl) && i.a((Object) sCover, (Object) t.sCover) && i.a((Object) vtPreviewPicUrls, (Object) t.vtPreviewPicUrls) && i.a((Object) sUrl, (Object) t.sUrl) && i.a((Object) sMD5, (Object) t.sMD5) && i.a(iDownLoadTimes, t.iDownLoadTimes) && i.a(iRelatedWPGroup, t.iRelatedWPGroup) && i.a((Object) sRelatedWPGroupName, (Object) t.sRelatedWPGroupName) && i.a(iQubeMinVersion, t.iQubeMinVersion) && i.a(iQubeMaxVersion, t.iQubeMaxVersion) && i.a(iUpdateTime, t.iUpdateTime);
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
        if(sName != null)
            _os.a(sName, 1);
        if(sAuthor != null)
            _os.a(sAuthor, 2);
        if(sThemePackage != null)
            _os.a(sThemePackage, 3);
        _os.a(iThemeVersion, 4);
        _os.a(iVersionCode, 5);
        if(sDetails != null)
            _os.a(sDetails, 6);
        _os.a(iSize, 7);
        _os.a(iFlag, 8);
        if(sIconUrl != null)
            _os.a(sIconUrl, 9);
        if(sCover != null)
            _os.a(sCover, 10);
        if(vtPreviewPicUrls != null)
            _os.a(vtPreviewPicUrls, 11);
        if(sUrl != null)
            _os.a(sUrl, 12);
        if(sMD5 != null)
            _os.a(sMD5, 13);
        _os.a(iDownLoadTimes, 14);
        _os.a(iRelatedWPGroup, 15);
        if(sRelatedWPGroupName != null)
            _os.a(sRelatedWPGroupName, 16);
        _os.a(iQubeMinVersion, 17);
        _os.a(iQubeMaxVersion, 18);
        _os.a(iUpdateTime, 19);
    }
    public final void readFrom(e _is){
        iId = _is.a(iId, 0, false);
        sName = _is.a(1, false);
        sAuthor = _is.a(2, false);
        sThemePackage = _is.a(3, false);
        iThemeVersion = _is.a(iThemeVersion, 4, false);
        iVersionCode = _is.a(iVersionCode, 5, false);
        sDetails = _is.a(6, false);
        iSize = _is.a(iSize, 7, false);
        iFlag = _is.a(iFlag, 8, false);
        sIconUrl = _is.a(9, false);
        sCover = _is.a(10, false);
        vtPreviewPicUrls = (ArrayList)_is.a_5(cache_vtPreviewPicUrls, 11, false);
        sUrl = _is.a(12, false);
        sMD5 = _is.a(13, false);
        iDownLoadTimes = _is.a(iDownLoadTimes, 14, false);
        iRelatedWPGroup = _is.a(iRelatedWPGroup, 15, false);
        sRelatedWPGroupName = _is.a(16, false);
        iQubeMinVersion = _is.a(iQubeMinVersion, 17, false);
        iQubeMaxVersion = _is.a(iQubeMaxVersion, 18, false);
        iUpdateTime = _is.a(iUpdateTime, 19, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iId, "iId");
        _ds.a(sName, "sName");
        _ds.a(sAuthor, "sAuthor");
        _ds.a(sThemePackage, "sThemePackage");
        _ds.a(iThemeVersion, "iThemeVersion");
        _ds.a(iVersionCode, "iVersionCode");
        _ds.a(sDetails, "sDetails");
        _ds.a(iSize, "iSize");
        _ds.a(iFlag, "iFlag");
        _ds.a(sIconUrl, "sIconUrl");
        _ds.a(sCover, "sCover");
        _ds.a(vtPreviewPicUrls, "vtPreviewPicUrls");
        _ds.a(sUrl, "sUrl");
        _ds.a(sMD5, "sMD5");
        _ds.a(iDownLoadTimes, "iDownLoadTimes");
        _ds.a(iRelatedWPGroup, "iRelatedWPGroup");
        _ds.a(sRelatedWPGroupName, "sRelatedWPGroupName");
        _ds.a(iQubeMinVersion, "iQubeMinVersion");
        _ds.a(iQubeMaxVersion, "iQubeMaxVersion");
        _ds.a(iUpdateTime, "iUpdateTime");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iId, true);
        _ds.a(sName, true);
        _ds.a(sAuthor, true);
        _ds.a(sThemePackage, true);
        _ds.a(iThemeVersion, true);
        _ds.a(iVersionCode, true);
        _ds.a(sDetails, true);
        _ds.a(iSize, true);
        _ds.a(iFlag, true);
        _ds.a(sIconUrl, true);
        _ds.a(sCover, true);
        _ds.a(vtPreviewPicUrls, true);
        _ds.a(sUrl, true);
        _ds.a(sMD5, true);
        _ds.a(iDownLoadTimes, true);
        _ds.a(iRelatedWPGroup, true);
        _ds.a(sRelatedWPGroupName, true);
        _ds.a(iQubeMinVersion, true);
        _ds.a(iQubeMaxVersion, true);
        _ds.a(iUpdateTime, false);
    }
    static ArrayList cache_vtPreviewPicUrls;
    static {
        cache_vtPreviewPicUrls = new ArrayList();
        cache_vtPreviewPicUrls.add("");
    }
}
