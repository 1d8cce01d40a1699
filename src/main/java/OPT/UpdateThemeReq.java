/*
 * Holds a request of four fields (a UserInfo, a boolean flag and two maps) and moves it through a
 * tagged stream. writeTo emits tags 0 to 3 and skips any null object field, while readFrom reads
 * the same tags back and passes the static cache instances to the reader. The display methods
 * print the four fields in tag order, one with names and one in short form. equals compares all
 * four fields, and hashCode gives 0 for every instance.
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
 * Update query for local themes: theme id to version code, and theme id to local md5.
 */
public final class UpdateThemeReq extends Struct implements Cloneable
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
        return StructUtil.equals(stUserInfo, t.stUserInfo) && StructUtil.equals(bNeedDiffUpdate, t.bNeedDiffUpdate) && StructUtil.equals(mInfoVer, t.mInfoVer) && StructUtil.equals(mMd5, t.mMd5);
    }
    public final int hashCode(){
        try{
            // Throwing and catching at once prints a stack trace on every call and then returns 0.
            // In a HashMap or HashSet every request therefore falls into one bucket, and lookups
            // rely on equals alone.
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
            // With assertions disabled this branch falls through and clone returns null. Otherwise
            // whatever super.clone produces is returned as is, with no field-by-field copy here.
            assert false;
        }
        return o;
    }
    public final void writeTo(TagOutputStream _os){
        if(stUserInfo != null)
            _os.write(stUserInfo, 0);
        // bNeedDiffUpdate is a primitive, so tag 1 is always written, even when false. The three
        // object fields are left out of the stream when null.
        _os.write(bNeedDiffUpdate, 1);
        if(mInfoVer != null)
            _os.write(mInfoVer, 2);
        if(mMd5 != null)
            _os.write(mMd5, 3);
    }
    public final void readFrom(TagInputStream _is){
        // Tags here must match writeTo. The static caches are passed instead of the current
        // fields, so a read never uses this instance's previous UserInfo or maps.
        stUserInfo = (UserInfo)_is.read(cache_stUserInfo, 0, false);
        bNeedDiffUpdate = _is.read(bNeedDiffUpdate, 1, false);
        // The field is typed Map, but the result is cast to HashMap, so a reader value of any
        // other Map class throws ClassCastException here.
        mInfoVer = (HashMap)_is.read(cache_mInfoVer, 2, false);
        mMd5 = (HashMap)_is.read(cache_mMd5, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(bNeedDiffUpdate, "bNeedDiffUpdate");
        _ds.display(mInfoVer, "mInfoVer");
        _ds.display(mMd5, "mMd5");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(stUserInfo, true);
        _ds.displaySimple(bNeedDiffUpdate, true);
        _ds.displaySimple(mInfoVer, true);
        // Every field but the last passes true, and the last passes false. When a field is added
        // after mMd5, move the false to the new last call.
        _ds.displaySimple(mMd5, false);
    }
    /**
     * Shared by every instance and thread. They are filled once in the static block below, and
     * readFrom only hands them to the reader.
     */
    static UserInfo cache_stUserInfo;
    static HashMap cache_mInfoVer;
    static HashMap cache_mMd5;
    static {
        cache_stUserInfo = new UserInfo();
        cache_mInfoVer = new HashMap();
        // Each map template holds one entry with an Integer key. The value type differs: Integer
        // here, and String in cache_mMd5.
        cache_mInfoVer.put(Integer.valueOf(0), Integer.valueOf(0));
        cache_mMd5 = new HashMap();
        cache_mMd5.put(Integer.valueOf(0), "");
    }
}
