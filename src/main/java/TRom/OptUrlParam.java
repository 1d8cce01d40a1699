/*
 * Holds two strings, tagged 0 and 1, that pass through the same tagged stream as the other TRom
 * structs, with equals and display built on those two fields.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * URLs an operate unit opens: a plain one and one for the browser app.
 */
public final class OptUrlParam extends Struct implements Cloneable
{
    public String sUrl;
    public String sMttUrl;

    public final String className(){
        return "TRom.OptUrlParam";
    }
    public final String fullClassName(){
        return "TRom.OptUrlParam";
    }
    /**
     * Both start empty, not null, so a default instance still writes both tags.
     */
    public OptUrlParam(){
        sUrl = "";
        sMttUrl = "";
    }
    public OptUrlParam(String sUrl,String sMttUrl){
        this.sUrl = sUrl;
        this.sMttUrl = sMttUrl;
    }
    public final String getSUrl(){
        return sUrl;
    }
    public final void setSUrl(String sUrl){
        this.sUrl = sUrl;
    }
    public final String getSMttUrl(){
        return sMttUrl;
    }
    public final void setSMttUrl(String sMttUrl){
        this.sMttUrl = sMttUrl;
    }
    /**
     * Equal only when both URLs match through StructUtil.equals.
     */
    public final boolean equals(Object o){
        if(!(o instanceof OptUrlParam))
            return false;
        OptUrlParam t = (OptUrlParam) o;
        return StructUtil.equals(sUrl, t.sUrl) && StructUtil.equals(sMttUrl, t.sMttUrl);
    }
    /**
     * Always 0, with a stack trace printed on each call.
     */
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
     * A null URL is omitted from the stream; readFrom expects the same tag numbers, 0 and 1.
     */
    public final void writeTo(TagOutputStream _os){
        if(sUrl != null)
            _os.write(sUrl, 0);
        if(sMttUrl != null)
            _os.write(sMttUrl, 1);
    }
    /**
     * The reads follow the tags, 0 then 1.
     */
    public final void readFrom(TagInputStream _is){
        sUrl = _is.readString(0, false);
        sMttUrl = _is.readString(1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sUrl, "sUrl");
        _ds.display(sMttUrl, "sMttUrl");
    }
    /**
     * sMttUrl, coming last, takes false; any field added after it must take over that false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sUrl, true);
        _ds.displaySimple(sMttUrl, false);
    }
}
