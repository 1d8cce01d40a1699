package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * URLs an operate unit opens: a plain one and one for the browser app.
 */
public final class OptUrlParam extends h implements Cloneable
{
    public String sUrl;
    public String sMttUrl;

    public final String className(){
        return "TRom.OptUrlParam";
    }
    public final String fullClassName(){
        return "TRom.OptUrlParam";
    }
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
    public final boolean equals(Object o){
        if(!(o instanceof OptUrlParam))
            return false;
        OptUrlParam t = (OptUrlParam) o;
        return i.a((Object) sUrl, (Object) t.sUrl) && i.a((Object) sMttUrl, (Object) t.sMttUrl);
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
        if(sUrl != null)
            _os.a(sUrl, 0);
        if(sMttUrl != null)
            _os.a(sMttUrl, 1);
    }
    public final void readFrom(e _is){
        sUrl = _is.a(0, false);
        sMttUrl = _is.a(1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sUrl, "sUrl");
        _ds.a(sMttUrl, "sMttUrl");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sUrl, true);
        _ds.a(sMttUrl, false);
    }
}
