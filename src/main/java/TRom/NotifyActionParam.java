package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Parameters of a notify action: target app or URL, page action, content and its type, version
 * ranges.
 */
public final class NotifyActionParam extends h implements Cloneable
{
    public String sAppOrUrl;
    public String sPageAction;
    public String sContent;
    public int eContentType;
    public ArrayList vVerRange;

    public final String className(){
        return "TRom.NotifyActionParam";
    }
    public final String fullClassName(){
        return "TRom.NotifyActionParam";
    }
    public NotifyActionParam(){
        sAppOrUrl = "";
        sPageAction = "";
        sContent = "";
        eContentType = 0;
        vVerRange = null;
    }
    public NotifyActionParam(String sAppOrUrl,String sPageAction,String sContent,int eContentType,ArrayList vVerRange){
        this.sAppOrUrl = sAppOrUrl;
        this.sPageAction = sPageAction;
        this.sContent = sContent;
        this.eContentType = eContentType;
        this.vVerRange = vVerRange;
    }
    public final String getSAppOrUrl(){
        return sAppOrUrl;
    }
    public final void setSAppOrUrl(String sAppOrUrl){
        this.sAppOrUrl = sAppOrUrl;
    }
    public final String getSPageAction(){
        return sPageAction;
    }
    public final void setSPageAction(String sPageAction){
        this.sPageAction = sPageAction;
    }
    public final String getSContent(){
        return sContent;
    }
    public final void setSContent(String sContent){
        this.sContent = sContent;
    }
    public final int getEContentType(){
        return eContentType;
    }
    public final void setEContentType(int eContentType){
        this.eContentType = eContentType;
    }
    public final ArrayList getVVerRange(){
        return vVerRange;
    }
    public final void setVVerRange(ArrayList vVerRange){
        this.vVerRange = vVerRange;
    }
    public final boolean equals(Object o){
        if(!(o instanceof NotifyActionParam))
            return false;
        NotifyActionParam t = (NotifyActionParam) o;
        return i.a((Object) sAppOrUrl, (Object) t.sAppOrUrl) && i.a((Object) sPageAction, (Object) t.sPageAction) && i.a((Object) sContent, (Object) t.sContent) && i.a(eContentType, t.eContentType) && i.a((Object) vVerRange, (Object) t.vVerRange);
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
        if(sAppOrUrl != null)
            _os.a(sAppOrUrl, 0);
        if(sPageAction != null)
            _os.a(sPageAction, 1);
        if(sContent != null)
            _os.a(sContent, 2);
        _os.a(eContentType, 3);
        if(vVerRange != null)
            _os.a(vVerRange, 4);
    }
    public final void readFrom(e _is){
        sAppOrUrl = _is.a(0, false);
        sPageAction = _is.a(1, false);
        sContent = _is.a(2, false);
        eContentType = _is.a(eContentType, 3, false);
        vVerRange = (ArrayList)_is.a_5(cache_vVerRange, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sAppOrUrl, "sAppOrUrl");
        _ds.a(sPageAction, "sPageAction");
        _ds.a(sContent, "sContent");
        _ds.a(eContentType, "eContentType");
        _ds.a(vVerRange, "vVerRange");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sAppOrUrl, true);
        _ds.a(sPageAction, true);
        _ds.a(sContent, true);
        _ds.a(eContentType, true);
        _ds.a(vVerRange, false);
    }
    static ArrayList cache_vVerRange;
    static {
        cache_vVerRange = new ArrayList();
        cache_vVerRange.add(new VersionRange());
    }
}
