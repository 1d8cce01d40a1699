/*
 * Records a message version string for a folder id and a message position, and round-trips it
 * through a tagged stream with the two ints at tags 0 and 1 and the string at tag 2. FolderPushMsg
 * puts a default instance of it in the sample list it passes when reading its list.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * New message version for one folder and message position.
 */
public final class FolderMsgVersion extends Struct implements Cloneable
{
    public int iFolderId;
    /**
     * Written at tag 1 on every call to writeTo, whatever its value; the class does not check its
     * range.
     */
    public int eMsgPos;
    public String sMsgVer;

    public final String className(){
        return "TRom.FolderMsgVersion";
    }
    public final String fullClassName(){
        return "TRom.FolderMsgVersion";
    }
    public FolderMsgVersion(){
        iFolderId = 0;
        eMsgPos = 0;
        sMsgVer = "";
    }
    public FolderMsgVersion(int iFolderId,int eMsgPos,String sMsgVer){
        this.iFolderId = iFolderId;
        this.eMsgPos = eMsgPos;
        this.sMsgVer = sMsgVer;
    }
    public final int getIFolderId(){
        return iFolderId;
    }
    public final void setIFolderId(int iFolderId){
        this.iFolderId = iFolderId;
    }
    public final int getEMsgPos(){
        return eMsgPos;
    }
    public final void setEMsgPos(int eMsgPos){
        this.eMsgPos = eMsgPos;
    }
    public final String getSMsgVer(){
        return sMsgVer;
    }
    public final void setSMsgVer(String sMsgVer){
        this.sMsgVer = sMsgVer;
    }
    public final boolean equals(Object o){
        if(!(o instanceof FolderMsgVersion))
            return false;
        FolderMsgVersion t = (FolderMsgVersion) o;
        // Two versions are equal only when folder id, position and version string all match, so
        // the same folder at a different position counts as different.
        return StructUtil.equals(iFolderId, t.iFolderId) && StructUtil.equals(eMsgPos, t.eMsgPos) && StructUtil.equals(sMsgVer, t.sMsgVer);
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
     * The ints are always written. sMsgVer is written only when non-null, so a null version is
     * simply absent from tag 2.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(iFolderId, 0);
        _os.write(eMsgPos, 1);
        if(sMsgVer != null)
            _os.write(sMsgVer, 2);
    }
    /**
     * Tags here must mirror writeTo: 0 for the folder id, 1 for the position and 2 for the version
     * string.
     */
    public final void readFrom(TagInputStream _is){
        iFolderId = _is.read(iFolderId, 0, false);
        eMsgPos = _is.read(eMsgPos, 1, false);
        sMsgVer = _is.readString(2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iFolderId, "iFolderId");
        _ds.display(eMsgPos, "eMsgPos");
        _ds.display(sMsgVer, "sMsgVer");
    }
    /**
     * true goes with each field except sMsgVer, which is the last field and gets false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(iFolderId, true);
        _ds.displaySimple(eMsgPos, true);
        _ds.displaySimple(sMsgVer, false);
    }
}
