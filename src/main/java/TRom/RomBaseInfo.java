/*
 * Declares a struct with no fields: writing and reading move no tags of its own, and any two
 * instances compare equal.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.taf.a.TagInputStream;

/**
 * Base device info sent with TRom requests. No field is read by the current sources.
 */
public final class RomBaseInfo extends Struct implements Cloneable
{

    public final String className(){
        return "TRom.RomBaseInfo";
    }
    public final String fullClassName(){
        return "TRom.RomBaseInfo";
    }
    public RomBaseInfo(){
    }
    public final boolean equals(Object o){
        if(!(o instanceof RomBaseInfo))
            return false;
        RomBaseInfo t = (RomBaseInfo) o;
        // No fields yet, so any two instances are equal.
        return true;
    }
    /**
     * Like the other TRom structs, returns 0 and prints a stack trace on every call.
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
     * Writes nothing, so embedding this struct under a tag, as ReportRecordReq does at tag 0,
     * carries no field data.
     */
    public final void writeTo(TagOutputStream _os){
    }
    /**
     * Consumes no tags of its own.
     */
    public final void readFrom(TagInputStream _is){
    }
    /**
     * The formatter is built but given no fields.
     */
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
    }
}
