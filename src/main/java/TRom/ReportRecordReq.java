/*
 * Bundles a RomBaseInfo struct at tag 0 and a list of RecordInfo entries at tag 1 for the tagged
 * stream. readFrom decodes both through static templates, the list template holding a single
 * RecordInfo to give the element type. writeTo skips whichever field is null.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Error report request: base info and the records.
 */
public final class ReportRecordReq extends Struct implements Cloneable
{
    public RomBaseInfo stRomBaseInfo;
    /**
     * Raw list; readFrom fills it with RecordInfo elements because of cache_vRecordInfo.
     */
    public ArrayList vRecordInfo;

    public final String className(){
        return "TRom.ReportRecordReq";
    }
    public final String fullClassName(){
        return "TRom.ReportRecordReq";
    }
    /**
     * Both fields start null, so a default request writes nothing at all.
     */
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
    /**
     * Equal when both the base info and the record list match through StructUtil.equals.
     */
    public final boolean equals(Object o){
        if(!(o instanceof ReportRecordReq))
            return false;
        ReportRecordReq t = (ReportRecordReq) o;
        return StructUtil.equals(stRomBaseInfo, t.stRomBaseInfo) && StructUtil.equals(vRecordInfo, t.vRecordInfo);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * super.clone supplies the copy; a CloneNotSupportedException leads to null unless assertions
     * are enabled.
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
    public final void writeTo(TagOutputStream _os){
        if(stRomBaseInfo != null)
            _os.write(stRomBaseInfo, 0);
        if(vRecordInfo != null)
            _os.write(vRecordInfo, 1);
    }
    /**
     * Both tags are decoded through the shared templates below, then cast back to the field types.
     */
    public final void readFrom(TagInputStream _is){
        stRomBaseInfo = (RomBaseInfo)_is.read(cache_stRomBaseInfo, 0, false);
        vRecordInfo = (ArrayList)_is.readList(cache_vRecordInfo, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(stRomBaseInfo, "stRomBaseInfo");
        _ds.display(vRecordInfo, "vRecordInfo");
    }
    /**
     * vRecordInfo, the last field, takes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(stRomBaseInfo, true);
        _ds.displaySimple(vRecordInfo, false);
    }
    /**
     * Shared across all instances; cache_vRecordInfo must keep its one RecordInfo entry, since
     * readFrom relies on it.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static ArrayList cache_vRecordInfo;
    static {
        cache_stRomBaseInfo = new RomBaseInfo();
        cache_vRecordInfo = new ArrayList();
        cache_vRecordInfo.add(new RecordInfo());
    }
}
