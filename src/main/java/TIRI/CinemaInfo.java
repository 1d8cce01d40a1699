package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * One cinema: name, address, telephone, common price, coordinates in degrees and its list of
 * MovieIntro schedule entries, tags 0 to 6.
 */
public final class CinemaInfo extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vcMovieIntro = new ArrayList();

    static {
        cache_vcMovieIntro.add(new MovieIntro());
    }

    public String sName = "";
    public String sAddr = "";
    public String sTelephone = "";
    public String sCommPrice = "";
    public float fLatitude = 0.0f;
    public float fLongitude = 0.0f;
    public ArrayList vcMovieIntro = null;

    public CinemaInfo() {
    }

    public CinemaInfo(String sName, String sAddr, String sTelephone, String sCommPrice, float fLatitude, float fLongitude, ArrayList vcMovieIntro) {
        this.sName = sName;
        this.sAddr = sAddr;
        this.sTelephone = sTelephone;
        this.sCommPrice = sCommPrice;
        this.fLatitude = fLatitude;
        this.fLongitude = fLongitude;
        this.vcMovieIntro = vcMovieIntro;
    }

    public final String className() {
        return "TIRI.CinemaInfo";
    }

    public final String fullClassName() {
        return "TIRI.CinemaInfo";
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSAddr() {
        return this.sAddr;
    }

    public final void setSAddr(String sAddr) {
        this.sAddr = sAddr;
    }

    public final String getSTelephone() {
        return this.sTelephone;
    }

    public final void setSTelephone(String sTelephone) {
        this.sTelephone = sTelephone;
    }

    public final String getSCommPrice() {
        return this.sCommPrice;
    }

    public final void setSCommPrice(String sCommPrice) {
        this.sCommPrice = sCommPrice;
    }

    public final float getFLatitude() {
        return this.fLatitude;
    }

    public final void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }

    public final float getFLongitude() {
        return this.fLongitude;
    }

    public final void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }

    public final ArrayList getVcMovieIntro() {
        return this.vcMovieIntro;
    }

    public final void setVcMovieIntro(ArrayList vcMovieIntro) {
        this.vcMovieIntro = vcMovieIntro;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof CinemaInfo)) {
            return false;
        }
        CinemaInfo other = (CinemaInfo) obj;
        return i.a((Object) this.sName, (Object) other.sName)
                && i.a((Object) this.sAddr, (Object) other.sAddr)
                && i.a((Object) this.sTelephone, (Object) other.sTelephone)
                && i.a((Object) this.sCommPrice, (Object) other.sCommPrice)
                && i.a(this.fLatitude, other.fLatitude)
                && i.a(this.fLongitude, other.fLongitude)
                && i.a(this.vcMovieIntro, other.vcMovieIntro);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(g out) {
        if (this.sName != null) {
            out.a(this.sName, 0);
        }
        if (this.sAddr != null) {
            out.a(this.sAddr, 1);
        }
        if (this.sTelephone != null) {
            out.a(this.sTelephone, 2);
        }
        if (this.sCommPrice != null) {
            out.a(this.sCommPrice, 3);
        }
        out.a(this.fLatitude, 4);
        out.a(this.fLongitude, 5);
        if (this.vcMovieIntro != null) {
            out.a(this.vcMovieIntro, 6);
        }
    }

    public final void readFrom(e in) {
        this.sName = in.a(0, false);
        this.sAddr = in.a(1, false);
        this.sTelephone = in.a(2, false);
        this.sCommPrice = in.a(3, false);
        this.fLatitude = in.a(this.fLatitude, 4, false);
        this.fLongitude = in.a(this.fLongitude, 5, false);
        this.vcMovieIntro = (ArrayList) in.a_5(cache_vcMovieIntro, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sName, "sName");
        formatter.a(this.sAddr, "sAddr");
        formatter.a(this.sTelephone, "sTelephone");
        formatter.a(this.sCommPrice, "sCommPrice");
        formatter.a(this.fLatitude, "fLatitude");
        formatter.a(this.fLongitude, "fLongitude");
        formatter.a(this.vcMovieIntro, "vcMovieIntro");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sName, true);
        formatter.a(this.sAddr, true);
        formatter.a(this.sTelephone, true);
        formatter.a(this.sCommPrice, true);
        formatter.a(this.fLatitude, true);
        formatter.a(this.fLongitude, true);
        formatter.a(this.vcMovieIntro, false);
    }
}
