package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Category answer: per-package matches, and operate units keyed by Integer folder id.
 */
public final class AppCateYYBRsp extends h implements Cloneable
{
    public ArrayList vCateYYB;
    public Map mFolderOpt;

    public final String className(){
        return "TRom.AppCateYYBRsp";
    }
    public final String fullClassName(){
        return "TRom.AppCateYYBRsp";
    }
    public AppCateYYBRsp(){
        vCateYYB = null;
        mFolderOpt = null;
    }
    public AppCateYYBRsp(ArrayList vCateYYB,Map mFolderOpt){
        this.vCateYYB = vCateYYB;
        this.mFolderOpt = mFolderOpt;
    }
    public final ArrayList getVCateYYB(){
        return vCateYYB;
    }
    public final void setVCateYYB(ArrayList vCateYYB){
        this.vCateYYB = vCateYYB;
    }
    public final Map getMFolderOpt(){
        return mFolderOpt;
    }
    public final void setMFolderOpt(Map mFolderOpt){
        this.mFolderOpt = mFolderOpt;
    }
    public final boolean equals(Object o){
        if(!(o instanceof AppCateYYBRsp))
            return false;
        AppCateYYBRsp t = (AppCateYYBRsp) o;
        return i.a((Object) vCateYYB, (Object) t.vCateYYB) && i.a((Object) mFolderOpt, (Object) t.mFolderOpt);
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
        if(vCateYYB != null)
            _os.a(vCateYYB, 0);
        if(mFolderOpt != null)
            _os.a(mFolderOpt, 1);
    }
    public final void readFrom(e _is){
        vCateYYB = (ArrayList)_is.a_5(cache_vCateYYB, 0, false);
        mFolderOpt = (HashMap)_is.a(cache_mFolderOpt, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vCateYYB, "vCateYYB");
        _ds.a(mFolderOpt, "mFolderOpt");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vCateYYB, true);
        _ds.a(mFolderOpt, false);
    }
    static ArrayList cache_vCateYYB;
    static HashMap cache_mFolderOpt;
    static {
        cache_vCateYYB = new ArrayList();
        cache_vCateYYB.add(new AppCateYYB());
        cache_mFolderOpt = new HashMap();
        ArrayList sample_mFolderOpt = new ArrayList();
        sample_mFolderOpt.add(new OptUnit());
        cache_mFolderOpt.put(Integer.valueOf(0), sample_mFolderOpt);
    }
}
