/*
 * Describes a record of four strings, two floats and a list, and moves it through a tagged stream
 * at tags 0 to 6. writeTo skips null strings and a null list but always writes both floats.
 * readFrom reads everything in the same tag order: the strings, then the floats (passing their
 * current values), then the list (passing the shared cache_vcMovieIntro). equals compares all
 * seven fields, and the display methods print them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * One cinema: name, address, telephone, common price, coordinates in degrees and its list of
 * MovieIntro schedule entries, tags 0 to 6.
 */
public final class CinemaInfo extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vcMovieIntro = new ArrayList();

    static {
        // Runs once per class load, so every readFrom of every instance gets this one list and its
        // single MovieIntro. Changing the list's contents affects all later reads.
        cache_vcMovieIntro.add(new MovieIntro());
    }

    public String sName = "";
    public String sAddr = "";
    public String sTelephone = "";
    public String sCommPrice = "";
    /**
     * A float keeps only about seven significant digits. Near 116, for example, values can only be
     * stored in steps of about 0.0000076.
     */
    public float fLatitude = 0.0f;
    public float fLongitude = 0.0f;
    /**
     * Starts as null, unlike the strings, so a new CinemaInfo writes no tag 6 until a list is set.
     */
    public ArrayList vcMovieIntro = null;

    public CinemaInfo() {
    }

    /**
     * Stores the arguments as given, and writeTo later omits any null string or null list. The
     * list is held by reference, so later changes to the caller's list show up here.
     */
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
        // All seven fields must match. The && chain stops at the first field that differs.
        return StructUtil.equals(this.sName, other.sName)
                && StructUtil.equals(this.sAddr, other.sAddr)
                && StructUtil.equals(this.sTelephone, other.sTelephone)
                && StructUtil.equals(this.sCommPrice, other.sCommPrice)
                && StructUtil.equals(this.fLatitude, other.fLatitude)
                && StructUtil.equals(this.fLongitude, other.fLongitude)
                && StructUtil.equals(this.vcMovieIntro, other.vcMovieIntro);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        // Always 0 after printing a stack trace, so cinemas placed in hash collections all share
        // one bucket.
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
            // With assertions disabled this falls through, and clone returns null.
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.sName != null) {
            out.write(this.sName, 0);
        }
        if (this.sAddr != null) {
            out.write(this.sAddr, 1);
        }
        if (this.sTelephone != null) {
            out.write(this.sTelephone, 2);
        }
        if (this.sCommPrice != null) {
            out.write(this.sCommPrice, 3);
        }
        // Both coordinates are written unconditionally at tags 4 and 5, so a value of 0.0 is sent
        // rather than left out.
        out.write(this.fLatitude, 4);
        out.write(this.fLongitude, 5);
        if (this.vcMovieIntro != null) {
            out.write(this.vcMovieIntro, 6);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sName = in.readString(0, false);
        this.sAddr = in.readString(1, false);
        this.sTelephone = in.readString(2, false);
        this.sCommPrice = in.readString(3, false);
        this.fLatitude = in.read(this.fLatitude, 4, false);
        this.fLongitude = in.read(this.fLongitude, 5, false);
        // readList must return an ArrayList, or the cast throws ClassCastException. Tag 6 matches
        // the write above.
        this.vcMovieIntro = (ArrayList) in.readList(cache_vcMovieIntro, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sName, "sName");
        formatter.display(this.sAddr, "sAddr");
        formatter.display(this.sTelephone, "sTelephone");
        formatter.display(this.sCommPrice, "sCommPrice");
        formatter.display(this.fLatitude, "fLatitude");
        formatter.display(this.fLongitude, "fLongitude");
        formatter.display(this.vcMovieIntro, "vcMovieIntro");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sName, true);
        formatter.displaySimple(this.sAddr, true);
        formatter.displaySimple(this.sTelephone, true);
        formatter.displaySimple(this.sCommPrice, true);
        formatter.displaySimple(this.fLatitude, true);
        formatter.displaySimple(this.fLongitude, true);
        // Only the list, as the last field, passes false.
        formatter.displaySimple(this.vcMovieIntro, false);
    }
}
