/*
 * Carries a message's title, content, icon URL, raw icon bytes, icon text, extra string, int
 * action code and NotifyActionParam through a tagged stream at tags 0 to 7, in that order. writeTo
 * and readFrom must keep those tags aligned. readFrom hands static samples, a one-byte array and a
 * default NotifyActionParam, to read for the two fields that are neither strings nor ints. equals,
 * clone and both display methods cover all eight fields in the same order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Display text, icon and action of a folder or recommend message.
 */
public final class NotifyMsg extends Struct implements Cloneable
{
    public String sTitle;
    public String sContent;
    public String sIconUrl;
    /**
     * Raw icon bytes at tag 3, next to sIconUrl at tag 2. Both may be present, and this class does
     * not choose between them.
     */
    public byte[] vIcon;
    public String sIconText;
    public String sExt;
    public int eAction;
    /**
     * Null by default, so a fresh NotifyMsg writes no tag 7 until an action parameter is set.
     */
    public NotifyActionParam stActionParam;

    public final String className(){
        return "TRom.NotifyMsg";
    }
    public final String fullClassName(){
        return "TRom.NotifyMsg";
    }
    public NotifyMsg(){
        sTitle = "";
        sContent = "";
        sIconUrl = "";
        vIcon = null;
        sIconText = "";
        sExt = "";
        eAction = 0;
        stActionParam = null;
    }
    /**
     * Stores every argument as passed. The array and the NotifyActionParam are kept by reference,
     * so later changes made by the caller show here.
     */
    public NotifyMsg(String sTitle,String sContent,String sIconUrl,byte[] vIcon,String sIconText,String sExt,int eAction,NotifyActionParam stActionParam){
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.sIconUrl = sIconUrl;
        this.vIcon = vIcon;
        this.sIconText = sIconText;
        this.sExt = sExt;
        this.eAction = eAction;
        this.stActionParam = stActionParam;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final String getSContent(){
        return sContent;
    }
    public final void setSContent(String sContent){
        this.sContent = sContent;
    }
    public final String getSIconUrl(){
        return sIconUrl;
    }
    public final void setSIconUrl(String sIconUrl){
        this.sIconUrl = sIconUrl;
    }
    public final byte[] getVIcon(){
        return vIcon;
    }
    public final void setVIcon(byte[] vIcon){
        this.vIcon = vIcon;
    }
    public final String getSIconText(){
        return sIconText;
    }
    public final void setSIconText(String sIconText){
        this.sIconText = sIconText;
    }
    public final String getSExt(){
        return sExt;
    }
    public final void setSExt(String sExt){
        this.sExt = sExt;
    }
    public final int getEAction(){
        return eAction;
    }
    public final void setEAction(int eAction){
        this.eAction = eAction;
    }
    public final NotifyActionParam getStActionParam(){
        return stActionParam;
    }
    public final void setStActionParam(NotifyActionParam stActionParam){
        this.stActionParam = stActionParam;
    }
    public final boolean equals(Object o){
        if(!(o instanceof NotifyMsg))
            return false;
        NotifyMsg t = (NotifyMsg) o;
        // Equality spans all eight fields, checked in tag order; the chain stops at the first
        // field that differs.
        return StructUtil.equals(sTitle, t.sTitle) && StructUtil.equals(sContent, t.sContent) && StructUtil.equals(sIconUrl, t.sIconUrl) && StructUtil.equals(vIcon, t.vIcon) && StructUtil.equals(sIconText, t.sIconText) && StructUtil.equals(sExt, t.sExt) && StructUtil.equals(eAction, t.eAction) && StructUtil.equals(stActionParam, t.stActionParam);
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
     * Each reference field is null-checked and skipped when null; only eAction at tag 6 is written
     * unconditionally. For example, a default NotifyMsg writes its five empty strings and eAction,
     * but nothing at tags 3 and 7.
     */
    public final void writeTo(TagOutputStream _os){
        if(sTitle != null)
            _os.write(sTitle, 0);
        if(sContent != null)
            _os.write(sContent, 1);
        if(sIconUrl != null)
            _os.write(sIconUrl, 2);
        if(vIcon != null)
            _os.write(vIcon, 3);
        if(sIconText != null)
            _os.write(sIconText, 4);
        if(sExt != null)
            _os.write(sExt, 5);
        _os.write(eAction, 6);
        if(stActionParam != null)
            _os.write(stActionParam, 7);
    }
    /**
     * Tags follow writeTo exactly: strings at 0 to 2, icon bytes at 3, strings at 4 and 5, the
     * action at 6 and the nested parameter at 7.
     */
    public final void readFrom(TagInputStream _is){
        sTitle = _is.readString(0, false);
        sContent = _is.readString(1, false);
        sIconUrl = _is.readString(2, false);
        vIcon = (byte[])_is.read(cache_vIcon, 3, false);
        sIconText = _is.readString(4, false);
        sExt = _is.readString(5, false);
        eAction = _is.read(eAction, 6, false);
        // The result is cast to NotifyActionParam; cache_stActionParam is the sample argument
        // shared by every read.
        stActionParam = (NotifyActionParam)_is.read(cache_stActionParam, 7, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sTitle, "sTitle");
        _ds.display(sContent, "sContent");
        _ds.display(sIconUrl, "sIconUrl");
        _ds.display(vIcon, "vIcon");
        _ds.display(sIconText, "sIconText");
        _ds.display(sExt, "sExt");
        _ds.display(eAction, "eAction");
        _ds.display(stActionParam, "stActionParam");
    }
    /**
     * Every field except stActionParam takes true; stActionParam is the last field and takes
     * false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(sContent, true);
        _ds.displaySimple(sIconUrl, true);
        _ds.displaySimple(vIcon, true);
        _ds.displaySimple(sIconText, true);
        _ds.displaySimple(sExt, true);
        _ds.displaySimple(eAction, true);
        _ds.displaySimple(stActionParam, false);
    }
    /**
     * Both samples are created once in the static block and shared by all instances.
     */
    static byte[] cache_vIcon;
    static NotifyActionParam cache_stActionParam;
    static {
        cache_vIcon = new byte[] { 0 };
        cache_stActionParam = new NotifyActionParam();
    }
}
