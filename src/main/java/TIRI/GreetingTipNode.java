package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One greeting tip node: its type (tag 0) and the encoded node payload (tag 1).
 */
public final class GreetingTipNode extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vNode = new byte[]{0};

    public int iNodeType = 0;
    public byte[] vNode = null;

    public GreetingTipNode() {
    }

    public GreetingTipNode(int iNodeType, byte[] vNode) {
        this.iNodeType = iNodeType;
        this.vNode = vNode;
    }

    public final String className() {
        return "TIRI.GreetingTipNode";
    }

    public final String fullClassName() {
        return "TIRI.GreetingTipNode";
    }

    public final int getINodeType() {
        return this.iNodeType;
    }

    public final void setINodeType(int iNodeType) {
        this.iNodeType = iNodeType;
    }

    public final byte[] getVNode() {
        return this.vNode;
    }

    public final void setVNode(byte[] vNode) {
        this.vNode = vNode;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof GreetingTipNode)) {
            return false;
        }
        GreetingTipNode other = (GreetingTipNode) obj;
        return StructUtil.equals(this.iNodeType, other.iNodeType)
                && StructUtil.equals(this.vNode, other.vNode);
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
        out.write(this.iNodeType, 0);
        if (this.vNode != null) {
            out.write(this.vNode, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iNodeType = in.read(this.iNodeType, 0, false);
        this.vNode = (byte[]) in.read(cache_vNode, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iNodeType, "iNodeType");
        formatter.display(this.vNode, "vNode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iNodeType, true);
        formatter.displaySimple(this.vNode, false);
    }
}
