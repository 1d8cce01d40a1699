package TIRI;

import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.taf.a.e;

/** The asking device in TIRI requests: sGuid 0, sQua 1, sImei 2. */
public final class UserCommInfo extends h implements Cloneable {
    public String sGuid = "";
    public String sQua = "";
    public String sImei = "";

    public UserCommInfo() {
    }

    public UserCommInfo(String sGuid, String sQua, String sImei) {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.sImei = sImei;
    }

    public final String className() {
        return "TIRI.UserCommInfo";
    }

    public final void writeTo(g out) {
        if (this.sGuid != null) {
            out.a(this.sGuid, 0);
        }
        if (this.sQua != null) {
            out.a(this.sQua, 1);
        }
        if (this.sImei != null) {
            out.a(this.sImei, 2);
        }
    }

    public final void readFrom(e in) {
        this.sGuid = in.a(0, false);
        this.sQua = in.a(1, false);
        this.sImei = in.a(2, false);
    }
}
