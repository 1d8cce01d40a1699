package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * A pushed command: its name and encoded parameter struct.
 */
public final class CmdMsg extends h implements Cloneable
{
    public String sCmd;
    public byte[] vCmdParam;

    public final String className(){
        return "TRom.CmdMsg";
    }
    public final String fullClassName(){
        return "TRom.CmdMsg";
    }
    public CmdMsg(){
        sCmd = "";
        vCmdParam = null;
    }
    public CmdMsg(String sCmd,byte[] vCmdParam){
        this.sCmd = sCmd;
        this.vCmdParam = vCmdParam;
    }
    public final String getSCmd(){
        return sCmd;
    }
    public final void setSCmd(String sCmd){
        this.sCmd = sCmd;
    }
    public final byte[] getVCmdParam(){
        return vCmdParam;
    }
    public final void setVCmdParam(byte[] vCmdParam){
        this.vCmdParam = vCmdParam;
    }
    public final boolean equals(Object o){
        if(!(o instanceof CmdMsg))
            return false;
        CmdMsg t = (CmdMsg) o;
        return i.a((Object) sCmd, (Object) t.sCmd) && i.a((Object) vCmdParam, (Object) t.vCmdParam);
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
        if(sCmd != null)
            _os.a(sCmd, 0);
        if(vCmdParam != null)
            _os.a(vCmdParam, 1);
    }
    public final void readFrom(e _is){
        sCmd = _is.a(0, false);
        vCmdParam = (byte[])_is.a(cache_vCmdParam, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sCmd, "sCmd");
        _ds.a(vCmdParam, "vCmdParam");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sCmd, true);
        _ds.a(vCmdParam, false);
    }
    static byte[] cache_vCmdParam;
    static {
        cache_vCmdParam = new byte[] { 0 };
    }
}
