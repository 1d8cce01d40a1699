package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Banner of the theme list page: id, picture, title, click action and the Integer ids of the
 * themes it shows.
 */
public final class NativeThemeBanner extends h implements Cloneable
{
    public int iBannerId;
    public String sPicUrl;
    public String sTitle;
    public int iClickAction;
    public ArrayList vIdList;

    public final String className(){
        return "OPT.NativeThemeBanner";
    }
    public final String fullClassName(){
        return "OPT.NativeThemeBanner";
    }
    public NativeThemeBanner(){
        iBannerId = 0;
        sPicUrl = "";
        sTitle = "";
        iClickAction = 0;
        vIdList = null;
    }
    public NativeThemeBanner(int iBannerId,String sPicUrl,String sTitle,int iClickAction,ArrayList vIdList){
        this.iBannerId = iBannerId;
        this.sPicUrl = sPicUrl;
        this.sTitle = sTitle;
        this.iClickAction = iClickAction;
        this.vIdList = vIdList;
    }
    public final int getIBannerId(){
        return iBannerId;
    }
    public final void setIBannerId(int iBannerId){
        this.iBannerId = iBannerId;
    }
    public final String getSPicUrl(){
        return sPicUrl;
    }
    public final void setSPicUrl(String sPicUrl){
        this.sPicUrl = sPicUrl;
    }
    public final String getSTitle(){
        return sTitle;
    }
    public final void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public final int getIClickAction(){
        return iClickAction;
    }
    public final void setIClickAction(int iClickAction){
        this.iClickAction = iClickAction;
    }
    public final ArrayList getVIdList(){
        return vIdList;
    }
    public final void setVIdList(ArrayList vIdList){
        this.vIdList = vIdList;
    }
    public final boolean equals(Object o){
        if(!(o instanceof NativeThemeBanner))
            return false;
        NativeThemeBanner t = (NativeThemeBanner) o;
        return i.a(iBannerId, t.iBannerId) && i.a((Object) sPicUrl, (Object) t.sPicUrl) && i.a((Object) sTitle, (Object) t.sTitle) && i.a(iClickAction, t.iClickAction) && i.a((Object) vIdList, (Object) t.vIdList);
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
        _os.a(iBannerId, 0);
        if(sPicUrl != null)
            _os.a(sPicUrl, 1);
        if(sTitle != null)
            _os.a(sTitle, 2);
        _os.a(iClickAction, 3);
        if(vIdList != null)
            _os.a(vIdList, 4);
    }
    public final void readFrom(e _is){
        iBannerId = _is.a(iBannerId, 0, false);
        sPicUrl = _is.a(1, false);
        sTitle = _is.a(2, false);
        iClickAction = _is.a(iClickAction, 3, false);
        vIdList = (ArrayList)_is.a_5(cache_vIdList, 4, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iBannerId, "iBannerId");
        _ds.a(sPicUrl, "sPicUrl");
        _ds.a(sTitle, "sTitle");
        _ds.a(iClickAction, "iClickAction");
        _ds.a(vIdList, "vIdList");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iBannerId, true);
        _ds.a(sPicUrl, true);
        _ds.a(sTitle, true);
        _ds.a(iClickAction, true);
        _ds.a(vIdList, false);
    }
    static ArrayList cache_vIdList;
    static {
        cache_vIdList = new ArrayList();
        cache_vIdList.add(Integer.valueOf(0));
    }
}
