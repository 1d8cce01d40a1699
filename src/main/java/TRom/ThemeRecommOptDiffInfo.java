/*
 * Carries one small record (a theme id, two strings, an int type and two long cells) through the
 * tagged stream under tags 0 to 5. equals and both display methods cover the same six fields in
 * the same order. There is no list field, so unlike Theme and ThemeClass it needs no static read
 * cache.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A theme recommend item: theme id, target component, type and cell.
 */
public final class ThemeRecommOptDiffInfo extends Struct implements Cloneable
{
    public int iThemeId;
    public String sPackage;
    public String sClassName;
    /**
     * Stored as a plain int rather than a Java enum, so any int value can be held, written and
     * read back.
     */
    public int eType;
    /**
     * The two cell fields are long, not int, and readFrom passes the long field into read so the
     * long overload is the one called.
     */
    public long iCellX;
    public long iCellY;

    public final String className(){
        return "TRom.ThemeRecommOptDiffInfo";
    }
    public final String fullClassName(){
        return "TRom.ThemeRecommOptDiffInfo";
    }
    /**
     * Both Strings start as "", so a new instance writes all six tags.
     */
    public ThemeRecommOptDiffInfo(){
        iThemeId = 0;
        sPackage = "";
        sClassName = "";
        eType = 0;
        iCellX = 0L;
        iCellY = 0L;
    }
    /**
     * Values are stored as given with no range or null checks; a null String here only drops its
     * tag on write.
     */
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
    /**
     * The instanceof check rejects null and other types; after that, the six fields are compared
     * in declaration order.
     */
    public final boolean equals(Object o){
        if(!(o instanceof ThemeRecommOptDiffInfo))
            return false;
        ThemeRecommOptDiffInfo t = (ThemeRecommOptDiffInfo) o;
        return StructUtil.equals(iThemeId, t.iThemeId) && StructUtil.equals(sPackage, t.sPackage) && StructUtil.equals(sClassName, t.sClassName) && StructUtil.equals(eType, t.eType) && StructUtil.equals(iCellX, t.iCellX) && StructUtil.equals(iCellY, t.iCellY);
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
     * Only sPackage and sClassName can be skipped, when null; the other four tags are always
     * written.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iThemeId, 0);
        if(sPackage != null)
            _os.write(sPackage, 1);
        if(sClassName != null)
            _os.write(sClassName, 2);
        _os.write(eType, 3);
        _os.write(iCellX, 4);
        _os.write(iCellY, 5);
    }
    public final void readFrom(TagInputStream _is){
        // All six reads are optional, with tag numbers matching writeTo; the current value is
        // passed in for the int and long fields.
        iThemeId = _is.read(iThemeId, 0, false);
        sPackage = _is.readString(1, false);
        sClassName = _is.readString(2, false);
        eType = _is.read(eType, 3, false);
        iCellX = _is.read(iCellX, 4, false);
        iCellY = _is.read(iCellY, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iThemeId, "iThemeId");
        _ds.display(sPackage, "sPackage");
        _ds.display(sClassName, "sClassName");
        _ds.display(eType, "eType");
        _ds.display(iCellX, "iCellX");
        _ds.display(iCellY, "iCellY");
    }
    /**
     * Only the final call, for iCellY, passes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iThemeId, true);
        _ds.displaySimple(sPackage, true);
        _ds.displaySimple(sClassName, true);
        _ds.displaySimple(eType, true);
        _ds.displaySimple(iCellX, true);
        _ds.displaySimple(iCellY, false);
    }
}
