package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * City candidate for a weather query: province, district and county, tags 0 to 2.
 */
public final class CityInfo extends h implements Cloneable {
    public String sProvince = "";
    public String sDistrict = "";
    public String sCounty = "";

    public CityInfo() {
    }

    public CityInfo(String sProvince, String sDistrict, String sCounty) {
        this.sProvince = sProvince;
        this.sDistrict = sDistrict;
        this.sCounty = sCounty;
    }

    public final String className() {
        return "TIRI.CityInfo";
    }

    public final String fullClassName() {
        return "TIRI.CityInfo";
    }

    public final String getSProvince() {
        return this.sProvince;
    }

    public final void setSProvince(String sProvince) {
        this.sProvince = sProvince;
    }

    public final String getSDistrict() {
        return this.sDistrict;
    }

    public final void setSDistrict(String sDistrict) {
        this.sDistrict = sDistrict;
    }

    public final String getSCounty() {
        return this.sCounty;
    }

    public final void setSCounty(String sCounty) {
        this.sCounty = sCounty;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof CityInfo)) {
            return false;
        }
        CityInfo other = (CityInfo) obj;
        return i.a((Object) this.sProvince, (Object) other.sProvince)
                && i.a((Object) this.sDistrict, (Object) other.sDistrict)
                && i.a((Object) this.sCounty, (Object) other.sCounty);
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
        if (this.sProvince != null) {
            out.a(this.sProvince, 0);
        }
        if (this.sDistrict != null) {
            out.a(this.sDistrict, 1);
        }
        if (this.sCounty != null) {
            out.a(this.sCounty, 2);
        }
    }

    public final void readFrom(e in) {
        this.sProvince = in.a(0, false);
        this.sDistrict = in.a(1, false);
        this.sCounty = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sProvince, "sProvince");
        formatter.a(this.sDistrict, "sDistrict");
        formatter.a(this.sCounty, "sCounty");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sProvince, true);
        formatter.a(this.sDistrict, true);
        formatter.a(this.sCounty, false);
    }
}
