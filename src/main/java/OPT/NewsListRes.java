package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * News page answer: 0 or an error code, one page of news of the asked channels, and 1 when more
 * pages follow.
 */
public final class NewsListRes extends h implements Cloneable
{
    public int iRet;
    public ArrayList vNews;
    public int iHasNext;

    public final String className(){
        return "OPT.NewsListRes";
    }
    public final String fullClassName(){
        return "OPT.NewsListRes";
    }
    public NewsListRes(){
        iRet = 0;
        vNews = null;
        iHasNext = 0;
    }
    public NewsListRes(int iRet, ArrayList vNews, int iHasNext){
        this.iRet = iRet;
        this.vNews = vNews;
        this.iHasNext = iHasNext;
    }
    public final boolean equals(Object o){
        if(!(o instanceof NewsListRes))
            return false;
        NewsListRes t = (NewsListRes) o;
        return i.a(iRet, t.iRet) && i.a((Object) vNews, (Object) t.vNews) && i.a(iHasNext, t.iHasNext);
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
        _os.a(iRet, 0);
        if(vNews != null)
            _os.a(vNews, 1);
        _os.a(iHasNext, 2);
    }
    public final void readFrom(e _is){
        iRet = _is.a(iRet, 0, false);
        vNews = (ArrayList)_is.a_5(cache_vNews, 1, false);
        iHasNext = _is.a(iHasNext, 2, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(iRet, "iRet");
        _ds.a(vNews, "vNews");
        _ds.a(iHasNext, "iHasNext");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
    }
    static ArrayList cache_vNews;
    static {
        cache_vNews = new ArrayList();
        cache_vNews.add(new NewsInfo());
    }
}
