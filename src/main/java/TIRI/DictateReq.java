/*
 * Carries a single int, the dictation scene, across a tagged binary stream as tag 0. writeTo
 * always emits it and readFrom reads it back, while display and displaySimple print it and equals
 * compares it. An instance built with the no-argument constructor starts at scene 0.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Dictation request; iScene (tag 0) names the scene the audio belongs to.
 */
public final class DictateReq extends Struct implements Cloneable {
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
        return StructUtil.equals(this.iScene, other.iScene);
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
            // Object.clone gives a shallow copy, but the only field is an int, so the copy is
            // fully independent of the original.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // An int has no null state, so tag 0 is written even when iScene is 0.
        out.write(this.iScene, 0);
    }

    public final void readFrom(TagInputStream in) {
        // The current value is passed in as the fallback for a missing tag, and false marks the
        // tag as optional. A stream without tag 0 therefore leaves iScene as it was, which is 0
        // for a fresh instance.
        this.iScene = in.read(this.iScene, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iScene, "iScene");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iScene, false);
    }
}
