package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Display text, icon and action of a folder or recommend message.
 */
public final class NotifyMsg extends h implements Cloneable
{
    public String sTitle;
    public String sContent;
    public String sIconUrl;
    public byte[] vIcon;
    public String sIconText;
    public String sExt;
    public int eAction;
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
        return i.a((Object) sTitle, (Object) t.sTitle) && i.a((Object) sContent, (Object) t.sContent) && i.a((Object) sIconUrl, (Object) t.sIconUrl) && i.a((Object) vIcon, (Object) t.vIcon) && i.a((Object) sIconText, (Object) t.sIconText) && i.a((Object) sExt, (Object) t.sExt) && i.a(eAction, t.eAction) && i.a(stActionParam, t.stActionParam);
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
        if(sTitle != null)
            _os.a(sTitle, 0);
        if(sContent != null)
            _os.a(sContent, 1);
        if(sIconUrl != null)
            _os.a(sIconUrl, 2);
        if(vIcon != null)
            _os.a(vIcon, 3);
        if(sIconText != null)
            _os.a(sIconText, 4);
        if(sExt != null)
            _os.a(sExt, 5);
        _os.a(eAction, 6);
        if(stActionParam != null)
            _os.a(stActionParam, 7);
    }
    public final void readFrom(e _is){
        sTitle = _is.a(0, false);
        sContent = _is.a(1, false);
        sIconUrl = _is.a(2, false);
        vIcon = (byte[])_is.a(cache_vIcon, 3, false);
        sIconText = _is.a(4, false);
        sExt = _is.a(5, false);
        eAction = _is.a(eAction, 6, false);
        stActionParam = (NotifyActionParam)_is.a(cache_stActionParam, 7, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sTitle, "sTitle");
        _ds.a(sContent, "sContent");
        _ds.a(sIconUrl, "sIconUrl");
        _ds.a(vIcon, "vIcon");
        _ds.a(sIconText, "sIconText");
        _ds.a(sExt, "sExt");
        _ds.a(eAction, "eAction");
        _ds.a(stActionParam, "stActionParam");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sTitle, true);
        _ds.a(sContent, true);
        _ds.a(sIconUrl, true);
        _ds.a(vIcon, true);
        _ds.a(sIconText, true);
        _ds.a(sExt, true);
        _ds.a(eAction, true);
        _ds.a(stActionParam, false);
    }
    static byte[] cache_vIcon;
    static NotifyActionParam cache_stActionParam;
    static {
        cache_vIcon = new byte[] { 0 };
        cache_stActionParam = new NotifyActionParam();
    }
}
