/*
 * Describes one operate item as seven plain fields plus three nested structs, OptTip, OptAppParam
 * and OptUrlParam, carried under tags 0 to 9 of a tagged stream. writeTo hands each nested struct
 * to the stream under its own tag. readFrom rebuilds them from the static cache_ templates, so the
 * nested classes' own tag layouts become part of this one. equals compares the nested structs
 * through their own equals, and display and displaySimple visit the fields in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * An operate item: component, type (0 download, 1 app, 2 URL), icon and title, delete flags and
 * the parameters for its type.
 */
public final class OptUnit extends Struct implements Cloneable
{
    public String sPackageName;
    public String sClassName;
    /**
     * writeTo and readFrom treat this as a plain int; nothing here ties its value to which nested
     * struct is set.
     */
    public int iOptType;
    public String sIconUrl;
    public String sIconTile;
    public int iDel2Tool;
    public int iDelHide;
    /**
     * The three nested structs may be null independently, and a null one is simply absent from the
     * stream.
     */
    public OptTip stTip;
    public OptAppParam stAppParam;
    public OptUrlParam stUrlParam;

    public final String className(){
        return "TRom.OptUnit";
    }
    public final String fullClassName(){
        return "TRom.OptUnit";
    }
    /**
     * Strings start empty and the nested structs null, so a default unit writes tags 0 to 6 but
     * none of 7, 8 or 9.
     */
    public OptUnit(){
        sPackageName = "";
        sClassName = "";
        iOptType = 0;
        sIconUrl = "";
        sIconTile = "";
        iDel2Tool = 0;
        iDelHide = 0;
        stTip = null;
        stAppParam = null;
        stUrlParam = null;
    }
    public OptUnit(String sPackageName,String sClassName,int iOptType,String sIconUrl,String sIconTile,int iDel2Tool,int iDelHide,OptTip stTip,OptAppParam stAppParam,OptUrlParam stUrlParam){
        this.sPackageName = sPackageName;
        this.sClassName = sClassName;
        this.iOptType = iOptType;
        this.sIconUrl = sIconUrl;
        this.sIconTile = sIconTile;
        this.iDel2Tool = iDel2Tool;
        this.iDelHide = iDelHide;
        this.stTip = stTip;
        this.stAppParam = stAppParam;
        this.stUrlParam = stUrlParam;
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
    public final int getIOptType(){
        return iOptType;
    }
    public final void setIOptType(int iOptType){
        this.iOptType = iOptType;
    }
    public final String getSIconUrl(){
        return sIconUrl;
    }
    public final void setSIconUrl(String sIconUrl){
        this.sIconUrl = sIconUrl;
    }
    public final String getSIconTile(){
        return sIconTile;
    }
    public final void setSIconTile(String sIconTile){
        this.sIconTile = sIconTile;
    }
    public final int getIDel2Tool(){
        return iDel2Tool;
    }
    public final void setIDel2Tool(int iDel2Tool){
        this.iDel2Tool = iDel2Tool;
    }
    public final int getIDelHide(){
        return iDelHide;
    }
    public final void setIDelHide(int iDelHide){
        this.iDelHide = iDelHide;
    }
    public final OptTip getStTip(){
        return stTip;
    }
    public final void setStTip(OptTip stTip){
        this.stTip = stTip;
    }
    public final OptAppParam getStAppParam(){
        return stAppParam;
    }
    public final void setStAppParam(OptAppParam stAppParam){
        this.stAppParam = stAppParam;
    }
    public final OptUrlParam getStUrlParam(){
        return stUrlParam;
    }
    public final void setStUrlParam(OptUrlParam stUrlParam){
        this.stUrlParam = stUrlParam;
    }
    /**
     * All ten fields must match, with the nested structs compared through their own equals
     * methods.
     */
    public final boolean equals(Object o){
        if(!(o instanceof OptUnit))
            return false;
        OptUnit t = (OptUnit) o;
        return StructUtil.equals(sPackageName, t.sPackageName) && StructUtil.equals(sClassName, t.sClassName) && StructUtil.equals(iOptType, t.iOptType) && StructUtil.equals(sIconUrl, t.sIconUrl) && StructUtil.equals(sIconTile, t.sIconTile) && StructUtil.equals(iDel2Tool, t.iDel2Tool) && StructUtil.equals(iDelHide, t.iDelHide) && StructUtil.equals(stTip, t.stTip) && StructUtil.equals(stAppParam, t.stAppParam) && StructUtil.equals(stUrlParam, t.stUrlParam);
    }
    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * The copy comes from super.clone, so whether stTip, stAppParam and stUrlParam are shared with
     * the original depends on that implementation.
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
     * The three ints at tags 2, 5 and 6 are always written; each string and nested struct is
     * written only when non-null. For example, a default unit with only stUrlParam set writes tags
     * 0 to 6 and 9.
     */
    public final void writeTo(TagOutputStream _os){
        if(sPackageName != null)
            _os.write(sPackageName, 0);
        if(sClassName != null)
            _os.write(sClassName, 1);
        _os.write(iOptType, 2);
        if(sIconUrl != null)
            _os.write(sIconUrl, 3);
        if(sIconTile != null)
            _os.write(sIconTile, 4);
        _os.write(iDel2Tool, 5);
        _os.write(iDelHide, 6);
        if(stTip != null)
            _os.write(stTip, 7);
        if(stAppParam != null)
            _os.write(stAppParam, 8);
        if(stUrlParam != null)
            _os.write(stUrlParam, 9);
    }
    /**
     * Nested structs come back through the shared cache_ templates and are then cast; tags and
     * types here must match writeTo and the peer that produced the data.
     */
    public final void readFrom(TagInputStream _is){
        sPackageName = _is.readString(0, false);
        sClassName = _is.readString(1, false);
        iOptType = _is.read(iOptType, 2, false);
        sIconUrl = _is.readString(3, false);
        sIconTile = _is.readString(4, false);
        iDel2Tool = _is.read(iDel2Tool, 5, false);
        iDelHide = _is.read(iDelHide, 6, false);
        stTip = (OptTip)_is.read(cache_stTip, 7, false);
        stAppParam = (OptAppParam)_is.read(cache_stAppParam, 8, false);
        stUrlParam = (OptUrlParam)_is.read(cache_stUrlParam, 9, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sPackageName, "sPackageName");
        _ds.display(sClassName, "sClassName");
        _ds.display(iOptType, "iOptType");
        _ds.display(sIconUrl, "sIconUrl");
        _ds.display(sIconTile, "sIconTile");
        _ds.display(iDel2Tool, "iDel2Tool");
        _ds.display(iDelHide, "iDelHide");
        _ds.display(stTip, "stTip");
        _ds.display(stAppParam, "stAppParam");
        _ds.display(stUrlParam, "stUrlParam");
    }
    /**
     * stUrlParam, the last field, is the only one passed false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sPackageName, true);
        _ds.displaySimple(sClassName, true);
        _ds.displaySimple(iOptType, true);
        _ds.displaySimple(sIconUrl, true);
        _ds.displaySimple(sIconTile, true);
        _ds.displaySimple(iDel2Tool, true);
        _ds.displaySimple(iDelHide, true);
        _ds.displaySimple(stTip, true);
        _ds.displaySimple(stAppParam, true);
        _ds.displaySimple(stUrlParam, false);
    }
    /**
     * Templates shared by every OptUnit and used to tell the stream what to decode at tags 7 to 9;
     * the static block below builds them once.
     */
    static OptTip cache_stTip;
    static OptAppParam cache_stAppParam;
    static OptUrlParam cache_stUrlParam;
    static {
        cache_stTip = new OptTip();
        cache_stAppParam = new OptAppParam();
        cache_stUrlParam = new OptUrlParam();
    }
}
