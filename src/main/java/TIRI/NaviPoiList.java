/*
 * Describes one point of interest for the tagged wire format: three strings under tags 0 to 2 and
 * two int coordinates under tags 3 and 4. writeTo and readFrom handle the tags in that order.
 * NaviBusOrDiveListRsp keeps lists of these for start and destination candidates, using a
 * default-built instance as its read template.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One point of interest: uid, name, address and coordinates in millionths of a degree, tags 0
 * to 4.
 */
public final class NaviPoiList extends Struct implements Cloneable {
    public String uid = "";
    public String name = "";
    public String addr = "";
    /**
     * Coordinates are ints in millionths of a degree per the class note, so 39.9 degrees is stored
     * as 39900000 and 180 degrees as 180000000, well inside int range. Both default to 0.
     */
    public int lat = 0;
    public int lon = 0;

    public NaviPoiList() {
    }

    /**
     * Stores the arguments as given; a null uid, name or addr later makes writeTo skip that tag.
     */
    public NaviPoiList(String uid, String name, String addr, int lat, int lon) {
        this.uid = uid;
        this.name = name;
        this.addr = addr;
        this.lat = lat;
        this.lon = lon;
    }

    public final String className() {
        return "TIRI.NaviPoiList";
    }

    public final String fullClassName() {
        return "TIRI.NaviPoiList";
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddr() {
        return this.addr;
    }

    public final void setAddr(String addr) {
        this.addr = addr;
    }

    public final int getLat() {
        return this.lat;
    }

    public final void setLat(int lat) {
        this.lat = lat;
    }

    public final int getLon() {
        return this.lon;
    }

    public final void setLon(int lon) {
        this.lon = lon;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NaviPoiList)) {
            return false;
        }
        NaviPoiList other = (NaviPoiList) obj;
        // All five fields must match, so two points with the same uid but different coordinates
        // are unequal.
        return StructUtil.equals(this.uid, other.uid)
                && StructUtil.equals(this.name, other.name)
                && StructUtil.equals(this.addr, other.addr)
                && StructUtil.equals(this.lat, other.lat)
                && StructUtil.equals(this.lon, other.lon);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            // Every point hashes to 0, so the hash contract with equals holds, but a hash-based
            // collection puts all points in one bucket.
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

    public final void writeTo(TagOutputStream out) {
        if (this.uid != null) {
            out.write(this.uid, 0);
        }
        if (this.name != null) {
            out.write(this.name, 1);
        }
        if (this.addr != null) {
            out.write(this.addr, 2);
        }
        // The coordinates have no null guard, so tags 3 and 4 are written on every call, 0
        // included.
        out.write(this.lat, 3);
        out.write(this.lon, 4);
    }

    public final void readFrom(TagInputStream in) {
        this.uid = in.readString(0, false);
        this.name = in.readString(1, false);
        this.addr = in.readString(2, false);
        // Like the other primitive reads, lat and lon pass their current values along with their
        // tags, after the three strings.
        this.lat = in.read(this.lat, 3, false);
        this.lon = in.read(this.lon, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.uid, "uid");
        formatter.display(this.name, "name");
        formatter.display(this.addr, "addr");
        formatter.display(this.lat, "lat");
        formatter.display(this.lon, "lon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.uid, true);
        formatter.displaySimple(this.name, true);
        formatter.displaySimple(this.addr, true);
        formatter.displaySimple(this.lat, true);
        // lon is the last field, so only it passes false.
        formatter.displaySimple(this.lon, false);
    }
}
