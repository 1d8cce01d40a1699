package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One point of interest: uid, name, address and coordinates in millionths of a degree, tags 0
 * to 4.
 */
public final class NaviPoiList extends h implements Cloneable {
    public String uid = "";
    public String name = "";
    public String addr = "";
    public int lat = 0;
    public int lon = 0;

    public NaviPoiList() {
    }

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
        return i.a((Object) this.uid, (Object) other.uid)
                && i.a((Object) this.name, (Object) other.name)
                && i.a((Object) this.addr, (Object) other.addr)
                && i.a(this.lat, other.lat)
                && i.a(this.lon, other.lon);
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
        if (this.uid != null) {
            out.a(this.uid, 0);
        }
        if (this.name != null) {
            out.a(this.name, 1);
        }
        if (this.addr != null) {
            out.a(this.addr, 2);
        }
        out.a(this.lat, 3);
        out.a(this.lon, 4);
    }

    public final void readFrom(e in) {
        this.uid = in.a(0, false);
        this.name = in.a(1, false);
        this.addr = in.a(2, false);
        this.lat = in.a(this.lat, 3, false);
        this.lon = in.a(this.lon, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.uid, "uid");
        formatter.a(this.name, "name");
        formatter.a(this.addr, "addr");
        formatter.a(this.lat, "lat");
        formatter.a(this.lon, "lon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.uid, true);
        formatter.a(this.name, true);
        formatter.a(this.addr, true);
        formatter.a(this.lat, true);
        formatter.a(this.lon, false);
    }
}
