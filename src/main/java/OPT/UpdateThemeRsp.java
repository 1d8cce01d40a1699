/*
 * Holds a response of two lists and moves it through a tagged stream. writeTo writes tag 0 and tag
 * 1 only for non-null lists, and readFrom reads both back with readList, passing static
 * one-element lists to the reader. The display methods print the lists in tag order. equals
 * compares both lists, and hashCode gives 0 for all instances.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Answer to an update query: changed themes, and the Integer ids of withdrawn themes.
 */
public final class UpdateThemeRsp extends Struct implements Cloneable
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
        return StructUtil.equals(vtTheme, t.vtTheme) && StructUtil.equals(vtDeleteId, t.vtDeleteId);
    }
    public final int hashCode(){
        try{
            // Prints a stack trace on every call and returns 0, so hash-based collections put
            // every response in one bucket.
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
    public final void writeTo(TagOutputStream _os){
        // A null list is skipped entirely. An empty list that is not null still goes through write
        // at its tag.
        if(vtTheme != null)
            _os.write(vtTheme, 0);
        if(vtDeleteId != null)
            _os.write(vtDeleteId, 1);
    }
    public final void readFrom(TagInputStream _is){
        // readList must return an ArrayList, or the cast throws ClassCastException. Tags 0 and 1
        // match writeTo.
        vtTheme = (ArrayList)_is.readList(cache_vtTheme, 0, false);
        vtDeleteId = (ArrayList)_is.readList(cache_vtDeleteId, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vtTheme, "vtTheme");
        _ds.display(vtDeleteId, "vtDeleteId");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vtTheme, true);
        // Only the last field passes false. Keep that when fields are added or reordered.
        _ds.displaySimple(vtDeleteId, false);
    }
    static ArrayList cache_vtTheme;
    static ArrayList cache_vtDeleteId;
    static {
        // cache_vtTheme holds one Theme and cache_vtDeleteId holds one Integer. These lists,
        // shared by every instance, are what readFrom passes to readList for tags 0 and 1.
        cache_vtTheme = new ArrayList();
        cache_vtTheme.add(new Theme());
        cache_vtDeleteId = new ArrayList();
        cache_vtDeleteId.add(Integer.valueOf(0));
    }
}
