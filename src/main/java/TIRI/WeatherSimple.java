/*
 * Moves one day's weather, held as seven strings, to and from the tag streams and formats it.
 * Since every field is a string, writeTo writes a field only when it is non-null, and readFrom
 * replaces each field from the tag writeTo used for it. The temperatures are kept as text, so any
 * numeric use needs to parse them first.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Weather of one day: week day, weather text and icon code, wind, and current, minimum and maximum
 * temperatures. Tags: sWeek 0, sDweather 1, sDWeaIndex 2, sWind 3, sCurrentT 4, sMinT 5, sMaxT 6.
 */
public final class WeatherSimple extends Struct implements Cloneable {
    /**
     * All seven fields start as "", so a default object writes every tag from 0 to 6.
     */
    public String sWeek = "";
    public String sDweather = "";
    public String sDWeaIndex = "";
    public String sWind = "";
    public String sCurrentT = "";
    public String sMinT = "";
    public String sMaxT = "";

    public WeatherSimple() {
    }

    /**
     * Stores the seven arguments in order as given. Because all of them are strings, swapping two
     * of them, such as the minimum and maximum temperatures, still compiles and stores the values
     * in the wrong fields.
     */
    public WeatherSimple(String sWeek, String sDweather, String sDWeaIndex, String sWind, String sCurrentT, String sMinT, String sMaxT) {
        this.sWeek = sWeek;
        this.sDweather = sDweather;
        this.sDWeaIndex = sDWeaIndex;
        this.sWind = sWind;
        this.sCurrentT = sCurrentT;
        this.sMinT = sMinT;
        this.sMaxT = sMaxT;
    }

    public final String className() {
        return "TIRI.WeatherSimple";
    }

    public final String fullClassName() {
        return "TIRI.WeatherSimple";
    }

    public final String getSWeek() {
        return this.sWeek;
    }

    public final void setSWeek(String sWeek) {
        this.sWeek = sWeek;
    }

    public final String getSDweather() {
        return this.sDweather;
    }

    public final void setSDweather(String sDweather) {
        this.sDweather = sDweather;
    }

    public final String getSDWeaIndex() {
        return this.sDWeaIndex;
    }

    public final void setSDWeaIndex(String sDWeaIndex) {
        this.sDWeaIndex = sDWeaIndex;
    }

    public final String getSWind() {
        return this.sWind;
    }

    public final void setSWind(String sWind) {
        this.sWind = sWind;
    }

    public final String getSCurrentT() {
        return this.sCurrentT;
    }

    public final void setSCurrentT(String sCurrentT) {
        this.sCurrentT = sCurrentT;
    }

    public final String getSMinT() {
        return this.sMinT;
    }

    public final void setSMinT(String sMinT) {
        this.sMinT = sMinT;
    }

    public final String getSMaxT() {
        return this.sMaxT;
    }

    public final void setSMaxT(String sMaxT) {
        this.sMaxT = sMaxT;
    }

    /**
     * Returns false for null or any other type. Otherwise it compares the seven strings in tag
     * order with StructUtil.equals and stops at the first difference. Example: two days that
     * differ only in sMaxT pass six checks and fail on the seventh.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof WeatherSimple)) {
            return false;
        }
        WeatherSimple other = (WeatherSimple) obj;
        return StructUtil.equals(this.sWeek, other.sWeek)
                && StructUtil.equals(this.sDweather, other.sDweather)
                && StructUtil.equals(this.sDWeaIndex, other.sDWeaIndex)
                && StructUtil.equals(this.sWind, other.sWind)
                && StructUtil.equals(this.sCurrentT, other.sCurrentT)
                && StructUtil.equals(this.sMinT, other.sMinT)
                && StructUtil.equals(this.sMaxT, other.sMaxT);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy comes from the superclass clone. If that throws CloneNotSupportedException, the
     * assertion fails when assertions are enabled, and null is returned when they are not.
     */
    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    /**
     * Example: with sWind set to null, tags 0, 1, 2, 4, 5 and 6 are written and tag 3 is absent.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sWeek != null) {
            out.write(this.sWeek, 0);
        }
        if (this.sDweather != null) {
            out.write(this.sDweather, 1);
        }
        if (this.sDWeaIndex != null) {
            out.write(this.sDWeaIndex, 2);
        }
        if (this.sWind != null) {
            out.write(this.sWind, 3);
        }
        if (this.sCurrentT != null) {
            out.write(this.sCurrentT, 4);
        }
        if (this.sMinT != null) {
            out.write(this.sMinT, 5);
        }
        if (this.sMaxT != null) {
            out.write(this.sMaxT, 6);
        }
    }

    /**
     * Each field is overwritten with what readString returns for its tag, whatever it held before
     * the call.
     */
    public final void readFrom(TagInputStream in) {
        this.sWeek = in.readString(0, false);
        this.sDweather = in.readString(1, false);
        this.sDWeaIndex = in.readString(2, false);
        this.sWind = in.readString(3, false);
        this.sCurrentT = in.readString(4, false);
        this.sMinT = in.readString(5, false);
        this.sMaxT = in.readString(6, false);
    }

    /**
     * Each field is passed with its own name, in the same tag order that writeTo uses.
     */
    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sWeek, "sWeek");
        formatter.display(this.sDweather, "sDweather");
        formatter.display(this.sDWeaIndex, "sDWeaIndex");
        formatter.display(this.sWind, "sWind");
        formatter.display(this.sCurrentT, "sCurrentT");
        formatter.display(this.sMinT, "sMinT");
        formatter.display(this.sMaxT, "sMaxT");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sWeek, true);
        formatter.displaySimple(this.sDweather, true);
        formatter.displaySimple(this.sDWeaIndex, true);
        formatter.displaySimple(this.sWind, true);
        formatter.displaySimple(this.sCurrentT, true);
        formatter.displaySimple(this.sMinT, true);
        // The boolean is true for the first six fields and false for sMaxT, the last.
        formatter.displaySimple(this.sMaxT, false);
    }
}
