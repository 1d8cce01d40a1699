package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Answer to an update query: changed themes, and the Integer ids of withdrawn themes.
 */
public final class UpdateThemeRsp extends h implements Cloneable
{
    public ArrayList vtTheme;
    public ArrayList vtDeleteId;

    public final String className(){
        return "OPT.UpdateThemeRsp";
    }
    public final String fullClassName(){
        return "OPT.UpdateThemeRsp";
    }
    public UpdateThemeRsp(){
        vtTheme = null;
        vtDeleteId = null;
    }
    public UpdateThemeRsp(ArrayList vtTheme,ArrayList vtDeleteId){
        this.vtTheme = vtTheme;
        this.vtDeleteId = vtDeleteId;
    }
    public final ArrayList getVtTheme(){
        return vtTheme;
    }
    public final void setVtTheme(ArrayList vtTheme){
        this.vtTheme = vtTheme;
    }
    public final ArrayList getVtDeleteId(){
        return vtDeleteId;
    }
    public final void setVtDeleteId(ArrayList vtDeleteId){
        this.vtDeleteId = vtDeleteId;
    }
    public final boolean equals(Object o){
        if(!(o instanceof UpdateThemeRsp))
            return false;
        UpdateThemeRsp t = (UpdateThemeRsp) o;
        return i.a((Object) vtTheme, (Object) t.vtTheme) && i.a((Object) vtDeleteId, (Object) t.vtDeleteId);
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
        if(vtTheme != null)
            _os.a(vtTheme, 0);
        if(vtDeleteId != null)
            _os.a(vtDeleteId, 1);
    }
    public final void readFrom(e _is){
        vtTheme = (ArrayList)_is.a_5(cache_vtTheme, 0, false);
        vtDeleteId = (ArrayList)_is.a_5(cache_vtDeleteId, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vtTheme, "vtTheme");
        _ds.a(vtDeleteId, "vtDeleteId");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vtTheme, true);
        _ds.a(vtDeleteId, false);
    }
    static ArrayList cache_vtTheme;
    static ArrayList cache_vtDeleteId;
    static {
        cache_vtTheme = new ArrayList();
        cache_vtTheme.add(new Theme());
        cache_vtDeleteId = new ArrayList();
        cache_vtDeleteId.add(Integer.valueOf(0));
    }
}
