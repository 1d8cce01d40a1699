package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A theme recommend item: theme id, target component, type and cell.
 */
public final class ThemeRecommOptDiffInfo extends h implements Cloneable
{
    public int iThemeId;
    public String sPackage;
    public String sClassName;
    public int eType;
    public long iCellX;
    public long iCellY;

    public final String className(){
        return "TRom.ThemeRecommOptDiffInfo";
    }
    public final String fullClassName(){
        return "TRom.ThemeRecommOptDiffInfo";
    }
    public ThemeRecommOptDiffInfo(){
        iThemeId = 0;
        sPackage = "";
        sClassName = "";
        eType = 0;
        iCellX = 0L;
        iCellY = 0L;
    }
    public ThemeRecommOptDiffInfo(int iThemeId,String sPackage,String sClassName,int eType,long iCellX,long iCellY){
        this.iThemeId = iThemeId;
        this.sPackage = sPackage;
        this.sClassName = sClassName;
        this.eType = eType;
        this.iCellX = iCellX;
        this.iCellY = iCellY;
    }
    public final int getIThemeId(){
        return iThemeId;
    }
    public final void setIThemeId(int iThemeId){
        this.iThemeId = iThemeId;
    }
    public final String getSPackage(){
        return sPackage;
    }
    public final void setSPackage(String sPackage){
        this.sPackage = sPackage;
    }
    public final String getSClassName(){
        return sClassName;
    }
    public final void setSClassName(String sClassName){
        this.sClassName = sClassName;
    }
    public final int getEType(){
        return eType;
    }
    public final void setEType(int eType){
        this.eType = eType;
    }
    public final long getICellX(){
        return iCellX;
    }
    public final void setICellX(long iCellX){
        this.iCellX = iCellX;
    }
    public final long getICellY(){
        return iCellY;
    }
    public final void setICellY(long iCellY){
        this.iCellY = iCellY;
    }
    public final boolean equals(Object o){
        if(!(o instanceof ThemeRecommOptDiffInfo))
            return false;
        ThemeRecommOptDiffInfo t = (ThemeRecommOptDiffInfo) o;
        return i.a(iThemeId, t.iThemeId) && i.a((Object) sPackage, (Object) t.sPackage) && i.a((Object) sClassName, (Object) t.sClassName) && i.a(eType, t.eType) && i.a(iCellX, t.iCellX) && i.a(iCellY, t.iCellY);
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
        _os.a(iThemeId, 0);
        if(sPackage != null)
            _os.a(sPackage, 1);
        if(sClassName != null)
            _os.a(sClassName, 2);
        _os.a(eType, 3);
        _os.a(iCellX, 4);
        _os.a(iCellY, 5);
    }
    public final void readFrom(e _is){
        iThemeId = _is.a(iThemeId, 0, false);
        sPackage = _is.a(1, false);
        sClassName = _is.a(2, false);
        eType = _is.a(eType, 3, false);
        iCellX = _is.a(iCellX, 4, false);
        iCellY = _is.a(iCellY, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iThemeId, "iThemeId");
        _ds.a(sPackage, "sPackage");
        _ds.a(sClassName, "sClassName");
        _ds.a(eType, "eType");
        _ds.a(iCellX, "iCellX");
        _ds.a(iCellY, "iCellY");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iThemeId, true);
        _ds.a(sPackage, true);
        _ds.a(sClassName, true);
        _ds.a(eType, true);
        _ds.a(iCellX, true);
        _ds.a(iCellY, false);
    }
}
