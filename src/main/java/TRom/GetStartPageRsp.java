/*
 * Holds a start-page response: a raw ArrayList named vThemeColumnInfo and the string sMD5. writeTo
 * writes them under tags 0 and 1, and readFrom reads them back from the same tags, using a static
 * list that holds one ThemeColumnInfo as the argument for the list read.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class GetStartPageRsp extends Struct implements Cloneable
{
    /**
     * A raw ArrayList: neither the constructor nor the setter checks element types.
     */
    public ArrayList vThemeColumnInfo;
    public String sMD5;
    
    public final String className(){
        return "TRom.GetStartPageRsp";
    }
    public final String fullClassName(){
        return "TRom.GetStartPageRsp";
    }
    /**
     * A fresh response has a null list and an empty sMD5, so writeTo emits only tag 1.
     */
    public GetStartPageRsp(){
        vThemeColumnInfo = null;
        sMD5 = "";
    }
    public GetStartPageRsp(ArrayList vThemeColumnInfo,String sMD5){
        this.vThemeColumnInfo = vThemeColumnInfo;
        this.sMD5 = sMD5;
    }
    public final ArrayList getVThemeColumnInfo(){
        return vThemeColumnInfo;
    }
    public final void setVThemeColumnInfo(ArrayList vThemeColumnInfo){
        this.vThemeColumnInfo = vThemeColumnInfo;
    }
    public final String getSMD5(){
        return sMD5;
    }
    public final void setSMD5(String sMD5){
        this.sMD5 = sMD5;
    }
    public final boolean equals(Object o){
        if(!(o instanceof GetStartPageRsp))
            return false;
        GetStartPageRsp t = (GetStartPageRsp) o;
        return StructUtil.equals(vThemeColumnInfo, t.vThemeColumnInfo) && StructUtil.equals(sMD5, t.sMD5);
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
     * Each field is written only when non-null, so an instance with both fields null produces no
     * tags at all.
     */
    public final void writeTo(TagOutputStream _os){
        if(vThemeColumnInfo != null)
            _os.write(vThemeColumnInfo, 0);
        if(sMD5 != null)
            _os.write(sMD5, 1);
    }
    /**
     * readList receives the static cache_vThemeColumnInfo, and its result is cast to ArrayList.
     */
    public final void readFrom(TagInputStream _is){
        vThemeColumnInfo = (ArrayList)_is.readList(cache_vThemeColumnInfo, 0, false);
        sMD5 = _is.readString(1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vThemeColumnInfo, "vThemeColumnInfo");
        _ds.display(sMD5, "sMD5");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vThemeColumnInfo, true);
        _ds.displaySimple(sMD5, false);
    }
    /**
     * Built once at class load as a list whose single element is a new ThemeColumnInfo, and shared
     * by every readFrom call.
     */
    static ArrayList cache_vThemeColumnInfo;
    static {
        cache_vThemeColumnInfo = new ArrayList();
        ThemeColumnInfo info = new ThemeColumnInfo();
        cache_vThemeColumnInfo.add(info);
    }
}
