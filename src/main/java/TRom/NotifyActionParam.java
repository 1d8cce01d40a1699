/*
 * Bundles what a notify action needs and moves it through a tagged stream at tags 0 to 4: a target
 * app or URL, a page action, content with an int type code, and a list of VersionRange entries.
 * NotifyMsg holds one of these at tag 7 and uses a default instance as its read sample. readFrom
 * reads the list using a static sample list holding one default VersionRange. The raw ArrayList
 * leaves the element type unchecked by the compiler.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Parameters of a notify action: target app or URL, page action, content and its type, version
 * ranges.
 */
public final class NotifyActionParam extends Struct implements Cloneable
{
    public String sAppOrUrl;
    public String sPageAction;
    public String sContent;
    public int eContentType;
    /**
     * Null from the no-argument constructor, unlike the three strings, which start empty. A null
     * list is left out at tag 4.
     */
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
    /**
     * Keeps the caller's list object as is, so later changes the caller makes to it show in this
     * instance.
     */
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
        // All five fields must match, so two actions that differ only in their version ranges are
        // not equal.
        return StructUtil.equals(sAppOrUrl, t.sAppOrUrl) && StructUtil.equals(sPageAction, t.sPageAction) && StructUtil.equals(sContent, t.sContent) && StructUtil.equals(eContentType, t.eContentType) && StructUtil.equals(vVerRange, t.vVerRange);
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
     * The null checks apply only to reference fields. eContentType at tag 3 is written on every
     * call, so an encoded action always carries it.
     */
    public final void writeTo(TagOutputStream _os){
        if(sAppOrUrl != null)
            _os.write(sAppOrUrl, 0);
        if(sPageAction != null)
            _os.write(sPageAction, 1);
        if(sContent != null)
            _os.write(sContent, 2);
        _os.write(eContentType, 3);
        if(vVerRange != null)
            _os.write(vVerRange, 4);
    }
    /**
     * The strings at tags 0 to 2 come from readString, and the int at tag 3 comes from read, with
     * the current value choosing the int overload.
     */
    public final void readFrom(TagInputStream _is){
        sAppOrUrl = _is.readString(0, false);
        sPageAction = _is.readString(1, false);
        sContent = _is.readString(2, false);
        eContentType = _is.read(eContentType, 3, false);
        // The list result is cast to ArrayList; cache_vVerRange goes in as the sample and is
        // shared across all instances.
        vVerRange = (ArrayList)_is.readList(cache_vVerRange, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sAppOrUrl, "sAppOrUrl");
        _ds.display(sPageAction, "sPageAction");
        _ds.display(sContent, "sContent");
        _ds.display(eContentType, "eContentType");
        _ds.display(vVerRange, "vVerRange");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sAppOrUrl, true);
        _ds.displaySimple(sPageAction, true);
        _ds.displaySimple(sContent, true);
        _ds.displaySimple(eContentType, true);
        // vVerRange is the last field and the only one given false.
        _ds.displaySimple(vVerRange, false);
    }
    /**
     * Built once in the static block with a single default VersionRange.
     */
    static ArrayList cache_vVerRange;
    static {
        cache_vVerRange = new ArrayList();
        cache_vVerRange.add(new VersionRange());
    }
}
