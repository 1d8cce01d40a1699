package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * A category folder: id, main category, tag list and dock icon and title.
 */
public final class CateFolderPos extends h implements Cloneable
{
    public int iFolderId;
    public String sCategoryName;
    public ArrayList vTags;
    public String sFolderDockIcon;
    public String sFolderDockTitle;

    public final String className(){
        return "TRom.CateFolderPos";
    }
    public final String fullClassName(){
        return "TRom.CateFolderPos";
    }
    public CateFolderPos(){
        iFolderId = 0;
        sCategoryName = "";
        vTags = null;
        sFolderDockIcon = "";
        sFolderDockTitle = "";
    }
    public CateFolderPos(int iFolderId,String sCategoryName,ArrayList vTags,String sFolderDockIcon,String sFolderDockTitle){
        this.iFolderId = iFolderId;
        this.sCategoryName = sCategoryName;
        this.vTags = vTags;
        this.sFolderDockIcon = sFolderDockIcon;
        this.sFolderDockTitle = sFolderDockTitle;
    }
    public final int getIFolderId(){
        return iFolderId;
    }
    public final void setIFolderId(int iFolderId){
        this.iFolderId = iFolderId;
    }
    public final String getSCategoryName(){
        return sCategoryName;
    }
    public final void setSCategoryName(String sCategoryName){
        this.sCategoryName = sCategoryName;
    }
    public final ArrayList getVTags(){
        return vTags;
    }
    public final void setVTags(ArrayList vTags){
        this.vTags = vTags;
    }
    public final String getSFolderDockIcon(){
        return sFolderDockIcon;
    }
    public final void setSFolderDockIcon(String sFolderDockIcon){
        this.sFolderDockIcon = sFolderDockIcon;
    }
    public final String getSFolderDockTitle(){
        return sFolderDockTitle;
    }
    public final void setSFolderDockTitle(String sFolderDockTitle){
        this.sFolderDockTitle = sFolderDockTitle;
    }
    public final boolean equals(Object o){
        if(!(o instanceof CateFolderPos))
            return false;
        CateFolderPos t = (CateFolderPos) o;
        return i.a(iFolderId, t.iFolderId) && i.a((Object) sCategoryName, (Object) t.sCategoryName) && i.a((Object) vTags, (Object) t.vTags) && i.a((Object) sFolderDockIcon, (Object) t.sFolderDockIcon) && i.a((Object) sFolderDockTitle, (Object) t.sFolderDockTitle);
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
        _os.a(iFolderId, 0);
        if(sCategoryName != null)
            _os.a(sCategoryName, 1);
        if(vTags != null)
            _os.a(vTags, 2);
        if(sFolderDockIcon != null)
            _os.a(sFolderDockIcon, 3);
        if(sFolderDockTitle != null)
            _os.a(sFolderDockTitle, 4);
    }
    public final void readFrom(e _is){
        iFolderId = _is.a(iFolderId, 0, false);
        sCategoryName = _is.a(1, false);
        vTags = (ArrayList)_is.a_5(cache_vTags, 2, false);
        sFolderDockIcon = _is.a(3, false);
        sFolderDockTitle = _is.a(4, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iFolderId, "iFolderId");
        _ds.a(sCategoryName, "sCategoryName");
        _ds.a(vTags, "vTags");
        _ds.a(sFolderDockIcon, "sFolderDockIcon");
        _ds.a(sFolderDockTitle, "sFolderDockTitle");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iFolderId, true);
        _ds.a(sCategoryName, true);
        _ds.a(vTags, true);
        _ds.a(sFolderDockIcon, true);
        _ds.a(sFolderDockTitle, false);
    }
    static ArrayList cache_vTags;
    static {
        cache_vTags = new ArrayList();
        cache_vTags.add("");
    }
}
