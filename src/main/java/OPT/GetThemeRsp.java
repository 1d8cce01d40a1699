package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Theme list page: page count, themes and banners.
 */
public final class GetThemeRsp extends h implements Cloneable
{
    public int iPageCount;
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
    public final boolean equals(Object o){
        if(!(o instanceof GetThemeRsp))
            return false;
        GetThemeRsp t = (GetThemeRsp) o;
        return i.a(iPageCount, t.iPageCount) && i.a((Object) vtTheme, (Object) t.vtTheme) && i.a((Object) vBannerList, (Object) t.vBannerList);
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
        _os.a(iPageCount, 0);
        if(vtTheme != null)
            _os.a(vtTheme, 1);
        if(vBannerList != null)
            _os.a(vBannerList, 2);
    }
    public final void readFrom(e _is){
        iPageCount = _is.a(iPageCount, 0, false);
        vtTheme = (ArrayList)_is.a_5(cache_vtTheme, 1, false);
        vBannerList = (ArrayList)_is.a_5(cache_vBannerList, 2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iPageCount, "iPageCount");
        _ds.a(vtTheme, "vtTheme");
        _ds.a(vBannerList, "vBannerList");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iPageCount, true);
        _ds.a(vtTheme, true);
        _ds.a(vBannerList, false);
    }
    static ArrayList cache_vtTheme;
    static ArrayList cache_vBannerList;
    static {
        cache_vtTheme = new ArrayList();
        cache_vtTheme.add(new Theme());
        cache_vBannerList = new ArrayList();
        cache_vBannerList.add(new NativeThemeBanner());
    }
}
