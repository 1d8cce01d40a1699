package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One error record: level, business, module, interface, code, message and extra data.
 */
public final class RecordInfo extends h implements Cloneable
{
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
    public RecordInfo(){
        eErrLv = 0;
        sBussName = "";
        sModule = "";
        sInterface = "";
        iErrCode = 0;
        sErrMsg = "";
        sExtData = "";
    }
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
    public final boolean equals(Object o){
        if(!(o instanceof RecordInfo))
            return false;
        RecordInfo t = (RecordInfo) o;
        return i.a(eErrLv, t.eErrLv) && i.a((Object) sBussName, (Object) t.sBussName) && i.a((Object) sModule, (Object) t.sModule) && i.a((Object) sInterface, (Object) t.sInterface) && i.a(iErrCode, t.iErrCode) && i.a((Object) sErrMsg, (Object) t.sErrMsg) && i.a((Object) sExtData, (Object) t.sExtData);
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
        _os.a(eErrLv, 0);
        if(sBussName != null)
            _os.a(sBussName, 1);
        if(sModule != null)
            _os.a(sModule, 2);
        if(sInterface != null)
            _os.a(sInterface, 3);
        _os.a(iErrCode, 4);
        if(sErrMsg != null)
            _os.a(sErrMsg, 5);
        if(sExtData != null)
            _os.a(sExtData, 6);
    }
    public final void readFrom(e _is){
        eErrLv = _is.a(eErrLv, 0, false);
        sBussName = _is.a(1, false);
        sModule = _is.a(2, false);
        sInterface = _is.a(3, false);
        iErrCode = _is.a(iErrCode, 4, false);
        sErrMsg = _is.a(5, false);
        sExtData = _is.a(6, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eErrLv, "eErrLv");
        _ds.a(sBussName, "sBussName");
        _ds.a(sModule, "sModule");
        _ds.a(sInterface, "sInterface");
        _ds.a(iErrCode, "iErrCode");
        _ds.a(sErrMsg, "sErrMsg");
        _ds.a(sExtData, "sExtData");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eErrLv, true);
        _ds.a(sBussName, true);
        _ds.a(sModule, true);
        _ds.a(sInterface, true);
        _ds.a(iErrCode, true);
        _ds.a(sErrMsg, true);
        _ds.a(sExtData, false);
    }
}
