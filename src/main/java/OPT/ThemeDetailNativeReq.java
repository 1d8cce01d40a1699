package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Asks for the details of the listed theme ids.
 */
public final class ThemeDetailNativeReq extends h implements Cloneable
{
    public UserInfo stUserInfo;
    public ArrayList vThemeId;

    public final String className(){
        return "OPT.ThemeDetailNativeReq";
    }
    public final String fullClassName(){
        return "OPT.ThemeDetailNativeReq";
    }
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
        return i.a(stUserInfo, t.stUserInfo) && i.a((Object) vThemeId, (Object) t.vThemeId);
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
        if(stUserInfo != null)
            _os.a(stUserInfo, 0);
        if(vThemeId != null)
            _os.a(vThemeId, 1);
    }
    public final void readFrom(e _is){
        stUserInfo = (UserInfo)_is.a(cache_stUserInfo, 0, false);
        vThemeId = (ArrayList)_is.a_5(cache_vThemeId, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(vThemeId, "vThemeId");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, true);
        _ds.a(vThemeId, false);
    }
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vThemeId;
    static {
        cache_stUserInfo = new UserInfo();
        cache_vThemeId = new ArrayList();
        cache_vThemeId.add(Integer.valueOf(0));
    }
}
