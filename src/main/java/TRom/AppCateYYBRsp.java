/*
 * Carries a list of per-package category matches and a map from folder id to operate units, and
 * serializes both as optional tags 0 and 1. readFrom passes the reader the static samples built at
 * the bottom of the class. From them the reader can rebuild the list of AppCateYYB and the map of
 * Integer keys to OptUnit lists.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Category answer: per-package matches, and operate units keyed by Integer folder id.
 */
public final class AppCateYYBRsp extends Struct implements Cloneable
{
    public ArrayList vCateYYB;
    /**
     * Declared as Map, but readFrom casts what it reads to HashMap before storing it. The
     * constructor and setter accept any Map.
     */
    public Map mFolderOpt;

    public final String className(){
        return "TRom.AppCateYYBRsp";
    }
    public final String fullClassName(){
        return "TRom.AppCateYYBRsp";
    }
    /**
     * Both fields start null, so a default instance writes nothing at all.
     */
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
        // The list and the map are both compared through StructUtil; both must match.
        return StructUtil.equals(vCateYYB, t.vCateYYB) && StructUtil.equals(mFolderOpt, t.mFolderOpt);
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
        if(vCateYYB != null)
            _os.write(vCateYYB, 0);
        if(mFolderOpt != null)
            _os.write(mFolderOpt, 1);
    }
    public final void readFrom(TagInputStream _is){
        vCateYYB = (ArrayList)_is.readList(cache_vCateYYB, 0, false);
        // The cast to HashMap matches the type of the sample map passed in with tag 1.
        mFolderOpt = (HashMap)_is.read(cache_mFolderOpt, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vCateYYB, "vCateYYB");
        _ds.display(mFolderOpt, "mFolderOpt");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vCateYYB, true);
        _ds.displaySimple(mFolderOpt, false);
    }
    /**
     * These static fields and the block below are set up during class initialization, before any
     * instance can run readFrom.
     */
    static ArrayList cache_vCateYYB;
    static HashMap cache_mFolderOpt;
    static {
        cache_vCateYYB = new ArrayList();
        cache_vCateYYB.add(new AppCateYYB());
        cache_mFolderOpt = new HashMap();
        // The sample map holds one entry, key 0 mapped to a one-element list, which shows the
        // reader that keys are Integer and values are lists of OptUnit. Nothing in the shown code
        // reads meaning into the key 0.
        ArrayList sample_mFolderOpt = new ArrayList();
        sample_mFolderOpt.add(new OptUnit());
        cache_mFolderOpt.put(Integer.valueOf(0), sample_mFolderOpt);
    }
}
