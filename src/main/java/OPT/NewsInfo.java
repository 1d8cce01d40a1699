package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One news of the news page: its id, title, source, time, address, picture, row type (1 common, 2
 * action, 3 picture, 4 advert), button text and channel.
 */
public final class NewsInfo extends h implements Cloneable
{
    public long lNewsId;
    public String sTitle;
    public String sSource;
    public String sTime;
    public String sNewsUrl;
    public String sPicUrl;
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
    public final boolean equals(Object o){
        if(!(o instanceof NewsInfo))
            return false;
        NewsInfo t = (NewsInfo) o;
        return i.a(lNewsId, t.lNewsId) && i.a((Object) sTitle, (Object) t.sTitle);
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
        _os.a(lNewsId, 0);
        if(sTitle != null)
            _os.a(sTitle, 1);
        if(sSource != null)
            _os.a(sSource, 2);
        if(sTime != null)
            _os.a(sTime, 3);
        if(sNewsUrl != null)
            _os.a(sNewsUrl, 4);
        if(sPicUrl != null)
            _os.a(sPicUrl, 5);
        _os.a(iShowType, 6);
        if(sBtnTxt != null)
            _os.a(sBtnTxt, 7);
        _os.a(iChannelId, 8);
        if(sChannelName != null)
            _os.a(sChannelName, 9);
    }
    public final void readFrom(e _is){
        lNewsId = _is.a(lNewsId, 0, false);
        sTitle = _is.a(1, false);
        sSource = _is.a(2, false);
        sTime = _is.a(3, false);
        sNewsUrl = _is.a(4, false);
        sPicUrl = _is.a(5, false);
        iShowType = _is.a(iShowType, 6, false);
        sBtnTxt = _is.a(7, false);
        iChannelId = _is.a(iChannelId, 8, false);
        sChannelName = _is.a(9, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(lNewsId, "lNewsId");
        _ds.a(sTitle, "sTitle");
        _ds.a(sSource, "sSource");
        _ds.a(sTime, "sTime");
        _ds.a(sNewsUrl, "sNewsUrl");
        _ds.a(sPicUrl, "sPicUrl");
        _ds.a(iShowType, "iShowType");
        _ds.a(sBtnTxt, "sBtnTxt");
        _ds.a(iChannelId, "iChannelId");
        _ds.a(sChannelName, "sChannelName");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
    }
}
