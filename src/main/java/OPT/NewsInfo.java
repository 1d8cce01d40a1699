/*
 * Moves one news item through a tagged stream, with ten fields that writeTo emits under tags 0 to
 * 9 and readFrom reads back with the same tags. Fields are public and set directly, since there
 * are no setters and only a default constructor is declared. Unlike the other structs here, equals
 * looks only at lNewsId and sTitle, so two items with the same id and title count as equal even if
 * their URLs or channels differ.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One news of the news page: its id, title, source, time, address, picture, row type (1 common, 2
 * action, 3 picture, 4 advert), button text and channel.
 */
public final class NewsInfo extends Struct implements Cloneable
{
    public long lNewsId;
    public String sTitle;
    public String sSource;
    public String sTime;
    public String sNewsUrl;
    public String sPicUrl;
    /**
     * Starts at 1 rather than 0, so a fresh instance writes 1 under tag 6.
     */
    public int iShowType;
    public String sBtnTxt;
    public int iChannelId;
    public String sChannelName;

    public final String className(){
        return "OPT.NewsInfo";
    }
    public final String fullClassName(){
        return "OPT.NewsInfo";
    }
    /**
     * Every string starts empty and never null, so a fresh instance writes all ten tags.
     */
    public NewsInfo(){
        lNewsId = 0L;
        sTitle = "";
        sSource = "";
        sTime = "";
        sNewsUrl = "";
        sPicUrl = "";
        iShowType = 1;
        sBtnTxt = "";
        iChannelId = 0;
        sChannelName = "";
    }
    /**
     * Only the id and title decide equality; for example, two items with id 5 and the same title
     * but different sPicUrl values are equal.
     */
    public final boolean equals(Object o){
        if(!(o instanceof NewsInfo))
            return false;
        NewsInfo t = (NewsInfo) o;
        return StructUtil.equals(lNewsId, t.lNewsId) && StructUtil.equals(sTitle, t.sTitle);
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
     * The long and the two ints are always written; each string is skipped only when it has been
     * set to null.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(lNewsId, 0);
        if(sTitle != null)
            _os.write(sTitle, 1);
        if(sSource != null)
            _os.write(sSource, 2);
        if(sTime != null)
            _os.write(sTime, 3);
        if(sNewsUrl != null)
            _os.write(sNewsUrl, 4);
        if(sPicUrl != null)
            _os.write(sPicUrl, 5);
        _os.write(iShowType, 6);
        if(sBtnTxt != null)
            _os.write(sBtnTxt, 7);
        _os.write(iChannelId, 8);
        if(sChannelName != null)
            _os.write(sChannelName, 9);
    }
    /**
     * Reads the tags in writeTo's order, each marked optional with false.
     */
    public final void readFrom(TagInputStream _is){
        lNewsId = _is.read(lNewsId, 0, false);
        sTitle = _is.readString(1, false);
        sSource = _is.readString(2, false);
        sTime = _is.readString(3, false);
        sNewsUrl = _is.readString(4, false);
        sPicUrl = _is.readString(5, false);
        // Passing the current value means an instance built by the default constructor supplies 1
        // here, not 0.
        iShowType = _is.read(iShowType, 6, false);
        sBtnTxt = _is.readString(7, false);
        iChannelId = _is.read(iChannelId, 8, false);
        sChannelName = _is.readString(9, false);
    }
    /**
     * Renders all ten fields with their names at indent level l, in tag order.
     */
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(lNewsId, "lNewsId");
        _ds.display(sTitle, "sTitle");
        _ds.display(sSource, "sSource");
        _ds.display(sTime, "sTime");
        _ds.display(sNewsUrl, "sNewsUrl");
        _ds.display(sPicUrl, "sPicUrl");
        _ds.display(iShowType, "iShowType");
        _ds.display(sBtnTxt, "sBtnTxt");
        _ds.display(iChannelId, "iChannelId");
        _ds.display(sChannelName, "sChannelName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
    }
}
