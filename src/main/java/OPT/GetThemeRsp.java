/*
 * Holds one page of theme listing data: a page count, a list of Theme objects and a list of
 * NativeThemeBanner objects. writeTo and readFrom carry these under tags 0, 1 and 2. The static
 * template lists give readFrom the element type of each untyped ArrayList.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Theme list page: page count, themes and banners.
 */
public final class GetThemeRsp extends Struct implements Cloneable
{
    /**
     * Always written under tag 0, so 0 is sent when it was never set.
     */
    public int iPageCount;
    /**
     * Raw list whose elements are expected to match the Theme template used when reading.
     */
    public ArrayList vtTheme;
    public ArrayList vBannerList;

    public final String className(){
        return "OPT.GetThemeRsp";
    }
    public final String fullClassName(){
        return "OPT.GetThemeRsp";
    }
    public GetThemeRsp(){
        iPageCount = 0;
        vtTheme = null;
        vBannerList = null;
    }
    /**
     * Stores the given lists as they are; a null list passed here is omitted from the stream.
     */
    public GetThemeRsp(int iPageCount,ArrayList vtTheme,ArrayList vBannerList){
        this.iPageCount = iPageCount;
        this.vtTheme = vtTheme;
        this.vBannerList = vBannerList;
    }
    public final int getIPageCount(){
        return iPageCount;
    }
    public final void setIPageCount(int iPageCount){
        this.iPageCount = iPageCount;
    }
    public final ArrayList getVtTheme(){
        return vtTheme;
    }
    public final void setVtTheme(ArrayList vtTheme){
        this.vtTheme = vtTheme;
    }
    public final ArrayList getVBannerList(){
        return vBannerList;
    }
    public final void setVBannerList(ArrayList vBannerList){
        this.vBannerList = vBannerList;
    }
    /**
     * Returns false for null or another type, and otherwise compares the count and both lists in
     * that order.
     */
    public final boolean equals(Object o){
        if(!(o instanceof GetThemeRsp))
            return false;
        GetThemeRsp t = (GetThemeRsp) o;
        return StructUtil.equals(iPageCount, t.iPageCount) && StructUtil.equals(vtTheme, t.vtTheme) && StructUtil.equals(vBannerList, t.vBannerList);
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
     * A default instance writes only tag 0, since both lists start as null.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iPageCount, 0);
        if(vtTheme != null)
            _os.write(vtTheme, 1);
        if(vBannerList != null)
            _os.write(vBannerList, 2);
    }
    /**
     * Each read passes false as the last argument. The list reads use the one-element cache lists
     * as templates, and iPageCount passes its current value.
     */
    public final void readFrom(TagInputStream _is){
        iPageCount = _is.read(iPageCount, 0, false);
        vtTheme = (ArrayList)_is.readList(cache_vtTheme, 1, false);
        vBannerList = (ArrayList)_is.readList(cache_vBannerList, 2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iPageCount, "iPageCount");
        _ds.display(vtTheme, "vtTheme");
        _ds.display(vBannerList, "vBannerList");
    }
    /**
     * The flag is false only on the last field, vBannerList.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iPageCount, true);
        _ds.displaySimple(vtTheme, true);
        _ds.displaySimple(vBannerList, false);
    }
    static ArrayList cache_vtTheme;
    static ArrayList cache_vBannerList;
    static {
        // One default Theme and one default NativeThemeBanner serve as element templates for
        // readList.
        cache_vtTheme = new ArrayList();
        cache_vtTheme.add(new Theme());
        cache_vBannerList = new ArrayList();
        cache_vBannerList.add(new NativeThemeBanner());
    }
}
