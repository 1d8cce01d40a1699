/*
 * Holds one theme record as twenty public fields and moves it to and from a tagged binary stream,
 * with tags 0 to 19 following field order. writeTo and readFrom must use the same tag for each
 * field, because a record written by one is read back by the other. Reordering the calls alone
 * does not change the tag layout, but changing a tag number does. The two display methods render
 * the same fields as text, and equals compares all twenty. Reference fields may be null, in which
 * case their tags are left out of the output, while the int fields are always written.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * A theme in a column class. iUpdateTime is in seconds.
 */
public final class Theme extends Struct implements Cloneable
{
    /**
     * Tag 0; int fields such as this one are written on every writeTo call, even when they hold 0.
     */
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
    /**
     * Raw list under tag 11; unlike the String fields it starts as null rather than empty, so a
     * freshly built Theme writes no tag 11.
     */
    public ArrayList vtPreviewPicUrls;
    public String sUrl;
    public String sMD5;
    public int iDownLoadTimes;
    public int iRelatedWPGroup;
    public String sRelatedWPGroupName;
    public int iQubeMinVersion;
    public int iQubeMaxVersion;
    public int iUpdateTime;

    /**
     * className and fullClassName both return the same literal, so if the class is moved or
     * renamed both strings need the same update.
     */
    public final String className(){
        return "TRom.Theme";
    }
    public final String fullClassName(){
        return "TRom.Theme";
    }
    /**
     * Every String starts as "" and every int as 0, so writeTo on a new instance emits tags 0 to
     * 19 except 11, nineteen tags in all.
     */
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
    /**
     * Stores each argument as given, with no null checks. The list is kept by reference, so later
     * changes the caller makes to it show up in this object and in what writeTo emits. A null
     * String passed here means its tag is skipped on write.
     */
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
    /**
     * These accessors read and assign the public fields directly with no checks, and the fields
     * can also be set without them.
     */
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
    /**
     * Null or any other type gives false through the instanceof check. Otherwise all twenty fields
     * must match under StructUtil.equals; they are compared in declaration order, and the && chain
     * stops at the first mismatch.
     */
    public final boolean equals(Object o){
        if(!(o instanceof Theme))
            return false;
        Theme t = (Theme) o;
        return StructUtil.equals(iId, t.iId) && StructUtil.equals(sName, t.sName) && StructUtil.equals(sAuthor, t.sAuthor) && StructUtil.equals(sThemePackage, t.sThemePackage) && StructUtil.equals(iThemeVersion, t.iThemeVersion) && StructUtil.equals(iVersionCode, t.iVersionCode) && StructUtil.equals(sDetails, t.sDetails) && StructUtil.equals(iSize, t.iSize) && StructUtil.equals(iFlag, t.iFlag) && StructUtil.equals(sIconUrl, t.sIconUrl) && StructUtil.equals(sCover, t.sCover) && StructUtil.equals(vtPreviewPicUrls, t.vtPreviewPicUrls) && StructUtil.equals(sUrl, t.sUrl) && StructUtil.equals(sMD5, t.sMD5) && StructUtil.equals(iDownLoadTimes, t.iDownLoadTimes) && StructUtil.equals(iRelatedWPGroup, t.iRelatedWPGroup) && StructUtil.equals(sRelatedWPGroupName, t.sRelatedWPGroupName) && StructUtil.equals(iQubeMinVersion, t.iQubeMinVersion) && StructUtil.equals(iQubeMaxVersion, t.iQubeMaxVersion) && StructUtil.equals(iUpdateTime, t.iUpdateTime);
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
     * Writes the fields in tag order 0 to 19. Each String and the list go through a null check, so
     * an unset reference drops its tag, while the ints have no such check. For example, a Theme
     * with sDetails and vtPreviewPicUrls both null writes eighteen tags, missing 6 and 11.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iId, 0);
        if(sName != null)
            _os.write(sName, 1);
        if(sAuthor != null)
            _os.write(sAuthor, 2);
        if(sThemePackage != null)
            _os.write(sThemePackage, 3);
        _os.write(iThemeVersion, 4);
        _os.write(iVersionCode, 5);
        if(sDetails != null)
            _os.write(sDetails, 6);
        _os.write(iSize, 7);
        _os.write(iFlag, 8);
        if(sIconUrl != null)
            _os.write(sIconUrl, 9);
        if(sCover != null)
            _os.write(sCover, 10);
        if(vtPreviewPicUrls != null)
            _os.write(vtPreviewPicUrls, 11);
        if(sUrl != null)
            _os.write(sUrl, 12);
        if(sMD5 != null)
            _os.write(sMD5, 13);
        _os.write(iDownLoadTimes, 14);
        _os.write(iRelatedWPGroup, 15);
        if(sRelatedWPGroupName != null)
            _os.write(sRelatedWPGroupName, 16);
        _os.write(iQubeMinVersion, 17);
        _os.write(iQubeMaxVersion, 18);
        _os.write(iUpdateTime, 19);
    }
    public final void readFrom(TagInputStream _is){
        // Every field is read as optional (false as the last argument), using the same tag numbers
        // as writeTo. For the int fields the current value is passed in first, while the String
        // and list reads replace the field with whatever the stream call returns.
        iId = _is.read(iId, 0, false);
        sName = _is.readString(1, false);
        sAuthor = _is.readString(2, false);
        sThemePackage = _is.readString(3, false);
        iThemeVersion = _is.read(iThemeVersion, 4, false);
        iVersionCode = _is.read(iVersionCode, 5, false);
        sDetails = _is.readString(6, false);
        iSize = _is.read(iSize, 7, false);
        iFlag = _is.read(iFlag, 8, false);
        sIconUrl = _is.readString(9, false);
        sCover = _is.readString(10, false);
        // The static cache_vtPreviewPicUrls is passed as the first argument, and the result is
        // cast to a raw ArrayList, so nothing here checks the element type.
        vtPreviewPicUrls = (ArrayList)_is.readList(cache_vtPreviewPicUrls, 11, false);
        sUrl = _is.readString(12, false);
        sMD5 = _is.readString(13, false);
        iDownLoadTimes = _is.read(iDownLoadTimes, 14, false);
        iRelatedWPGroup = _is.read(iRelatedWPGroup, 15, false);
        sRelatedWPGroupName = _is.readString(16, false);
        iQubeMinVersion = _is.read(iQubeMinVersion, 17, false);
        iQubeMaxVersion = _is.read(iQubeMaxVersion, 18, false);
        iUpdateTime = _is.read(iUpdateTime, 19, false);
    }
    /**
     * Appends one labelled entry per field to sb, in declaration order, through a StructFormatter
     * built on sb and l; each label is the field's own name.
     */
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iId, "iId");
        _ds.display(sName, "sName");
        _ds.display(sAuthor, "sAuthor");
        _ds.display(sThemePackage, "sThemePackage");
        _ds.display(iThemeVersion, "iThemeVersion");
        _ds.display(iVersionCode, "iVersionCode");
        _ds.display(sDetails, "sDetails");
        _ds.display(iSize, "iSize");
        _ds.display(iFlag, "iFlag");
        _ds.display(sIconUrl, "sIconUrl");
        _ds.display(sCover, "sCover");
        _ds.display(vtPreviewPicUrls, "vtPreviewPicUrls");
        _ds.display(sUrl, "sUrl");
        _ds.display(sMD5, "sMD5");
        _ds.display(iDownLoadTimes, "iDownLoadTimes");
        _ds.display(iRelatedWPGroup, "iRelatedWPGroup");
        _ds.display(sRelatedWPGroupName, "sRelatedWPGroupName");
        _ds.display(iQubeMinVersion, "iQubeMinVersion");
        _ds.display(iQubeMaxVersion, "iQubeMaxVersion");
        _ds.display(iUpdateTime, "iUpdateTime");
    }
    /**
     * Uses the same field order as display but without labels. Every call passes true except the
     * last one, for iUpdateTime, which passes false. A field added after iUpdateTime should take
     * false, and the call before it should switch to true.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iId, true);
        _ds.displaySimple(sName, true);
        _ds.displaySimple(sAuthor, true);
        _ds.displaySimple(sThemePackage, true);
        _ds.displaySimple(iThemeVersion, true);
        _ds.displaySimple(iVersionCode, true);
        _ds.displaySimple(sDetails, true);
        _ds.displaySimple(iSize, true);
        _ds.displaySimple(iFlag, true);
        _ds.displaySimple(sIconUrl, true);
        _ds.displaySimple(sCover, true);
        _ds.displaySimple(vtPreviewPicUrls, true);
        _ds.displaySimple(sUrl, true);
        _ds.displaySimple(sMD5, true);
        _ds.displaySimple(iDownLoadTimes, true);
        _ds.displaySimple(iRelatedWPGroup, true);
        _ds.displaySimple(sRelatedWPGroupName, true);
        _ds.displaySimple(iQubeMinVersion, true);
        _ds.displaySimple(iQubeMaxVersion, true);
        _ds.displaySimple(iUpdateTime, false);
    }
    /**
     * Shared by every Theme for the life of the class. It is built once in the static block with
     * one empty String and passed to each readFrom list read, so changing its contents would
     * affect all later reads.
     */
    static ArrayList cache_vtPreviewPicUrls;
    static {
        cache_vtPreviewPicUrls = new ArrayList();
        cache_vtPreviewPicUrls.add("");
    }
}
