package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * New message version for one folder and message position.
 */
public final class FolderMsgVersion extends h implements Cloneable
{
    public int iFolderId;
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
        return i.a(iFolderId, t.iFolderId) && i.a(eMsgPos, t.eMsgPos) && i.a((Object) sMsgVer, (Object) t.sMsgVer);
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
        _os.a(eMsgPos, 1);
        if(sMsgVer != null)
            _os.a(sMsgVer, 2);
    }
    public final void readFrom(e _is){
        iFolderId = _is.a(iFolderId, 0, false);
        eMsgPos = _is.a(eMsgPos, 1, false);
        sMsgVer = _is.a(2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iFolderId, "iFolderId");
        _ds.a(eMsgPos, "eMsgPos");
        _ds.a(sMsgVer, "sMsgVer");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iFolderId, true);
        _ds.a(eMsgPos, true);
        _ds.a(sMsgVer, false);
    }
}
