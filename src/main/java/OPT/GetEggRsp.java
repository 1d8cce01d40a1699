/*
 * Holds the result of an egg sync as two raw ArrayLists and moves them through a tagged stream,
 * vEggInfo under tag 0 and vDeleteList under tag 1. Because the lists are untyped, readFrom tells
 * the reader their element types through two static template lists, one holding an EggInfo and one
 * holding an Integer.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Egg sync answer: eggs to add or update, and the Integer ids of eggs to delete.
 */
public final class GetEggRsp extends Struct implements Cloneable
{
    /**
     * Null unless set; a null list is left out of the stream, while an empty list is still written
     * under its tag.
     */
    public ArrayList vEggInfo;
    public ArrayList vDeleteList;

    public final String className(){
        return "OPT.GetEggRsp";
    }
    public final String fullClassName(){
        return "OPT.GetEggRsp";
    }
    public GetEggRsp(){
        vEggInfo = null;
        vDeleteList = null;
    }
    public GetEggRsp(ArrayList vEggInfo,ArrayList vDeleteList){
        this.vEggInfo = vEggInfo;
        this.vDeleteList = vDeleteList;
    }
    public final ArrayList getVEggInfo(){
        return vEggInfo;
    }
    public final void setVEggInfo(ArrayList vEggInfo){
        this.vEggInfo = vEggInfo;
    }
    public final ArrayList getVDeleteList(){
        return vDeleteList;
    }
    public final void setVDeleteList(ArrayList vDeleteList){
        this.vDeleteList = vDeleteList;
    }
    /**
     * Returns false for null or a different type, and otherwise compares both lists through
     * StructUtil.equals.
     */
    public final boolean equals(Object o){
        if(!(o instanceof GetEggRsp))
            return false;
        GetEggRsp t = (GetEggRsp) o;
        return StructUtil.equals(vEggInfo, t.vEggInfo) && StructUtil.equals(vDeleteList, t.vDeleteList);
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
    /**
     * Each list is written only when non-null, so a default instance produces no tags at all.
     */
    public final void writeTo(TagOutputStream _os){
        if(vEggInfo != null)
            _os.write(vEggInfo, 0);
        if(vDeleteList != null)
            _os.write(vDeleteList, 1);
    }
    /**
     * Both lists are read as optional tags; the single element in each cache list shows readList
     * what kind of element to decode.
     */
    public final void readFrom(TagInputStream _is){
        vEggInfo = (ArrayList)_is.readList(cache_vEggInfo, 0, false);
        vDeleteList = (ArrayList)_is.readList(cache_vDeleteList, 1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vEggInfo, "vEggInfo");
        _ds.display(vDeleteList, "vDeleteList");
    }
    /**
     * The flag is true for vEggInfo and false for the last field, vDeleteList.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vEggInfo, true);
        _ds.displaySimple(vDeleteList, false);
    }
    static ArrayList cache_vEggInfo;
    static ArrayList cache_vDeleteList;
    static {
        // Each template list gets exactly one sample element: a default EggInfo here, and an
        // Integer 0 below for the delete ids.
        cache_vEggInfo = new ArrayList();
        cache_vEggInfo.add(new EggInfo());
        cache_vDeleteList = new ArrayList();
        cache_vDeleteList.add(Integer.valueOf(0));
    }
}
