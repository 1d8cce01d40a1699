/*
 * Wraps a single URI string and carries it through a tagged stream at tag 0.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A shortcut given by its URI.
 */
public final class FastLinkUnit extends Struct implements Cloneable
{
    /**
     * Starts as the empty string in the no-argument constructor but may be set to null, in which
     * case writeTo skips tag 0 entirely.
     */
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
        // Equal only to another FastLinkUnit whose sUri matches; null and other types give false.
        return StructUtil.equals(sUri, t.sUri);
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
        if(sUri != null)
            _os.write(sUri, 0);
    }
    /**
     * Reads tag 0 back with readString, the same tag writeTo uses, so the two must change
     * together.
     */
    public final void readFrom(TagInputStream _is){
        sUri = _is.readString(0, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sUri, "sUri");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        // The sole field is also the last one, so it gets false.
        _ds.displaySimple(sUri, false);
    }
}
