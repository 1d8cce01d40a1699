package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * High-resolution icon query for a list of apps at one screen density.
 */
public final class HDIconReq extends h implements Cloneable
{
    public UserInfo stUserInfo;
    public ArrayList vApkDesc;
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
    public final boolean equals(Object o){
        if(!(o instanceof HDIconReq))
            return false;
        HDIconReq t = (HDIconReq) o;
        return i.a(stUserInfo, t.stUserInfo) && i.a((Object) vApkDesc, (Object) t.vApkDesc) && i.a(fDensity, t.fDensity) && i.a(isTriggerByPush, t.isTriggerByPush);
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
        if(vApkDesc != null)
            _os.a(vApkDesc, 1);
        _os.a(fDensity, 2);
        _os.a(isTriggerByPush, 3);
    }
    public final void readFrom(e _is){
        stUserInfo = (UserInfo)_is.a(cache_stUserInfo, 0, false);
        vApkDesc = (ArrayList)_is.a_5(cache_vApkDesc, 1, false);
        fDensity = _is.a(fDensity, 2, false);
        isTriggerByPush = _is.a(isTriggerByPush, 3, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(vApkDesc, "vApkDesc");
        _ds.a(fDensity, "fDensity");
        _ds.a(isTriggerByPush, "isTriggerByPush");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stUserInfo, true);
        _ds.a(vApkDesc, true);
        _ds.a(fDensity, true);
        _ds.a(isTriggerByPush, false);
    }
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vApkDesc;
    static {
        cache_stUserInfo = new UserInfo();
        cache_vApkDesc = new ArrayList();
        cache_vApkDesc.add(new AppIconInfo());
    }
}
