package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Dictation request; iScene (tag 0) names the scene the audio belongs to.
 */
public final class DictateReq extends h implements Cloneable {
    public int iScene = 0;

    public DictateReq() {
    }

    public DictateReq(int iScene) {
        this.iScene = iScene;
    }

    public final String className() {
        return "TIRI.DictateReq";
    }

    public final String fullClassName() {
        return "TIRI.DictateReq";
    }

    public final int getIScene() {
        return this.iScene;
    }

    public final void setIScene(int iScene) {
        this.iScene = iScene;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof DictateReq)) {
            return false;
        }
        DictateReq other = (DictateReq) obj;
        return i.a(this.iScene, other.iScene);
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
        out.a(this.iScene, 0);
    }

    public final void readFrom(e in) {
        this.iScene = in.a(this.iScene, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iScene, "iScene");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iScene, false);
    }
}
