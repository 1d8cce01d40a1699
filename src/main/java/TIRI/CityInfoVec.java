package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Candidate cities.
 * Tags: vcCityInfo 0.
 */
public final class CityInfoVec extends h implements Cloneable {
    static ArrayList cache_vcCityInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcCityInfo.add(new CityInfo());
    }

    public ArrayList vcCityInfo = null;

    public CityInfoVec() {
    }

    public final String className() {
        return "TIRI.CityInfoVec";
    }

    public final String fullClassName() {
        return "TIRI.CityInfoVec";
    }

    public final ArrayList getVcCityInfo() {
        return this.vcCityInfo;
    }

    public final void setVcCityInfo(ArrayList vcCityInfo) {
        this.vcCityInfo = vcCityInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CityInfoVec)) {
            return false;
        }
        CityInfoVec other = (CityInfoVec) obj;
        return i.a(this.vcCityInfo, other.vcCityInfo);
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(g out) {
        if (this.vcCityInfo != null) {
            out.a(this.vcCityInfo, 0);
        }
    }

    public final void readFrom(e in) {
        this.vcCityInfo = (ArrayList) in.a_5(cache_vcCityInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcCityInfo, "vcCityInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.vcCityInfo, false);
    }
}
