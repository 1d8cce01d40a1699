/*
 * Holds one news-page answer and moves it through the tagged stream: writeTo puts iRet, vNews and
 * iHasNext under tags 0, 1 and 2, and readFrom reads them back from the same tags. The static
 * cache_vNews list is handed to readList so that tag 1 can be read as a list. equals compares all
 * three fields.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * News page answer: 0 or an error code, one page of news of the asked channels, and 1 when more
 * pages follow.
 */
public final class NewsListRes extends Struct implements Cloneable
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
        return StructUtil.equals(iRet, t.iRet) && StructUtil.equals(vNews, t.vNews) && StructUtil.equals(iHasNext, t.iHasNext);
    }
    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself, so equal objects always share a hash code.
     */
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
    public final void writeTo(TagOutputStream _os){
        _os.write(iRet, 0);
        // A null vNews writes nothing under tag 1, while both ints are always written, so a
        // default-built answer carries only tags 0 and 2.
        if(vNews != null)
            _os.write(vNews, 1);
        _os.write(iHasNext, 2);
    }
    public final void readFrom(TagInputStream _is){
        iRet = _is.read(iRet, 0, false);
        // readList gets cache_vNews, a list holding one empty NewsInfo, as its example of the list
        // at tag 1, and the result is cast back to ArrayList.
        vNews = (ArrayList)_is.readList(cache_vNews, 1, false);
        iHasNext = _is.read(iHasNext, 2, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(iRet, "iRet");
        _ds.display(vNews, "vNews");
        _ds.display(iHasNext, "iHasNext");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
    }
    static ArrayList cache_vNews;
    static {
        cache_vNews = new ArrayList();
        cache_vNews.add(new NewsInfo());
    }
}
