package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Error report request: base info and the records.
 */
public final class ReportRecordReq extends h implements Cloneable
{
    public RomBaseInfo stRomBaseInfo;
    public ArrayList vRecordInfo;

    public final String className(){
        return "TRom.ReportRecordReq";
    }
    public final String fullClassName(){
        return "TRom.ReportRecordReq";
    }
    public ReportRecordReq(){
        stRomBaseInfo = null;
        vRecordInfo = null;
    }
    public ReportRecordReq(RomBaseInfo stRomBaseInfo,ArrayList vRecordInfo){
        this.stRomBaseInfo = stRomBaseInfo;
        this.vRecordInfo = vRecordInfo;
    }
    public final RomBaseInfo getStRomBaseInfo(){
        return stRomBaseInfo;
    }
    public final void setStRomBaseInfo(RomBaseInfo stRomBaseInfo){
        this.stRomBaseInfo = stRomBaseInfo;
    }
    public final ArrayList getVRecordInfo(){
        return vRecordInfo;
    }
    public final void setVRecordInfo(ArrayList vRecordInfo){
        this.vRecordInfo = vRecordInfo;
    }
    public final boolean equals(Object o){
        if(!(o instanceof ReportRecordReq))
            return false;
        ReportRecordReq t = (ReportRecordReq) o;
        return i.a(stRomBaseInfo, t.stRomBaseInfo) && i.a((Object) vRecordInfo, (Object) t.vRecordInfo);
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
        if(stRomBaseInfo != null)
            _os.a(stRomBaseInfo, 0);
        if(vRecordInfo != null)
            _os.a(vRecordInfo, 1);
    }
    public final void readFrom(e _is){
        stRomBaseInfo = (RomBaseInfo)_is.a(cache_stRomBaseInfo, 0, false);
        vRecordInfo = (ArrayList)_is.a_5(cache_vRecordInfo, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stRomBaseInfo, "stRomBaseInfo");
        _ds.a(vRecordInfo, "vRecordInfo");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(stRomBaseInfo, true);
        _ds.a(vRecordInfo, false);
    }
    static RomBaseInfo cache_stRomBaseInfo;
    static ArrayList cache_vRecordInfo;
    static {
        cache_stRomBaseInfo = new RomBaseInfo();
        cache_vRecordInfo = new ArrayList();
        cache_vRecordInfo.add(new RecordInfo());
    }
}
