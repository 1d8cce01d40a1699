/*
 * Describes a desktop layout as one list of LayoutUnit cells plus six Integer-keyed maps of
 * DeviceAppUnit, FastLinkUnit, WidgetUnit, CateFolderPos, InFolderUnit lists and OptUnit values.
 * All of these travel under tags 0 to 6 of a tagged stream. writeTo skips any null field. readFrom
 * rebuilds each field from a static template whose single sample entry, keyed 0, gives the stream
 * the key and value types. equals and the display methods visit the seven fields in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Cloud desktop layout: the cells, and the units they refer to by numeric key.
 */
public final class TableLayoutRsp extends Struct implements Cloneable
{
    /**
     * After readFrom, the maps below hold what read returns cast to HashMap, while the setters
     * accept any Map implementation.
     */
    public ArrayList<LayoutUnit> vLayOutUnit;
    public Map<Integer, DeviceAppUnit> mType2DeviceApp;
    public Map<Integer, FastLinkUnit> mId2FastLink;
    public Map<Integer, WidgetUnit> mId2Widget;
    public Map<Integer, CateFolderPos> mId2Folder;
    /**
     * Each value is itself a list; its template nests a one-element list inside the map, so both
     * the key type and the list element type are known when decoding.
     */
    public Map<Integer, ArrayList<InFolderUnit>> mFid2Units;
    public Map<Integer, OptUnit> mId2Opt;

    public final String className(){
        return "TRom.TableLayoutRsp";
    }
    public final String fullClassName(){
        return "TRom.TableLayoutRsp";
    }
    /**
     * All seven fields start null, so writeTo on a default instance emits no tags.
     */
    public TableLayoutRsp(){
        vLayOutUnit = null;
        mType2DeviceApp = null;
        mId2FastLink = null;
        mId2Widget = null;
        mId2Folder = null;
        mFid2Units = null;
        mId2Opt = null;
    }
    /**
     * Keeps references to the caller's list and maps, so later changes made by the caller show up
     * here.
     */
    public TableLayoutRsp(ArrayList<LayoutUnit> vLayOutUnit,Map<Integer, DeviceAppUnit> mType2DeviceApp,Map<Integer, FastLinkUnit> mId2FastLink,Map<Integer, WidgetUnit> mId2Widget,Map<Integer, CateFolderPos> mId2Folder,Map<Integer, ArrayList<InFolderUnit>> mFid2Units,Map<Integer, OptUnit> mId2Opt){
        this.vLayOutUnit = vLayOutUnit;
        this.mType2DeviceApp = mType2DeviceApp;
        this.mId2FastLink = mId2FastLink;
        this.mId2Widget = mId2Widget;
        this.mId2Folder = mId2Folder;
        this.mFid2Units = mFid2Units;
        this.mId2Opt = mId2Opt;
    }
    public final ArrayList<LayoutUnit> getVLayOutUnit(){
        return vLayOutUnit;
    }
    public final void setVLayOutUnit(ArrayList<LayoutUnit> vLayOutUnit){
        this.vLayOutUnit = vLayOutUnit;
    }
    public final Map<Integer, DeviceAppUnit> getMType2DeviceApp(){
        return mType2DeviceApp;
    }
    public final void setMType2DeviceApp(Map<Integer, DeviceAppUnit> mType2DeviceApp){
        this.mType2DeviceApp = mType2DeviceApp;
    }
    public final Map<Integer, FastLinkUnit> getMId2FastLink(){
        return mId2FastLink;
    }
    public final void setMId2FastLink(Map<Integer, FastLinkUnit> mId2FastLink){
        this.mId2FastLink = mId2FastLink;
    }
    public final Map<Integer, WidgetUnit> getMId2Widget(){
        return mId2Widget;
    }
    public final void setMId2Widget(Map<Integer, WidgetUnit> mId2Widget){
        this.mId2Widget = mId2Widget;
    }
    public final Map<Integer, CateFolderPos> getMId2Folder(){
        return mId2Folder;
    }
    public final void setMId2Folder(Map<Integer, CateFolderPos> mId2Folder){
        this.mId2Folder = mId2Folder;
    }
    public final Map<Integer, ArrayList<InFolderUnit>> getMFid2Units(){
        return mFid2Units;
    }
    public final void setMFid2Units(Map<Integer, ArrayList<InFolderUnit>> mFid2Units){
        this.mFid2Units = mFid2Units;
    }
    public final Map<Integer, OptUnit> getMId2Opt(){
        return mId2Opt;
    }
    public final void setMId2Opt(Map<Integer, OptUnit> mId2Opt){
        this.mId2Opt = mId2Opt;
    }
    /**
     * All seven fields must match through StructUtil.equals; any object that is not a
     * TableLayoutRsp, null included, gives false.
     */
    public final boolean equals(Object o){
        if(!(o instanceof TableLayoutRsp))
            return false;
        TableLayoutRsp t = (TableLayoutRsp) o;
        return StructUtil.equals(vLayOutUnit, t.vLayOutUnit) && StructUtil.equals(mType2DeviceApp, t.mType2DeviceApp) && StructUtil.equals(mId2FastLink, t.mId2FastLink) && StructUtil.equals(mId2Widget, t.mId2Widget) && StructUtil.equals(mId2Folder, t.mId2Folder) && StructUtil.equals(mFid2Units, t.mFid2Units) && StructUtil.equals(mId2Opt, t.mId2Opt);
    }
    /**
     * Returns 0 for every instance and prints a stack trace on each call, so hashing these
     * responses puts them all in one bucket.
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
     * super.clone makes the copy; should it throw, null is returned unless assertions are enabled
     * and the assert fails first.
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
     * For example, a response with only vLayOutUnit and mId2Opt set writes tags 0 and 6 and
     * nothing in between.
     */
    public final void writeTo(TagOutputStream _os){
        if(vLayOutUnit != null)
            _os.write(vLayOutUnit, 0);
        if(mType2DeviceApp != null)
            _os.write(mType2DeviceApp, 1);
        if(mId2FastLink != null)
            _os.write(mId2FastLink, 2);
        if(mId2Widget != null)
            _os.write(mId2Widget, 3);
        if(mId2Folder != null)
            _os.write(mId2Folder, 4);
        if(mFid2Units != null)
            _os.write(mFid2Units, 5);
        if(mId2Opt != null)
            _os.write(mId2Opt, 6);
    }
    /**
     * Tags 0 to 6 must match writeTo, and each call passes the matching static template; mixing up
     * templates between tags would decode the wrong types.
     */
    public final void readFrom(TagInputStream _is){
        vLayOutUnit = (ArrayList)_is.readList(cache_vLayOutUnit, 0, false);
        mType2DeviceApp = (HashMap)_is.read(cache_mType2DeviceApp, 1, false);
        mId2FastLink = (HashMap)_is.read(cache_mId2FastLink, 2, false);
        mId2Widget = (HashMap)_is.read(cache_mId2Widget, 3, false);
        mId2Folder = (HashMap)_is.read(cache_mId2Folder, 4, false);
        mFid2Units = (HashMap)_is.read(cache_mFid2Units, 5, false);
        mId2Opt = (HashMap)_is.read(cache_mId2Opt, 6, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(vLayOutUnit, "vLayOutUnit");
        _ds.display(mType2DeviceApp, "mType2DeviceApp");
        _ds.display(mId2FastLink, "mId2FastLink");
        _ds.display(mId2Widget, "mId2Widget");
        _ds.display(mId2Folder, "mId2Folder");
        _ds.display(mFid2Units, "mFid2Units");
        _ds.display(mId2Opt, "mId2Opt");
    }
    /**
     * mId2Opt, last in tag order, is the one call given false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(vLayOutUnit, true);
        _ds.displaySimple(mType2DeviceApp, true);
        _ds.displaySimple(mId2FastLink, true);
        _ds.displaySimple(mId2Widget, true);
        _ds.displaySimple(mId2Folder, true);
        _ds.displaySimple(mFid2Units, true);
        _ds.displaySimple(mId2Opt, false);
    }
    /**
     * Static templates shared by every instance; the block below gives each one sample entry keyed
     * 0, which must stay for readFrom to know the value type.
     */
    static ArrayList<LayoutUnit> cache_vLayOutUnit;
    static HashMap<Integer, DeviceAppUnit> cache_mType2DeviceApp;
    static HashMap<Integer, FastLinkUnit> cache_mId2FastLink;
    static HashMap<Integer, WidgetUnit> cache_mId2Widget;
    static HashMap<Integer, CateFolderPos> cache_mId2Folder;
    static HashMap<Integer, ArrayList<InFolderUnit>> cache_mFid2Units;
    static HashMap<Integer, OptUnit> cache_mId2Opt;
    static {
        cache_vLayOutUnit = new ArrayList<LayoutUnit>();
        cache_vLayOutUnit.add(new LayoutUnit());
        cache_mType2DeviceApp = new HashMap<Integer, DeviceAppUnit>();
        cache_mType2DeviceApp.put(Integer.valueOf(0), new DeviceAppUnit());
        cache_mId2FastLink = new HashMap<Integer, FastLinkUnit>();
        cache_mId2FastLink.put(Integer.valueOf(0), new FastLinkUnit());
        cache_mId2Widget = new HashMap<Integer, WidgetUnit>();
        cache_mId2Widget.put(Integer.valueOf(0), new WidgetUnit());
        cache_mId2Folder = new HashMap<Integer, CateFolderPos>();
        cache_mId2Folder.put(Integer.valueOf(0), new CateFolderPos());
        cache_mFid2Units = new HashMap<Integer, ArrayList<InFolderUnit>>();
        // A one-element list of InFolderUnit serves as the sample value, giving the element type
        // inside each list.
        ArrayList<InFolderUnit> sample_mFid2Units = new ArrayList<InFolderUnit>();
        sample_mFid2Units.add(new InFolderUnit());
        cache_mFid2Units.put(Integer.valueOf(0), sample_mFid2Units);
        // The OptUnit sample ties this map to the OptUnit tag layout, so changes to the OptUnit
        // tags affect tag 6 here.
        cache_mId2Opt = new HashMap<Integer, OptUnit>();
        cache_mId2Opt.put(Integer.valueOf(0), new OptUnit());
    }
}
