package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Weather of one day: week day, weather text and icon code, wind, and current, minimum and maximum
 * temperatures. Tags: sWeek 0, sDweather 1, sDWeaIndex 2, sWind 3, sCurrentT 4, sMinT 5, sMaxT 6.
 */
public final class WeatherSimple extends h implements Cloneable {
    public String sWeek = "";
    public String sDweather = "";
    public String sDWeaIndex = "";
    public String sWind = "";
    public String sCurrentT = "";
    public String sMinT = "";
    public String sMaxT = "";

    public WeatherSimple() {
    }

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

    public final boolean equals(Object obj) {
        if (!(obj instanceof WeatherSimple)) {
            return false;
        }
        WeatherSimple other = (WeatherSimple) obj;
        return i.a((Object) this.sWeek, (Object) other.sWeek)
                && i.a((Object) this.sDweather, (Object) other.sDweather)
                && i.a((Object) this.sDWeaIndex, (Object) other.sDWeaIndex)
                && i.a((Object) this.sWind, (Object) other.sWind)
                && i.a((Object) this.sCurrentT, (Object) other.sCurrentT)
                && i.a((Object) this.sMinT, (Object) other.sMinT)
                && i.a((Object) this.sMaxT, (Object) other.sMaxT);
    }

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
        if (this.sWeek != null) {
            out.a(this.sWeek, 0);
        }
        if (this.sDweather != null) {
            out.a(this.sDweather, 1);
        }
        if (this.sDWeaIndex != null) {
            out.a(this.sDWeaIndex, 2);
        }
        if (this.sWind != null) {
            out.a(this.sWind, 3);
        }
        if (this.sCurrentT != null) {
            out.a(this.sCurrentT, 4);
        }
        if (this.sMinT != null) {
            out.a(this.sMinT, 5);
        }
        if (this.sMaxT != null) {
            out.a(this.sMaxT, 6);
        }
    }

    public final void readFrom(e in) {
        this.sWeek = in.a(0, false);
        this.sDweather = in.a(1, false);
        this.sDWeaIndex = in.a(2, false);
        this.sWind = in.a(3, false);
        this.sCurrentT = in.a(4, false);
        this.sMinT = in.a(5, false);
        this.sMaxT = in.a(6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sWeek, "sWeek");
        formatter.a(this.sDweather, "sDweather");
        formatter.a(this.sDWeaIndex, "sDWeaIndex");
        formatter.a(this.sWind, "sWind");
        formatter.a(this.sCurrentT, "sCurrentT");
        formatter.a(this.sMinT, "sMinT");
        formatter.a(this.sMaxT, "sMaxT");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sWeek, true);
        formatter.a(this.sDweather, true);
        formatter.a(this.sDWeaIndex, true);
        formatter.a(this.sWind, true);
        formatter.a(this.sCurrentT, true);
        formatter.a(this.sMinT, true);
        formatter.a(this.sMaxT, false);
    }
}
