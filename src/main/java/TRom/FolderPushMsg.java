/*
 * Carries a list of FolderMsgVersion entries through a tagged stream at tag 0. readFrom passes a
 * static one-element list holding a default FolderMsgVersion to readList. The raw ArrayList type
 * means the compiler checks nothing about what the list holds.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Pushed list of changed folder message versions.
 */
public final class FolderPushMsg extends Struct implements Cloneable
{
    /**
     * Null after the no-argument constructor, in which case writeTo writes no tag 0. The getter
     * hands out the list itself, so changes made through it show up here.
     */
    public ArrayList vChangeMsgVer;

    public final String className(){
        return "TRom.FolderPushMsg";
    }
    public final String fullClassName(){
        return "TRom.FolderPushMsg";
    }
    public FolderPushMsg(){
        vChangeMsgVer = null;
    }
    public FolderPushMsg(ArrayList vChangeMsgVer){
        this.vChangeMsgVer = vChangeMsgVer;
    }
    public final ArrayList getVChangeMsgVer(){
        return vChangeMsgVer;
    }
    public final void setVChangeMsgVer(ArrayList vChangeMsgVer){
        this.vChangeMsgVer = vChangeMsgVer;
    }
    public final boolean equals(Object o){
        if(!(o instanceof FolderPushMsg))
            return false;
        FolderPushMsg t = (FolderPushMsg) o;
        return StructUtil.equals(vChangeMsgVer, t.vChangeMsgVer);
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
        if(vChangeMsgVer != null)
            _os.write(vChangeMsgVer, 0);
    }
    public final void readFrom(TagInputStream _is){
        // The result of readList is cast to ArrayList; cache_vChangeMsgVer is the sample argument
        // shared by every call.
        vChangeMsgVer = (ArrayList)_is.readList(cache_vChangeMsgVer, 0, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vChangeMsgVer, "vChangeMsgVer");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vChangeMsgVer, false);
    }
    /**
     * Filled once by the static block with one default FolderMsgVersion. Code that appends to it
     * would change what every later readFrom passes in.
     */
    static ArrayList cache_vChangeMsgVer;
    static {
        cache_vChangeMsgVer = new ArrayList();
        cache_vChangeMsgVer.add(new FolderMsgVersion());
    }
}
