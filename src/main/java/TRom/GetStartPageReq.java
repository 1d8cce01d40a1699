/*
 * Holds a start-page request made of a nested RomBaseInfo, the bNeedBanner flag, the longs
 * uiReqStart and uiReqSize, and the strings sChannel and sMD5. It converts that request to and
 * from a tagged stream: writeTo emits tags 0 to 5 in field order, and readFrom reads the same tags
 * back. The static cache_stRomBaseInfo is passed as the typed argument when the nested struct is
 * read.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class GetStartPageReq extends Struct implements Cloneable
{
    public RomBaseInfo stRomBaseInfo;
    public boolean bNeedBanner;
    public long uiReqStart;
    public long uiReqSize;
    public String sChannel;
    public String sMD5;
    
    public final String className(){
        return "TRom.GetStartPageReq";
    }
    public final String fullClassName(){
        return "TRom.GetStartPageReq";
    }
    /**
     * With no arguments the request has bNeedBanner true, uiReqStart 0, uiReqSize 10 and a null
     * stRomBaseInfo. A fresh request therefore writes tags 1 to 5 but not tag 0.
     */
    public GetStartPageReq(){
        stRomBaseInfo = null;
        bNeedBanner = true;
        uiReqStart = 0L;
        uiReqSize = 10L;
        sChannel = "";
        sMD5 = "";
    }
    /**
     * Each argument is stored as given, and a null struct or string here drops its tag from
     * writeTo's output.
     */
    public GetStartPageReq(RomBaseInfo stRomBaseInfo,boolean bNeedBanner,long uiReqStart,long uiReqSize,String sChannel,String sMD5){
        this.stRomBaseInfo = stRomBaseInfo;
        this.bNeedBanner = bNeedBanner;
        this.uiReqStart = uiReqStart;
        this.uiReqSize = uiReqSize;
        this.sChannel = sChannel;
        this.sMD5 = sMD5;
    }
    public final RomBaseInfo getStRomBaseInfo(){
        return stRomBaseInfo;
    }
    public final void setStRomBaseInfo(RomBaseInfo stRomBaseInfo){
        this.stRomBaseInfo = stRomBaseInfo;
    }
    public final boolean getBNeedBanner(){
        return bNeedBanner;
    }
    public final void setBNeedBanner(boolean bNeedBanner){
        this.bNeedBanner = bNeedBanner;
    }
    public final long getUiReqStart(){
        return uiReqStart;
    }
    public final void setUiReqStart(long uiReqStart){
        this.uiReqStart = uiReqStart;
    }
    public final long getUiReqSize(){
        return uiReqSize;
    }
    public final void setUiReqSize(long uiReqSize){
        this.uiReqSize = uiReqSize;
    }
    public final String getSChannel(){
        return sChannel;
    }
    public final void setSChannel(String sChannel){
        this.sChannel = sChannel;
    }
    public final String getSMD5(){
        return sMD5;
    }
    public final void setSMD5(String sMD5){
        this.sMD5 = sMD5;
    }
    /**
     * instanceof rejects null and any other type, and the six fields are then compared in order
     * until the first mismatch.
     */
    public final boolean equals(Object o){
        if(!(o instanceof GetStartPageReq))
            return false;
        GetStartPageReq t = (GetStartPageReq) o;
        return StructUtil.equals(stRomBaseInfo, t.stRomBaseInfo) && StructUtil.equals(bNeedBanner, t.bNeedBanner) && StructUtil.equals(uiReqStart, t.uiReqStart) && StructUtil.equals(uiReqSize, t.uiReqSize) && StructUtil.equals(sChannel, t.sChannel) && StructUtil.equals(sMD5, t.sMD5);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    public final Object clone(){
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException e){
            assert false;
        }
        return o;
    }
    /**
     * stRomBaseInfo, sChannel and sMD5 are written only when non-null. The boolean and the two
     * longs at tags 1 to 3 are always written.
     */
    public final void writeTo(TagOutputStream _os){
        if(stRomBaseInfo != null)
            _os.write(stRomBaseInfo, 0);
        _os.write(bNeedBanner, 1);
        _os.write(uiReqStart, 2);
        _os.write(uiReqSize, 3);
        if(sChannel != null)
            _os.write(sChannel, 4);
        if(sMD5 != null)
            _os.write(sMD5, 5);
    }
    /**
     * Tag numbers match writeTo one for one. The nested struct is read through cache_stRomBaseInfo
     * and cast back to RomBaseInfo.
     */
    public final void readFrom(TagInputStream _is){
        stRomBaseInfo = (RomBaseInfo)_is.read(cache_stRomBaseInfo, 0, false);
        bNeedBanner = _is.read(bNeedBanner, 1, false);
        uiReqStart = _is.read(uiReqStart, 2, false);
        uiReqSize = _is.read(uiReqSize, 3, false);
        sChannel = _is.readString(4, false);
        sMD5 = _is.readString(5, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(stRomBaseInfo, "stRomBaseInfo");
        _ds.display(bNeedBanner, "bNeedBanner");
        _ds.display(uiReqStart, "uiReqStart");
        _ds.display(uiReqSize, "uiReqSize");
        _ds.display(sChannel, "sChannel");
        _ds.display(sMD5, "sMD5");
    }
    /**
     * Prints fields without names, and only the last one, sMD5, passes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(stRomBaseInfo, true);
        _ds.displaySimple(bNeedBanner, true);
        _ds.displaySimple(uiReqStart, true);
        _ds.displaySimple(uiReqSize, true);
        _ds.displaySimple(sChannel, true);
        _ds.displaySimple(sMD5, false);
    }
    /**
     * Created once when the class loads and reused by every readFrom call.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static {
        cache_stRomBaseInfo = new RomBaseInfo();
    }
}
