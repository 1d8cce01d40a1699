/*
 * Moves the asking device's three identifier strings to and from the tag streams. Each string is
 * written only when it is non-null, and it is read back from the tag it was written under.
 */
package TIRI;

import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.taf.a.TagInputStream;

/** The asking device in TIRI requests: sGuid 0, sQua 1, sImei 2. */
public final class UserCommInfo extends Struct implements Cloneable {
    public String sGuid = "";
    public String sQua = "";
    public String sImei = "";

    public UserCommInfo() {
    }

    /**
     * Stores the three arguments as given, so a null argument leaves that tag out of writeTo.
     */
    public UserCommInfo(String sGuid, String sQua, String sImei) {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.sImei = sImei;
    }

    public final String className() {
        return "TIRI.UserCommInfo";
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sGuid != null) {
            out.write(this.sGuid, 0);
        }
        if (this.sQua != null) {
            out.write(this.sQua, 1);
        }
        if (this.sImei != null) {
            out.write(this.sImei, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sGuid = in.readString(0, false);
        this.sQua = in.readString(1, false);
        this.sImei = in.readString(2, false);
    }
}
