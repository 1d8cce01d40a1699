/*
 * Builds the request for high-resolution icons. It carries a UserInfo, a list of AppIconInfo
 * entries, a screen density and a push flag, written by writeTo under tags 0 to 3 and read back by
 * readFrom with the same tags. Static templates, a UserInfo and a one-element AppIconInfo list,
 * tell the reader which types to build for tags 0 and 1.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * High-resolution icon query for a list of apps at one screen density.
 */
public final class HDIconReq extends Struct implements Cloneable
{
    /**
     * Null by default, in which case tag 0 is left out of the stream.
     */
    public UserInfo stUserInfo;
    /**
     * Raw list matched against the AppIconInfo template when read; null means tag 1 is not
     * written.
     */
    public ArrayList vApkDesc;
    /**
     * Always written under tag 2; the default is 0.0f.
     */
    public float fDensity;
    public boolean isTriggerByPush;

    public final String className(){
        return "OPT.HDIconReq";
    }
    public final String fullClassName(){
        return "OPT.HDIconReq";
    }
    public HDIconReq(){
        stUserInfo = null;
        vApkDesc = null;
        fDensity = 0.0f;
        isTriggerByPush = false;
    }
    /**
     * Stores the arguments as given, without null checks.
     */
    public HDIconReq(UserInfo stUserInfo,ArrayList vApkDesc,float fDensity,boolean isTriggerByPush){
        this.stUserInfo = stUserInfo;
        this.vApkDesc = vApkDesc;
        this.fDensity = fDensity;
        this.isTriggerByPush = isTriggerByPush;
    }
    public final UserInfo getStUserInfo(){
        return stUserInfo;
    }
    public final void setStUserInfo(UserInfo stUserInfo){
        this.stUserInfo = stUserInfo;
    }
    public final ArrayList getVApkDesc(){
        return vApkDesc;
    }
    public final void setVApkDesc(ArrayList vApkDesc){
        this.vApkDesc = vApkDesc;
    }
    public final float getFDensity(){
        return fDensity;
    }
    public final void setFDensity(float fDensity){
        this.fDensity = fDensity;
    }
    public final boolean getIsTriggerByPush(){
        return isTriggerByPush;
    }
    public final void setIsTriggerByPush(boolean isTriggerByPush){
        this.isTriggerByPush = isTriggerByPush;
    }
    /**
     * Returns false for null or a different type, and otherwise compares all four fields in
     * declaration order.
     */
    public final boolean equals(Object o){
        if(!(o instanceof HDIconReq))
            return false;
        HDIconReq t = (HDIconReq) o;
        return StructUtil.equals(stUserInfo, t.stUserInfo) && StructUtil.equals(vApkDesc, t.vApkDesc) && StructUtil.equals(fDensity, t.fDensity) && StructUtil.equals(isTriggerByPush, t.isTriggerByPush);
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
     * A default instance writes only tags 2 and 3, because stUserInfo and vApkDesc start as null.
     */
    public final void writeTo(TagOutputStream _os){
        if(stUserInfo != null)
            _os.write(stUserInfo, 0);
        if(vApkDesc != null)
            _os.write(vApkDesc, 1);
        _os.write(fDensity, 2);
        _os.write(isTriggerByPush, 3);
    }
    /**
     * Tags are read in the order writeTo used, each as optional. The float and boolean pass their
     * current values as the first argument.
     */
    public final void readFrom(TagInputStream _is){
        // cache_stUserInfo only names the type to decode; the result is cast to UserInfo.
        stUserInfo = (UserInfo)_is.read(cache_stUserInfo, 0, false);
        vApkDesc = (ArrayList)_is.readList(cache_vApkDesc, 1, false);
        fDensity = _is.read(fDensity, 2, false);
        isTriggerByPush = _is.read(isTriggerByPush, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(vApkDesc, "vApkDesc");
        _ds.display(fDensity, "fDensity");
        _ds.display(isTriggerByPush, "isTriggerByPush");
    }
    /**
     * The flag is false only for the last field, isTriggerByPush.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(stUserInfo, true);
        _ds.displaySimple(vApkDesc, true);
        _ds.displaySimple(fDensity, true);
        _ds.displaySimple(isTriggerByPush, false);
    }
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vApkDesc;
    static {
        // One default UserInfo and a list holding one default AppIconInfo act as decoding
        // templates shared by all instances.
        cache_stUserInfo = new UserInfo();
        cache_vApkDesc = new ArrayList();
        cache_vApkDesc.add(new AppIconInfo());
    }
}
