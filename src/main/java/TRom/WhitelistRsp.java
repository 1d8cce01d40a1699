package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Package whitelist.
 */
public final class WhitelistRsp extends h implements Cloneable
{
    public ArrayList vPackage;

    public final String className(){
        return "TRom.WhitelistRsp";
    }
    public final String fullClassName(){
        return "TRom.WhitelistRsp";
    }
    public WhitelistRsp(){
        vPackage = null;
    }
    public WhitelistRsp(ArrayList vPackage){
        this.vPackage = vPackage;
    }
    public final ArrayList getVPackage(){
        return vPackage;
    }
    public final void setVPackage(ArrayList vPackage){
        this.vPackage = vPackage;
    }
    public final boolean equals(Object o){
        if(!(o instanceof WhitelistRsp))
            return false;
        WhitelistRsp t = (WhitelistRsp) o;
        return i.a((Object) vPackage, (Object) t.vPackage);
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
        if(vPackage != null)
            _os.a(vPackage, 0);
    }
    public final void readFrom(e _is){
        vPackage = (ArrayList)_is.a_5(cache_vPackage, 0, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vPackage, "vPackage");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vPackage, false);
    }
    static ArrayList cache_vPackage;
    static {
        cache_vPackage = new ArrayList();
        cache_vPackage.add("");
    }
}
