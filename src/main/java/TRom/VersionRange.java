/*
 * Holds two version strings under tags 0 and 1 and moves them through the tagged stream. The code
 * stores and compares them only as strings, with no version parsing or range check of its own.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Inclusive version range as decimal strings; an empty end leaves it open.
 */
public final class VersionRange extends Struct implements Cloneable
{
    public String sBeginVer;
    public String sEndVer;

    public final String className(){
        return "TRom.VersionRange";
    }
    public final String fullClassName(){
        return "TRom.VersionRange";
    }
    /**
     * Both start as "", so a default instance writes both tags carrying empty strings.
     */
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
        // Compares both strings through StructUtil.equals; no numeric comparison of versions
        // happens here.
        return StructUtil.equals(sBeginVer, t.sBeginVer) && StructUtil.equals(sEndVer, t.sEndVer);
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
     * Each string is written only when non-null, so with sEndVer null only tag 0 goes out.
     */
    public final void writeTo(TagOutputStream _os){
        if(sBeginVer != null)
            _os.write(sBeginVer, 0);
        if(sEndVer != null)
            _os.write(sEndVer, 1);
    }
    public final void readFrom(TagInputStream _is){
        // Both reads are optional, and each field takes whatever readString returns for its tag.
        sBeginVer = _is.readString(0, false);
        sEndVer = _is.readString(1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sBeginVer, "sBeginVer");
        _ds.display(sEndVer, "sEndVer");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sBeginVer, true);
        // The last field passes false, while sBeginVer before it passes true.
        _ds.displaySimple(sEndVer, false);
    }
}
