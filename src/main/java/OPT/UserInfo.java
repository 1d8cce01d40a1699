/*
 * Holds two string fields and moves them through a tagged stream at tags 0 and 1. On write, either
 * string is skipped when null, and readFrom reads both back with readString. equals compares both
 * strings, and hashCode gives 0 for every instance.
 */
package OPT;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Device identity sent with theme and operate requests.
 */
public final class UserInfo extends Struct implements Cloneable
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
        // Because these defaults are not null, writeTo emits both tags. The two-argument
        // constructor keeps whatever it is given, null included, and null fields are then skipped.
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
        return StructUtil.equals(sIMEI, t.sIMEI) && StructUtil.equals(sQUA, t.sQUA);
    }
    public final int hashCode(){
        try{
            // Every call prints a stack trace and returns 0, so all UserInfo objects hash alike.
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
        if(sIMEI != null)
            _os.write(sIMEI, 0);
        if(sQUA != null)
            _os.write(sQUA, 1);
    }
    public final void readFrom(TagInputStream _is){
        // readString gets only the tag and false, not the current value. Each field is replaced by
        // whatever the reader returns for its tag.
        sIMEI = _is.readString(0, false);
        sQUA = _is.readString(1, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sQUA, "sQUA");
    }
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(sIMEI, true);
        _ds.displaySimple(sQUA, false);
    }
}
