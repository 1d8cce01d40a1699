package OPT;

import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Answer to an HD-icon query: the apps the server has a high-resolution icon for, each an
 * AppIconInfo of eIconType 1 with the icon's bytes.
 */
public final class HDIconRsp extends h implements Cloneable
{
    public ArrayList vIconInfo;

    public final String className(){
        return "OPT.HDIconRsp";
    }
    public final String fullClassName(){
        return "OPT.HDIconRsp";
    }
    public HDIconRsp(){
        vIconInfo = null;
    }
    public final ArrayList getVIconInfo(){
        return vIconInfo;
    }
    public final void writeTo(g _os){
        if(vIconInfo != null)
            _os.a(vIconInfo, 0);
    }
    public final void readFrom(e _is){
        vIconInfo = (ArrayList)_is.a_5(cache_vIconInfo, 0, false);
    }
    static ArrayList cache_vIconInfo;
    static {
        cache_vIconInfo = new ArrayList();
        cache_vIconInfo.add(new AppIconInfo());
    }
}
