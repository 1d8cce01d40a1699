/*
 * Moves one banner entry through a tagged stream. writeTo emits its id, picture URL, title, click
 * action code and a list of Integer ids under tags 0 to 4, and readFrom reads them back with the
 * same tags. The static cache_vIdList, holding one Integer, tells the reader what the list
 * elements are. GetThemeRsp uses a NativeThemeBanner as the template for its banner list.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Banner of the theme list page: id, picture, title, click action and the Integer ids of the
 * themes it shows.
 */
public final class NativeThemeBanner extends Struct implements Cloneable
{
    public int iBannerId;
    public String sPicUrl;
    public String sTitle;
    /**
     * Plain int code with no range check here; always written under tag 3.
     */
    public int iClickAction;
    /**
     * Null by default, so tag 4 is omitted until a list is assigned.
     */
    public ArrayList vIdList;

    public final String className(){
        return "OPT.NativeThemeBanner";
    }
    public final String fullClassName(){
        return "OPT.NativeThemeBanner";
    }
    public NativeThemeBanner(){
        iBannerId = 0;
        sPicUrl = "";
        sTitle = "";
        iClickAction = 0;
        vIdList = null;
    }
    /**
     * Keeps the given values unchanged; a null string or list passed here is skipped by writeTo.
     */
    public NativeThemeBanner(int iBannerId,String sPicUrl,String sTitle,int iClickAction,ArrayList vIdList){
        this.iBannerId = iBannerId;
        this.sPicUrl = sPicUrl;
        this.sTitle = sTitle;
        this.iClickAction = iClickAction;
        this.vIdList = vIdList;
    }
    public final int getIBannerId(){
        return iBannerId;
    }
    public final void setIBannerId(int iBannerId){
        this.iBannerId = iBannerId;
    }
    public final String getSPicUrl(){
        return sPicUrl;
    }
    public final void setSPicUrl(String sPicUrl){
        this.sPicUrl = sPicUrl;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final int getIClickAction(){
        return iClickAction;
    }
    public final void setIClickAction(int iClickAction){
        this.iClickAction = iClickAction;
    }
    public final ArrayList getVIdList(){
        return vIdList;
    }
    public final void setVIdList(ArrayList vIdList){
        this.vIdList = vIdList;
    }
    /**
     * Returns false for null or another type, and otherwise compares all five fields, stopping at
     * the first difference.
     */
    public final boolean equals(Object o){
        if(!(o instanceof NativeThemeBanner))
            return false;
        NativeThemeBanner t = (NativeThemeBanner) o;
        return StructUtil.equals(iBannerId, t.iBannerId) && StructUtil.equals(sPicUrl, t.sPicUrl) && StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(iClickAction, t.iClickAction) && StructUtil.equals(vIdList, t.vIdList);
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
     * A default instance writes tags 0 to 3 but not 4. The strings start empty rather than null,
     * and only vIdList is null.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iBannerId, 0);
        if(sPicUrl != null)
            _os.write(sPicUrl, 1);
        if(sTitle != null)
            _os.write(sTitle, 2);
        _os.write(iClickAction, 3);
        if(vIdList != null)
            _os.write(vIdList, 4);
    }
    /**
     * Reads the same tags as writeTo, each optional; the int fields pass their current values as
     * the first argument.
     */
    public final void readFrom(TagInputStream _is){
        iBannerId = _is.read(iBannerId, 0, false);
        sPicUrl = _is.readString(1, false);
        sTitle = _is.readString(2, false);
        iClickAction = _is.read(iClickAction, 3, false);
        // The Integer template tells readList to decode integer elements; the result is cast to
        // ArrayList.
        vIdList = (ArrayList)_is.readList(cache_vIdList, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iBannerId, "iBannerId");
        _ds.display(sPicUrl, "sPicUrl");
        _ds.display(sTitle, "sTitle");
        _ds.display(iClickAction, "iClickAction");
        _ds.display(vIdList, "vIdList");
    }
    /**
     * The flag is false only for the last field, vIdList.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iBannerId, true);
        _ds.displaySimple(sPicUrl, true);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(iClickAction, true);
        _ds.displaySimple(vIdList, false);
    }
    static ArrayList cache_vIdList;
    static {
        // The list holds one Integer 0 purely as an element template for readFrom.
        cache_vIdList = new ArrayList();
        cache_vIdList.add(Integer.valueOf(0));
    }
}
