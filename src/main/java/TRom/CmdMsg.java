/*
 * Holds a command string and its raw parameter bytes, and moves them through a tagged binary
 * stream. writeTo puts sCmd at tag 0 and vCmdParam at tag 1, and readFrom takes them back from the
 * same tags. equals, clone and the two display methods work on the same pair of fields.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * A pushed command: its name and encoded parameter struct.
 */
public final class CmdMsg extends Struct implements Cloneable
{
    public String sCmd;
    /**
     * May be null: the no-argument constructor leaves it null, and writeTo then writes nothing for
     * tag 1.
     */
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
    /**
     * Because the class is final, the instanceof test accepts only a CmdMsg and rejects null
     * before any field is compared.
     */
    public final boolean equals(Object o){
        if(!(o instanceof CmdMsg))
            return false;
        CmdMsg t = (CmdMsg) o;
        return StructUtil.equals(sCmd, t.sCmd) && StructUtil.equals(vCmdParam, t.vCmdParam);
    }
    /**
     * Each call throws and catches its own exception only to print a stack trace, then returns 0,
     * so every instance gets the same hash code.
     */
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
     * The tag numbers here must match those in readFrom. A null field is left out of the stream
     * instead of being written.
     */
    public final void writeTo(TagOutputStream _os){
        if(sCmd != null)
            _os.write(sCmd, 0);
        if(vCmdParam != null)
            _os.write(vCmdParam, 1);
    }
    public final void readFrom(TagInputStream _is){
        sCmd = _is.readString(0, false);
        vCmdParam = (byte[])_is.read(cache_vCmdParam, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sCmd, "sCmd");
        _ds.display(vCmdParam, "vCmdParam");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sCmd, true);
        _ds.displaySimple(vCmdParam, false);
    }
    /**
     * Built once in the static block and shared by every readFrom call as the sample handed to
     * read for tag 1.
     */
    static byte[] cache_vCmdParam;
    static {
        cache_vCmdParam = new byte[] { 0 };
    }
}
