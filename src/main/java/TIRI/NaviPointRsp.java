package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Point lookup answer: the matching NaviPoiList entries (tag 0).
 */
public final class NaviPointRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vstPoint = new ArrayList();

    static {
        cache_vstPoint.add(new NaviPoiList());
    }

    public ArrayList<NaviPoiList> vstPoint = null;

    public NaviPointRsp() {
    }

    public NaviPointRsp(ArrayList<NaviPoiList> vstPoint) {
        this.vstPoint = vstPoint;
    }

    public final String className() {
        return "TIRI.NaviPointRsp";
    }

    public final String fullClassName() {
        return "TIRI.NaviPointRsp";
    }

    public final ArrayList<NaviPoiList> getVstPoint() {
        return this.vstPoint;
    }

    public final void setVstPoint(ArrayList<NaviPoiList> vstPoint) {
        this.vstPoint = vstPoint;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NaviPointRsp)) {
            return false;
        }
        NaviPointRsp other = (NaviPointRsp) obj;
        return StructUtil.equals(this.vstPoint, other.vstPoint);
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

    public final void writeTo(TagOutputStream out) {
        if (this.vstPoint != null) {
            out.write(this.vstPoint, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.vstPoint = (ArrayList<NaviPoiList>) in.readList(cache_vstPoint, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vstPoint, "vstPoint");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vstPoint, false);
    }
}
