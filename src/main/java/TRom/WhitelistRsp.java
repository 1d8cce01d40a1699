/*
 * Wraps a single raw list under tag 0 and moves it through the tagged stream; readFrom reads it
 * against a static cache holding one empty String. equals and both display methods cover only that
 * one field.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Package whitelist.
 */
public final class WhitelistRsp extends Struct implements Cloneable
{
    public ArrayList vPackage;

    public final String className(){
        return "TRom.WhitelistRsp";
    }
    public final String fullClassName(){
        return "TRom.WhitelistRsp";
    }
    /**
     * The list starts as null, so writeTo on a new instance writes nothing at all.
     */
    public WhitelistRsp(){
        vPackage = null;
    }
    /**
     * The list is kept by reference, so later changes by the caller show up here.
     */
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
        return StructUtil.equals(vPackage, t.vPackage);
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
     * With vPackage null the output is empty; an empty but non-null list still passes the check
     * and is written.
     */
    public final void writeTo(TagOutputStream _os){
        if(vPackage != null)
            _os.write(vPackage, 0);
    }
    public final void readFrom(TagInputStream _is){
        // Optional read of tag 0 against the shared cache; the result is cast to a raw ArrayList.
        vPackage = (ArrayList)_is.readList(cache_vPackage, 0, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vPackage, "vPackage");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vPackage, false);
    }
    /**
     * Built once in the static block with one empty String and passed to every readFrom call on
     * any WhitelistRsp, so its contents must stay as built.
     */
    static ArrayList cache_vPackage;
    static {
        cache_vPackage = new ArrayList();
        cache_vPackage.add("");
    }
}
