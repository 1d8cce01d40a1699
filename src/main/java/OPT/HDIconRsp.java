package OPT;

import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Answer to an HD-icon query: the apps the server has a high-resolution icon for, each an
 * AppIconInfo of eIconType 1 with the icon's bytes.
 */
public final class HDIconRsp extends Struct implements Cloneable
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
    public final void writeTo(TagOutputStream _os){
        if(vIconInfo != null)
            _os.write(vIconInfo, 0);
    }
    public final void readFrom(TagInputStream _is){
        vIconInfo = (ArrayList)_is.readList(cache_vIconInfo, 0, false);
    }
    static ArrayList cache_vIconInfo;
    static {
        cache_vIconInfo = new ArrayList();
        cache_vIconInfo.add(new AppIconInfo());
    }
}
