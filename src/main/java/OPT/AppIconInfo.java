package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One app entry of an icon upload: component, launcher item type, version, screen density and,
 * for eIconType 1, the icon bytes with their pixel size.
 */
public final class AppIconInfo extends h implements Cloneable
{
    public String sPackageName;
    public String sClassName;
    public String sTitle;
    public String sIntent;
    public String sURI;
    public int eItemType;
    public int iVersionCode;
    public String sVersionName;
    public float fDensity;
    public int iWidth;
    public int iHeight;
    public int eIconType;
    public byte[] vIconData;

    public final String className(){
        return "OPT.AppIconInfo";
    }
    public final String fullClassName(){
        return "OPT.AppIconInfo";
    }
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
    public final boolean equals(Object o){
        if(!(o instanceof AppIconInfo))
            return false;
        AppIconInfo t = (AppIconInfo) o;
        return i.a((Object) sPackageName, (Object) t.sPackageName) && i.a((Object) sClassName, (Object) t.sClassName) && i.a((Object) sTitle, (Object) t.sTitle) && i.a((Object) sIntent, (Object) t.sIntent) && i.a((Object) sURI, (Object) t.sURI) && i.a(eItemType, t.eItemType) && i.a(iVersionCode, t.iVersionCode) && i.a((Object) sVersionName, (Object) t.sVersionName) && i.a(fDensity, t.fDensity) && i.a(iWidth, t.iWidth) && i.a(iHeight, t.iHeight) && i.a(eIconType, t.eIconType) && i.a((Object) vIconData, (Object) t.vIconData);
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
        if(sPackageName != null)
            _os.a(sPackageName, 0);
        if(sClassName != null)
            _os.a(sClassName, 1);
        if(sTitle != null)
            _os.a(sTitle, 2);
        if(sIntent != null)
            _os.a(sIntent, 3);
        if(sURI != null)
            _os.a(sURI, 4);
        _os.a(eItemType, 5);
        _os.a(iVersionCode, 6);
        if(sVersionName != null)
            _os.a(sVersionName, 7);
        _os.a(fDensity, 8);
        _os.a(iWidth, 9);
        _os.a(iHeight, 10);
        _os.a(eIconType, 11);
        if(vIconData != null)
            _os.a(vIconData, 12);
    }
    public final void readFrom(e _is){
        sPackageName = _is.a(0, false);
        sClassName = _is.a(1, false);
        sTitle = _is.a(2, false);
        sIntent = _is.a(3, false);
        sURI = _is.a(4, false);
        eItemType = _is.a(eItemType, 5, false);
        iVersionCode = _is.a(iVersionCode, 6, false);
        sVersionName = _is.a(7, false);
        fDensity = _is.a(fDensity, 8, false);
        iWidth = _is.a(iWidth, 9, false);
        iHeight = _is.a(iHeight, 10, false);
        eIconType = _is.a(eIconType, 11, false);
        vIconData = (byte[])_is.a(cache_vIconData, 12, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, "sPackageName");
        _ds.a(sClassName, "sClassName");
        _ds.a(sTitle, "sTitle");
        _ds.a(sIntent, "sIntent");
        _ds.a(sURI, "sURI");
        _ds.a(eItemType, "eItemType");
        _ds.a(iVersionCode, "iVersionCode");
        _ds.a(sVersionName, "sVersionName");
        _ds.a(fDensity, "fDensity");
        _ds.a(iWidth, "iWidth");
        _ds.a(iHeight, "iHeight");
        _ds.a(eIconType, "eIconType");
        _ds.a(vIconData, "vIconData");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sPackageName, true);
        _ds.a(sClassName, true);
        _ds.a(sTitle, true);
        _ds.a(sIntent, true);
        _ds.a(sURI, true);
        _ds.a(eItemType, true);
        _ds.a(iVersionCode, true);
        _ds.a(sVersionName, true);
        _ds.a(fDensity, true);
        _ds.a(iWidth, true);
        _ds.a(iHeight, true);
        _ds.a(eIconType, true);
        _ds.a(vIconData, false);
    }
    static byte[] cache_vIconData;
    static {
        cache_vIconData = new byte[] { 0 };
    }
}
