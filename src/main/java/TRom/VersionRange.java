package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Inclusive version range as decimal strings; an empty end leaves it open.
 */
public final class VersionRange extends h implements Cloneable
{
    public String sBeginVer;
    public String sEndVer;

    public final String className(){
        return "TRom.VersionRange";
    }
    public final String fullClassName(){
        return "TRom.VersionRange";
    }
    public VersionRange(){
        sBeginVer = "";
        sEndVer = "";
    }
    public VersionRange(String sBeginVer,String sEndVer){
        this.sBeginVer = sBeginVer;
        this.sEndVer = sEndVer;
    }
    public final String getSBeginVer(){
        return sBeginVer;
    }
    public final void setSBeginVer(String sBeginVer){
        this.sBeginVer = sBeginVer;
    }
    public final String getSEndVer(){
        return sEndVer;
    }
    public final void setSEndVer(String sEndVer){
        this.sEndVer = sEndVer;
    }
    public final boolean equals(Object o){
        if(!(o instanceof VersionRange))
            return false;
        VersionRange t = (VersionRange) o;
        return i.a((Object) sBeginVer, (Object) t.sBeginVer) && i.a((Object) sEndVer, (Object) t.sEndVer);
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
        if(sBeginVer != null)
            _os.a(sBeginVer, 0);
        if(sEndVer != null)
            _os.a(sEndVer, 1);
    }
    public final void readFrom(e _is){
        sBeginVer = _is.a(0, false);
        sEndVer = _is.a(1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sBeginVer, "sBeginVer");
        _ds.a(sEndVer, "sEndVer");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sBeginVer, true);
        _ds.a(sEndVer, false);
    }
}
