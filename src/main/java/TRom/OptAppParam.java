/*
 * Holds one int parameter type and two strings that travel over a tagged binary stream. writeTo
 * and readFrom use the same tag numbers, 0 to 2, so an instance written by one side can be read
 * back by the other. equals and the two display methods walk the same three fields in the same
 * order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * How an operate unit opens its app: parameter type, intent action and parameter string.
 */
public final class OptAppParam extends Struct implements Cloneable
{
    public int eParamType;
    public String sAction;
    public String sParamStr;

    public final String className(){
        return "TRom.OptAppParam";
    }
    public final String fullClassName(){
        return "TRom.OptAppParam";
    }
    /**
     * Starts with 0 and empty strings rather than null, so writeTo emits all three tags for a
     * default instance.
     */
    public OptAppParam(){
        eParamType = 0;
        sAction = "";
        sParamStr = "";
    }
    public OptAppParam(int eParamType,String sAction,String sParamStr){
        this.eParamType = eParamType;
        this.sAction = sAction;
        this.sParamStr = sParamStr;
    }
    public final int getEParamType(){
        return eParamType;
    }
    public final void setEParamType(int eParamType){
        this.eParamType = eParamType;
    }
    public final String getSAction(){
        return sAction;
    }
    public final void setSAction(String sAction){
        this.sAction = sAction;
    }
    public final String getSParamStr(){
        return sParamStr;
    }
    public final void setSParamStr(String sParamStr){
        this.sParamStr = sParamStr;
    }
    /**
     * Two instances are equal only when all three fields match through StructUtil.equals; any
     * object that is not an OptAppParam, null included, gives false.
     */
    public final boolean equals(Object o){
        if(!(o instanceof OptAppParam))
            return false;
        OptAppParam t = (OptAppParam) o;
        return StructUtil.equals(eParamType, t.eParamType) && StructUtil.equals(sAction, t.sAction) && StructUtil.equals(sParamStr, t.sParamStr);
    }
    /**
     * Returns 0 for every instance and prints a stack trace to standard error on each call.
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
     * The int is always written, while a null string is left out of the stream, so after
     * setSAction(null) tag 1 is missing.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(eParamType, 0);
        if(sAction != null)
            _os.write(sAction, 1);
        if(sParamStr != null)
            _os.write(sParamStr, 2);
    }
    /**
     * Reads by the same tags writeTo uses; changing a tag number in only one of the two breaks
     * round trips.
     */
    public final void readFrom(TagInputStream _is){
        eParamType = _is.read(eParamType, 0, false);
        sAction = _is.readString(1, false);
        sParamStr = _is.readString(2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(eParamType, "eParamType");
        _ds.display(sAction, "sAction");
        _ds.display(sParamStr, "sParamStr");
    }
    /**
     * Only the last call passes false; when adding a field, keep false on whichever call comes
     * last.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(eParamType, true);
        _ds.displaySimple(sAction, true);
        _ds.displaySimple(sParamStr, false);
    }
}
