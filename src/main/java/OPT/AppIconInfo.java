/*
 * Carries the description of one launcher app entry through a tagged binary stream. writeTo emits
 * each field under a fixed tag from 0 to 12, and readFrom reads the same tags back, so the two
 * methods must keep their tag numbers in step. Callers fill the public fields directly, through
 * the setters or through the thirteen-argument constructor before writing. The static
 * cache_vIconData array is used only by readFrom, to tell the reader that tag 12 holds bytes.
 * display and displaySimple render the same fields into a StringBuilder.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One app entry of an icon upload: component, launcher item type, version, screen density and,
 * for eIconType 1, the icon bytes with their pixel size.
 */
public final class AppIconInfo extends Struct implements Cloneable
{
    /**
     * Tag 0 on the stream; like every String field here it starts as an empty string rather than
     * null, so a fresh instance still writes it.
     */
    public String sPackageName;
    public String sClassName;
    public String sTitle;
    public String sIntent;
    public String sURI;
    /**
     * Plain int code with no range check in this class; writeTo always emits it under tag 5, so 0
     * is sent when it was never set.
     */
    public int eItemType;
    public int iVersionCode;
    public String sVersionName;
    /**
     * Float written unconditionally under tag 8; a default instance sends 0.0.
     */
    public float fDensity;
    public int iWidth;
    public int iHeight;
    public int eIconType;
    /**
     * Null by default, which makes writeTo omit tag 12 until bytes are assigned.
     */
    public byte[] vIconData;

    public final String className(){
        return "OPT.AppIconInfo";
    }
    public final String fullClassName(){
        return "OPT.AppIconInfo";
    }
    /**
     * With these defaults, writeTo on a fresh instance emits tags 0 through 11 and skips only tag
     * 12, because vIconData is the one null reference.
     */
    public AppIconInfo(){
        sPackageName = "";
        sClassName = "";
        sTitle = "";
        sIntent = "";
        sURI = "";
        eItemType = 0;
        iVersionCode = 0;
        sVersionName = "";
        fDensity = 0.0f;
        iWidth = 0;
        iHeight = 0;
        eIconType = 0;
        vIconData = null;
    }
    /**
     * Stores each argument as given, with no null or range check; any null string passed here is
     * left out of the stream by writeTo.
     */
    public AppIconInfo(String sPackageName,String sClassName,String sTitle,String sIntent,String sURI,int eItemType,int iVersionCode,String sVersionName,float fDensity,int iWidth,int iHeight,int eIconType,byte[] vIconData){
        this.sPackageName = sPackageName;
        this.sClassName = sClassName;
        this.sTitle = sTitle;
        this.sIntent = sIntent;
        this.sURI = sURI;
        this.eItemType = eItemType;
        this.iVersionCode = iVersionCode;
        this.sVersionName = sVersionName;
        this.fDensity = fDensity;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
        this.eIconType = eIconType;
        this.vIconData = vIconData;
    }
    public final String getSPackageName(){
        return sPackageName;
    }
    public final void setSPackageName(String sPackageName){
        this.sPackageName = sPackageName;
    }
    public final String getSClassName(){
        return sClassName;
    }
    public final void setSClassName(String sClassName){
        this.sClassName = sClassName;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final String getSIntent(){
        return sIntent;
    }
    public final void setSIntent(String sIntent){
        this.sIntent = sIntent;
    }
    public final String getSURI(){
        return sURI;
    }
    public final void setSURI(String sURI){
        this.sURI = sURI;
    }
    public final int getEItemType(){
        return eItemType;
    }
    public final void setEItemType(int eItemType){
        this.eItemType = eItemType;
    }
    public final int getIVersionCode(){
        return iVersionCode;
    }
    public final void setIVersionCode(int iVersionCode){
        this.iVersionCode = iVersionCode;
    }
    public final String getSVersionName(){
        return sVersionName;
    }
    public final void setSVersionName(String sVersionName){
        this.sVersionName = sVersionName;
    }
    public final float getFDensity(){
        return fDensity;
    }
    public final void setFDensity(float fDensity){
        this.fDensity = fDensity;
    }
    public final int getIWidth(){
        return iWidth;
    }
    public final void setIWidth(int iWidth){
        this.iWidth = iWidth;
    }
    public final int getIHeight(){
        return iHeight;
    }
    public final void setIHeight(int iHeight){
        this.iHeight = iHeight;
    }
    public final int getEIconType(){
        return eIconType;
    }
    public final void setEIconType(int eIconType){
        this.eIconType = eIconType;
    }
    public final byte[] getVIconData(){
        return vIconData;
    }
    public final void setVIconData(byte[] vIconData){
        this.vIconData = vIconData;
    }
    /**
     * The instanceof test also returns false for null. Otherwise all thirteen fields are compared
     * through StructUtil.equals in declaration order, stopping at the first mismatch.
     */
    public final boolean equals(Object o){
        if(!(o instanceof AppIconInfo))
            return false;
        AppIconInfo t = (AppIconInfo) o;
        return StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(sClassName, t.sClassName) && StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(sIntent, t.sIntent) && StructUtil.equals(sURI, t.sURI) && StructUtil.equals(eItemType, t.eItemType) && StructUtil.equals(iVersionCode, t.iVersionCode) && StructUtil.equals(sVersionName, t.sVersionName) && StructUtil.equals(fDensity, t.fDensity) && StructUtil.equals(iWidth, t.iWidth) && StructUtil.equals(iHeight, t.iHeight) && StructUtil.equals(eIconType, t.eIconType) && StructUtil.equals(vIconData, t.vIconData);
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
     * AppIconInfo implements Cloneable, so super.clone is not expected to throw; if it did, o
     * would stay null and be returned, with assert false firing only when assertions are enabled.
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
     * References are written only when non-null, primitives always. For example, with sTitle and
     * sURI null, the stream holds tags 0, 1, 3 and 5 to 11, plus 12 only if vIconData is set.
     */
    public final void writeTo(TagOutputStream _os){
        if(sPackageName != null)
            _os.write(sPackageName, 0);
        if(sClassName != null)
            _os.write(sClassName, 1);
        if(sTitle != null)
            _os.write(sTitle, 2);
        if(sIntent != null)
            _os.write(sIntent, 3);
        if(sURI != null)
            _os.write(sURI, 4);
        _os.write(eItemType, 5);
        _os.write(iVersionCode, 6);
        if(sVersionName != null)
            _os.write(sVersionName, 7);
        _os.write(fDensity, 8);
        _os.write(iWidth, 9);
        _os.write(iHeight, 10);
        _os.write(eIconType, 11);
        if(vIconData != null)
            _os.write(vIconData, 12);
    }
    /**
     * Reads the tags in the order writeTo wrote them, passing false as the last argument on every
     * call. The readString calls take no fallback value, so a string's current content plays no
     * part in what is read.
     */
    public final void readFrom(TagInputStream _is){
        sPackageName = _is.readString(0, false);
        sClassName = _is.readString(1, false);
        sTitle = _is.readString(2, false);
        sIntent = _is.readString(3, false);
        sURI = _is.readString(4, false);
        // Primitive reads receive the field's current value as their first argument, so on an
        // instance from the default constructor they are handed zeros.
        eItemType = _is.read(eItemType, 5, false);
        iVersionCode = _is.read(iVersionCode, 6, false);
        sVersionName = _is.readString(7, false);
        fDensity = _is.read(fDensity, 8, false);
        iWidth = _is.read(iWidth, 9, false);
        iHeight = _is.read(iHeight, 10, false);
        eIconType = _is.read(eIconType, 11, false);
        // cache_vIconData only shows the reader that tag 12 is a byte array; the returned object
        // is cast back to byte[].
        vIconData = (byte[])_is.read(cache_vIconData, 12, false);
    }
    /**
     * Writes each field with its name at indent level l, following the tag order used by writeTo.
     */
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sPackageName, "sPackageName");
        _ds.display(sClassName, "sClassName");
        _ds.display(sTitle, "sTitle");
        _ds.display(sIntent, "sIntent");
        _ds.display(sURI, "sURI");
        _ds.display(eItemType, "eItemType");
        _ds.display(iVersionCode, "iVersionCode");
        _ds.display(sVersionName, "sVersionName");
        _ds.display(fDensity, "fDensity");
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
        _ds.display(eIconType, "eIconType");
        _ds.display(vIconData, "vIconData");
    }
    /**
     * Same fields without names. The flag is true for every field but the last, vIconData, so a
     * new last field must take the false and vIconData must switch to true.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sPackageName, true);
        _ds.displaySimple(sClassName, true);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(sIntent, true);
        _ds.displaySimple(sURI, true);
        _ds.displaySimple(eItemType, true);
        _ds.displaySimple(iVersionCode, true);
        _ds.displaySimple(sVersionName, true);
        _ds.displaySimple(fDensity, true);
        _ds.displaySimple(iWidth, true);
        _ds.displaySimple(iHeight, true);
        _ds.displaySimple(eIconType, true);
        _ds.displaySimple(vIconData, false);
    }
    /**
     * Shared by all instances and filled once by the static block below; this class never reads
     * its content as data.
     */
    static byte[] cache_vIconData;
    static {
        cache_vIconData = new byte[] { 0 };
    }
}
