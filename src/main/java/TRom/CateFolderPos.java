/*
 * Describes a category folder with an int id, three strings and a list of tag strings, and moves
 * them through the tagged stream under tags 0 to 4. The id is always written, and each reference
 * field only when non-null. readFrom reads the fields back in the same order, using readList with
 * a string sample for the tag list. The no-argument constructor sets every string to empty but
 * leaves the list null, so a default instance writes every tag except 2.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * A category folder: id, main category, tag list and dock icon and title.
 */
public final class CateFolderPos extends Struct implements Cloneable
{
    public int iFolderId;
    public String sCategoryName;
    /**
     * A raw ArrayList; the sample in the static block marks its elements as strings for reading,
     * so entries placed here should be strings as well.
     */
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
    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * folder's equals, display and writeTo.
     */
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
        // Equality covers all five fields, including the list of tags.
        return StructUtil.equals(iFolderId, t.iFolderId) && StructUtil.equals(sCategoryName, t.sCategoryName) && StructUtil.equals(vTags, t.vTags) && StructUtil.equals(sFolderDockIcon, t.sFolderDockIcon) && StructUtil.equals(sFolderDockTitle, t.sFolderDockTitle);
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
    public final void writeTo(TagOutputStream _os){
        // The id goes first and unconditionally; each following field is guarded, and an empty
        // list or empty string is still written.
        _os.write(iFolderId, 0);
        if(sCategoryName != null)
            _os.write(sCategoryName, 1);
        if(vTags != null)
            _os.write(vTags, 2);
        if(sFolderDockIcon != null)
            _os.write(sFolderDockIcon, 3);
        if(sFolderDockTitle != null)
            _os.write(sFolderDockTitle, 4);
    }
    public final void readFrom(TagInputStream _is){
        iFolderId = _is.read(iFolderId, 0, false);
        sCategoryName = _is.readString(1, false);
        // The list uses readList with its sample, while the scalar and string tags use read and
        // readString.
        vTags = (ArrayList)_is.readList(cache_vTags, 2, false);
        sFolderDockIcon = _is.readString(3, false);
        sFolderDockTitle = _is.readString(4, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iFolderId, "iFolderId");
        _ds.display(sCategoryName, "sCategoryName");
        _ds.display(vTags, "vTags");
        _ds.display(sFolderDockIcon, "sFolderDockIcon");
        _ds.display(sFolderDockTitle, "sFolderDockTitle");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iFolderId, true);
        _ds.displaySimple(sCategoryName, true);
        _ds.displaySimple(vTags, true);
        _ds.displaySimple(sFolderDockIcon, true);
        // sFolderDockTitle is the final field and takes false; the four fields before it take
        // true.
        _ds.displaySimple(sFolderDockTitle, false);
    }
    static ArrayList cache_vTags;
    static {
        cache_vTags = new ArrayList();
        // A single empty string is enough to give the element type, which is String.
        cache_vTags.add("");
    }
}
