package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A shortcut given by its URI.
 */
public final class FastLinkUnit extends h implements Cloneable
{
    public String sUri;

    public final String className(){
        return "TRom.FastLinkUnit";
    }
    public final String fullClassName(){
        return "TRom.FastLinkUnit";
    }
    public FastLinkUnit(){
        sUri = "";
    }
    public FastLinkUnit(String sUri){
        this.sUri = sUri;
    }
    public final String getSUri(){
        return sUri;
    }
    public final void setSUri(String sUri){
        this.sUri = sUri;
    }
    public final boolean equals(Object o){
        if(!(o instanceof FastLinkUnit))
            return false;
        FastLinkUnit t = (FastLinkUnit) o;
        return i.a((Object) sUri, (Object) t.sUri);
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
        if(sUri != null)
            _os.a(sUri, 0);
    }
    public final void readFrom(e _is){
        sUri = _is.a(0, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sUri, "sUri");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sUri, false);
    }
}
