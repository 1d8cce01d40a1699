/*
 * Moves three strings through a tagged stream at tags 0, 1 and 2. writeTo writes each one only
 * when it is not null, and readFrom reads each with readString in the same order. All three start
 * as empty strings, so a fresh instance writes all three tags. equals compares the three fields,
 * and the display methods print them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * City candidate for a weather query: province, district and county, tags 0 to 2.
 */
public final class CityInfo extends Struct implements Cloneable {
    public String sProvince = "";
    public String sDistrict = "";
    public String sCounty = "";

    public CityInfo() {
    }

    /**
     * Values are stored as given. A null is allowed here and makes writeTo leave out that tag.
     */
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
        // Null and objects of any other class return false at this check, before the cast.
        if (!(obj instanceof CityInfo)) {
            return false;
        }
        CityInfo other = (CityInfo) obj;
        return StructUtil.equals(this.sProvince, other.sProvince)
                && StructUtil.equals(this.sDistrict, other.sDistrict)
                && StructUtil.equals(this.sCounty, other.sCounty);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        // Each call prints a stack trace and returns 0. Using CityInfo as a hash key therefore
        // puts every instance in one bucket, and every lookup falls back to equals.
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
            // Reached only if super.clone throws. The method then returns null when assertions are
            // off.
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // Each field has a fixed tag: sProvince 0, sDistrict 1, sCounty 2. Renumbering on only one
        // side would make readFrom fill the wrong fields.
        if (this.sProvince != null) {
            out.write(this.sProvince, 0);
        }
        if (this.sDistrict != null) {
            out.write(this.sDistrict, 1);
        }
        if (this.sCounty != null) {
            out.write(this.sCounty, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Must read the same tags that writeTo writes. Each field is replaced by the readString
        // result.
        this.sProvince = in.readString(0, false);
        this.sDistrict = in.readString(1, false);
        this.sCounty = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sProvince, "sProvince");
        formatter.display(this.sDistrict, "sDistrict");
        formatter.display(this.sCounty, "sCounty");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sProvince, true);
        formatter.displaySimple(this.sDistrict, true);
        // sCounty, the last field, passes false, and the others pass true.
        formatter.displaySimple(this.sCounty, false);
    }
}
