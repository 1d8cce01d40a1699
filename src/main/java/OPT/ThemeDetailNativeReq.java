/*
 * Holds a theme-detail request, a UserInfo struct and a list of Integer theme ids, and moves it
 * through the tagged stream under tags 0 and 1. readFrom decodes tag 0 through read with
 * cache_stUserInfo and tag 1 through readList with cache_vThemeId. Both are static examples built
 * when the class loads.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Asks for the details of the listed theme ids.
 */
public final class ThemeDetailNativeReq extends Struct implements Cloneable
{
    public UserInfo stUserInfo;
    public ArrayList vThemeId;

    public final String className(){
        return "OPT.ThemeDetailNativeReq";
    }
    public final String fullClassName(){
        return "OPT.ThemeDetailNativeReq";
    }
    /**
     * Both fields start null, so a request built this way and written at once carries no tags at
     * all.
     */
    public ThemeDetailNativeReq(){
        stUserInfo = null;
        vThemeId = null;
    }
    public ThemeDetailNativeReq(UserInfo stUserInfo,ArrayList vThemeId){
        this.stUserInfo = stUserInfo;
        this.vThemeId = vThemeId;
    }
    public final UserInfo getStUserInfo(){
        return stUserInfo;
    }
    public final void setStUserInfo(UserInfo stUserInfo){
        this.stUserInfo = stUserInfo;
    }
    public final ArrayList getVThemeId(){
        return vThemeId;
    }
    public final void setVThemeId(ArrayList vThemeId){
        this.vThemeId = vThemeId;
    }
    public final boolean equals(Object o){
        if(!(o instanceof ThemeDetailNativeReq))
            return false;
        ThemeDetailNativeReq t = (ThemeDetailNativeReq) o;
        // Equality takes in both the user struct and the id list, each compared through
        // StructUtil.equals.
        return StructUtil.equals(stUserInfo, t.stUserInfo) && StructUtil.equals(vThemeId, t.vThemeId);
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
        if(stUserInfo != null)
            _os.write(stUserInfo, 0);
        if(vThemeId != null)
            _os.write(vThemeId, 1);
    }
    public final void readFrom(TagInputStream _is){
        // read gets the empty UserInfo in cache_stUserInfo as its example for tag 0, and the
        // result is cast to UserInfo.
        stUserInfo = (UserInfo)_is.read(cache_stUserInfo, 0, false);
        vThemeId = (ArrayList)_is.readList(cache_vThemeId, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(vThemeId, "vThemeId");
    }
    /**
     * Prints values only: the user struct first, then the id list last with false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(stUserInfo, true);
        _ds.displaySimple(vThemeId, false);
    }
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vThemeId;
    static {
        cache_stUserInfo = new UserInfo();
        cache_vThemeId = new ArrayList();
        // The single Integer 0 shows that tag 1 holds Integer ids.
        cache_vThemeId.add(Integer.valueOf(0));
    }
}
