package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Pushed list of changed folder message versions.
 */
public final class FolderPushMsg extends h implements Cloneable
{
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
        return i.a((Object) vChangeMsgVer, (Object) t.vChangeMsgVer);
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
        if(vChangeMsgVer != null)
            _os.a(vChangeMsgVer, 0);
    }
    public final void readFrom(e _is){
        vChangeMsgVer = (ArrayList)_is.a_5(cache_vChangeMsgVer, 0, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vChangeMsgVer, "vChangeMsgVer");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(vChangeMsgVer, false);
    }
    static ArrayList cache_vChangeMsgVer;
    static {
        cache_vChangeMsgVer = new ArrayList();
        cache_vChangeMsgVer.add(new FolderMsgVersion());
    }
}
