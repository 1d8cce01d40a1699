package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Egg sync answer: eggs to add or update, and the Integer ids of eggs to delete.
 */
public final class GetEggRsp extends h implements Cloneable
{
    public ArrayList vEggInfo;
    public ArrayList vDeleteList;

    public final String className(){
        return "OPT.GetEggRsp";
    }
    public final String fullClassName(){
        return "OPT.GetEggRsp";
    }
    public GetEggRsp(){
        vEggInfo = null;
        vDeleteList = null;
    }
    public GetEggRsp(ArrayList vEggInfo,ArrayList vDeleteList){
        this.vEggInfo = vEggInfo;
        this.vDeleteList = vDeleteList;
    }
    public final ArrayList getVEggInfo(){
        return vEggInfo;
    }
    public final void setVEggInfo(ArrayList vEggInfo){
        this.vEggInfo = vEggInfo;
    }
    public final ArrayList getVDeleteList(){
        return vDeleteList;
    }
    public final void setVDeleteList(ArrayList vDeleteList){
        this.vDeleteList = vDeleteList;
    }
    public final boolean equals(Object o){
        if(!(o instanceof GetEggRsp))
            return false;
        GetEggRsp t = (GetEggRsp) o;
        return i.a((Object) vEggInfo, (Object) t.vEggInfo) && i.a((Object) vDeleteList, (Object) t.vDeleteList);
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
        if(vEggInfo != null)
            _os.a(vEggInfo, 0);
        if(vDeleteList != null)
            _os.a(vDeleteList, 1);
    }
    public final void readFrom(e _is){
        vEggInfo = (ArrayList)_is.a_5(cache_vEggInfo, 0, false);
        vDeleteList = (ArrayList)_is.a_5(cache_vDeleteList, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vEggInfo, "vEggInfo");
        _ds.a(vDeleteList, "vDeleteList");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vEggInfo, true);
        _ds.a(vDeleteList, false);
    }
    static ArrayList cache_vEggInfo;
    static ArrayList cache_vDeleteList;
    static {
        cache_vEggInfo = new ArrayList();
        cache_vEggInfo.add(new EggInfo());
        cache_vDeleteList = new ArrayList();
        cache_vDeleteList.add(Integer.valueOf(0));
    }
}
