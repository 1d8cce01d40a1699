package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Update query for local themes: theme id to version code, and theme id to local md5.
 */
public final class UpdateThemeReq extends h implements Cloneable
{
    public UserInfo stUserInfo;
    public boolean bNeedDiffUpdate;
    public Map mInfoVer;
    public Map mMd5;

    public final String className(){
        return "OPT.UpdateThemeReq";
    }
    public final String fullClassName(){
        return "OPT.UpdateThemeReq";
    }
    public UpdateThemeReq(){
        stUserInfo = null;
        bNeedDiffUpdate = false;
        mInfoVer = null;
        mMd5 = null;
    }
    public UpdateThemeReq(UserInfo stUserInfo,boolean bNeedDiffUpdate,Map mInfoVer,Map mMd5){
        this.stUserInfo = stUserInfo;
        this.bNeedDiffUpdate = bNeedDiffUpdate;
        this.mInfoVer = mInfoVer;
        this.mMd5 = mMd5;
    }
    public final UserInfo getStUserInfo(){
        return stUserInfo;
    }
    public final void setStUserInfo(UserInfo stUserInfo){
        this.stUserInfo = stUserInfo;
    }
    public final boolean getBNeedDiffUpdate(){
        return bNeedDiffUpdate;
    }
    public final void setBNeedDiffUpdate(boolean bNeedDiffUpdate){
        this.bNeedDiffUpdate = bNeedDiffUpdate;
    }
    public final Map getMInfoVer(){
        return mInfoVer;
    }
    public final void setMInfoVer(Map mInfoVer){
        this.mInfoVer = mInfoVer;
    }
    public final Map getMMd5(){
        return mMd5;
    }
    public final void setMMd5(Map mMd5){
        this.mMd5 = mMd5;
    }
    public final boolean equals(Object o){
        if(!(o instanceof UpdateThemeReq))
            return false;
        UpdateThemeReq t = (UpdateThemeReq) o;
        return i.a(stUserInfo, t.stUserInfo) && i.a(bNeedDiffUpdate, t.bNeedDiffUpdate) && i.a((Object) mInfoVer, (Object) t.mInfoVer) && i.a((Object) mMd5, (Object) t.mMd5);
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
        _os.a(bNeedDiffUpdate, 1);
        if(mInfoVer != null)
            _os.a(mInfoVer, 2);
        if(mMd5 != null)
            _os.a(mMd5, 3);
    }
    public final void readFrom(e _is){
        stUserInfo = (UserInfo)_is.a(cache_stUserInfo, 0, false);
        bNeedDiffUpdate = _is.a(bNeedDiffUpdate, 1, false);
        mInfoVer = (HashMap)_is.a(cache_mInfoVer, 2, false);
        mMd5 = (HashMap)_is.a(cache_mMd5, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(bNeedDiffUpdate, "bNeedDiffUpdate");
        _ds.a(mInfoVer, "mInfoVer");
        _ds.a(mMd5, "mMd5");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, true);
        _ds.a(bNeedDiffUpdate, true);
        _ds.a(mInfoVer, true);
        _ds.a(mMd5, false);
    }
    static UserInfo cache_stUserInfo;
    static HashMap cache_mInfoVer;
    static HashMap cache_mMd5;
    static {
        cache_stUserInfo = new UserInfo();
        cache_mInfoVer = new HashMap();
        cache_mInfoVer.put(Integer.valueOf(0), Integer.valueOf(0));
        cache_mMd5 = new HashMap();
        cache_mMd5.put(Integer.valueOf(0), "");
    }
}
