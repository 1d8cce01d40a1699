/*
 * Holds one list of CityInfo entries and moves it to and from a tagged binary stream under tag 0.
 * writeTo and readFrom form the wire path, and readFrom uses the static cache list as its element
 * template. display and displaySimple render the same field as text.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Candidate cities.
 * Tags: vcCityInfo 0.
 */
public final class CityInfoVec extends Struct implements Cloneable {
    /**
     * This list is shared by every instance and filled once by the static block. readFrom passes
     * it so that the stream builds CityInfo elements, so it must keep that single sample.
     */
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
        return StructUtil.equals(this.vcCityInfo, other.vcCityInfo);
    }

    /**
     * Each call throws, catches and prints a fresh exception and then returns 0. All instances
     * therefore land in one hash bucket, which agrees with equals but makes hashed collections
     * scan linearly.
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
            // Object.clone copies only the reference, so the copy and the original share one
            // vcCityInfo list.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.vcCityInfo != null) {
            out.write(this.vcCityInfo, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.vcCityInfo = (ArrayList) in.readList(cache_vcCityInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vcCityInfo, "vcCityInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vcCityInfo, false);
    }
}
