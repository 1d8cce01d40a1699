/*
 * Holds a theme-detail answer, one map from Integer theme id to Theme, and moves it through the
 * tagged stream under tag 0. readFrom gives read the static cache_mThemeDetail as its example and
 * casts the result to HashMap. That map holds one entry, from Integer 0 to an empty Theme.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * Theme details keyed by Integer theme id.
 */
public final class ThemeDetailNativeRsp extends Struct implements Cloneable
{
    /**
     * Declared as Map, so the setter and constructor accept any Map, while readFrom always stores
     * the HashMap it casts.
     */
    public Map mThemeDetail;

    public final String className(){
        return "OPT.ThemeDetailNativeRsp";
    }
    public final String fullClassName(){
        return "OPT.ThemeDetailNativeRsp";
    }
    public ThemeDetailNativeRsp(){
        mThemeDetail = null;
    }
    public ThemeDetailNativeRsp(Map mThemeDetail){
        this.mThemeDetail = mThemeDetail;
    }
    public final Map getMThemeDetail(){
        return mThemeDetail;
    }
    public final void setMThemeDetail(Map mThemeDetail){
        this.mThemeDetail = mThemeDetail;
    }
    public final boolean equals(Object o){
        if(!(o instanceof ThemeDetailNativeRsp))
            return false;
        ThemeDetailNativeRsp t = (ThemeDetailNativeRsp) o;
        return StructUtil.equals(mThemeDetail, t.mThemeDetail);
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
    public final void writeTo(TagOutputStream _os){
        // A null map writes nothing, which leaves the stream empty.
        if(mThemeDetail != null)
            _os.write(mThemeDetail, 0);
    }
    public final void readFrom(TagInputStream _is){
        mThemeDetail = (HashMap)_is.read(cache_mThemeDetail, 0, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(mThemeDetail, "mThemeDetail");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(mThemeDetail, false);
    }
    static HashMap cache_mThemeDetail;
    static {
        cache_mThemeDetail = new HashMap();
        // The key and value of this one entry give Integer as the key type and Theme as the value
        // type for reading.
        cache_mThemeDetail.put(Integer.valueOf(0), new Theme());
    }
}
