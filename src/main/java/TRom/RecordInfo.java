/*
 * Holds one record of seven fields, two ints and five strings, and moves it through a tagged
 * stream under tags 0 to 6. The ints at tags 0 and 4 are written unconditionally and the strings
 * only when non-null; readFrom reads the same tags back. equals and both display methods cover all
 * seven fields in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One error record: level, business, module, interface, code, message and extra data.
 */
public final class RecordInfo extends Struct implements Cloneable
{
    /**
     * Int level with no range check here; any value is written and read as is.
     */
    public int eErrLv;
    public String sBussName;
    public String sModule;
    public String sInterface;
    public int iErrCode;
    public String sErrMsg;
    public String sExtData;

    public final String className(){
        return "TRom.RecordInfo";
    }
    public final String fullClassName(){
        return "TRom.RecordInfo";
    }
    /**
     * Zero codes and empty strings make a default record write every one of its seven tags.
     */
    public RecordInfo(){
        eErrLv = 0;
        sBussName = "";
        sModule = "";
        sInterface = "";
        iErrCode = 0;
        sErrMsg = "";
        sExtData = "";
    }
    /**
     * Stores the arguments as given, nulls included; a null string is later dropped by writeTo.
     */
    public RecordInfo(int eErrLv,String sBussName,String sModule,String sInterface,int iErrCode,String sErrMsg,String sExtData){
        this.eErrLv = eErrLv;
        this.sBussName = sBussName;
        this.sModule = sModule;
        this.sInterface = sInterface;
        this.iErrCode = iErrCode;
        this.sErrMsg = sErrMsg;
        this.sExtData = sExtData;
    }
    public final int getEErrLv(){
        return eErrLv;
    }
    public final void setEErrLv(int eErrLv){
        this.eErrLv = eErrLv;
    }
    public final String getSBussName(){
        return sBussName;
    }
    public final void setSBussName(String sBussName){
        this.sBussName = sBussName;
    }
    public final String getSModule(){
        return sModule;
    }
    public final void setSModule(String sModule){
        this.sModule = sModule;
    }
    public final String getSInterface(){
        return sInterface;
    }
    public final void setSInterface(String sInterface){
        this.sInterface = sInterface;
    }
    public final int getIErrCode(){
        return iErrCode;
    }
    public final void setIErrCode(int iErrCode){
        this.iErrCode = iErrCode;
    }
    public final String getSErrMsg(){
        return sErrMsg;
    }
    public final void setSErrMsg(String sErrMsg){
        this.sErrMsg = sErrMsg;
    }
    public final String getSExtData(){
        return sExtData;
    }
    public final void setSExtData(String sExtData){
        this.sExtData = sExtData;
    }
    /**
     * Each of the seven fields must match through StructUtil.equals; an argument that is not a
     * RecordInfo, or null, yields false.
     */
    public final boolean equals(Object o){
        if(!(o instanceof RecordInfo))
            return false;
        RecordInfo t = (RecordInfo) o;
        return StructUtil.equals(eErrLv, t.eErrLv) && StructUtil.equals(sBussName, t.sBussName) && StructUtil.equals(sModule, t.sModule) && StructUtil.equals(sInterface, t.sInterface) && StructUtil.equals(iErrCode, t.iErrCode) && StructUtil.equals(sErrMsg, t.sErrMsg) && StructUtil.equals(sExtData, t.sExtData);
    }
    /**
     * Every record hashes to 0, and each call prints a stack trace to standard error.
     */
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * If super.clone throws, the assert fires only when assertions are enabled, and otherwise null
     * comes back.
     */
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
     * Example: a record with sModule set to null writes tags 0, 1, 3, 4, 5 and 6, leaving tag 2
     * out.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(eErrLv, 0);
        if(sBussName != null)
            _os.write(sBussName, 1);
        if(sModule != null)
            _os.write(sModule, 2);
        if(sInterface != null)
            _os.write(sInterface, 3);
        _os.write(iErrCode, 4);
        if(sErrMsg != null)
            _os.write(sErrMsg, 5);
        if(sExtData != null)
            _os.write(sExtData, 6);
    }
    /**
     * Reads tags in the order writeTo emits them; the int reads pass the current field value along
     * with the tag.
     */
    public final void readFrom(TagInputStream _is){
        eErrLv = _is.read(eErrLv, 0, false);
        sBussName = _is.readString(1, false);
        sModule = _is.readString(2, false);
        sInterface = _is.readString(3, false);
        iErrCode = _is.read(iErrCode, 4, false);
        sErrMsg = _is.readString(5, false);
        sExtData = _is.readString(6, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(eErrLv, "eErrLv");
        _ds.display(sBussName, "sBussName");
        _ds.display(sModule, "sModule");
        _ds.display(sInterface, "sInterface");
        _ds.display(iErrCode, "iErrCode");
        _ds.display(sErrMsg, "sErrMsg");
        _ds.display(sExtData, "sExtData");
    }
    /**
     * The false on the sExtData call marks it as the last field; new fields go before it or take
     * over its false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(eErrLv, true);
        _ds.displaySimple(sBussName, true);
        _ds.displaySimple(sModule, true);
        _ds.displaySimple(sInterface, true);
        _ds.displaySimple(iErrCode, true);
        _ds.displaySimple(sErrMsg, true);
        _ds.displaySimple(sExtData, false);
    }
}
