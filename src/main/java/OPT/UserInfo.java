package OPT;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Device identity sent with theme and operate requests.
 */
public final class UserInfo extends h implements Cloneable
{
    public String sIMEI;
    public String sQUA;

    public final String className(){
        return "OPT.UserInfo";
    }
    public final String fullClassName(){
        return "OPT.UserInfo";
    }
    public UserInfo(){
        sIMEI = "";
        sQUA = "";
    }
    public UserInfo(String sIMEI,String sQUA){
        this.sIMEI = sIMEI;
        this.sQUA = sQUA;
    }
    public final String getSIMEI(){
        return sIMEI;
    }
    public final void setSIMEI(String sIMEI){
        this.sIMEI = sIMEI;
    }
    public final String getSQUA(){
        return sQUA;
    }
    public final void setSQUA(String sQUA){
        this.sQUA = sQUA;
    }
    public final boolean equals(Object o){
        if(!(o instanceof UserInfo))
            return false;
        UserInfo t = (UserInfo) o;
        return i.a((Object) sIMEI, (Object) t.sIMEI) && i.a((Object) sQUA, (Object) t.sQUA);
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
        if(sIMEI != null)
            _os.a(sIMEI, 0);
        if(sQUA != null)
            _os.a(sQUA, 1);
    }
    public final void readFrom(e _is){
        sIMEI = _is.a(0, false);
        sQUA = _is.a(1, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sIMEI, "sIMEI");
        _ds.a(sQUA, "sQUA");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(sIMEI, true);
        _ds.a(sQUA, false);
    }
}
