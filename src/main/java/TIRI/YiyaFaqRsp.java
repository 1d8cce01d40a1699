/*
 * Wraps an FAQ answer as an int request type plus a list of YiyaFaqNode pieces, moved to and from
 * the tagged stream under tags 0 and 1 by writeTo and readFrom. The static sample node lets
 * readList build typed elements, and each element is then handled by YiyaFaqNode's own code.
 * equals, clone and the display methods cover both fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * FAQ answer made of YiyaFaqNode pieces. Tags: iRequestType 0, vecFaqNode 1.
 */
public final class YiyaFaqRsp extends Struct implements Cloneable {
    /**
     * Typed list holding one sample node, added in the static block; readFrom passes it to
     * readList as the element template for tag 1.
     */
    static ArrayList<YiyaFaqNode> cache_vecFaqNode = new ArrayList<YiyaFaqNode>();

    // One sample element per list tells the reader the element type.
    static {
        cache_vecFaqNode.add(new YiyaFaqNode());
    }

    public int iRequestType = 0;
    /**
     * Null until set or read, in which case writeTo emits only tag 0.
     */
    public ArrayList<YiyaFaqNode> vecFaqNode = null;

    public YiyaFaqRsp() {
    }

    public YiyaFaqRsp(int iRequestType, ArrayList<YiyaFaqNode> vecFaqNode) {
        this.iRequestType = iRequestType;
        this.vecFaqNode = vecFaqNode;
    }

    public final String className() {
        return "TIRI.YiyaFaqRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaFaqRsp";
    }

    public final int getIRequestType() {
        return this.iRequestType;
    }

    public final void setIRequestType(int iRequestType) {
        this.iRequestType = iRequestType;
    }

    public final ArrayList<YiyaFaqNode> getVecFaqNode() {
        return this.vecFaqNode;
    }

    public final void setVecFaqNode(ArrayList<YiyaFaqNode> vecFaqNode) {
        this.vecFaqNode = vecFaqNode;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaFaqRsp)) {
            return false;
        }
        YiyaFaqRsp other = (YiyaFaqRsp) obj;
        // The list comparison is handed to StructUtil.equals, like the int comparison.
        return StructUtil.equals(this.iRequestType, other.iRequestType)
                && StructUtil.equals(this.vecFaqNode, other.vecFaqNode);
    }

    public final int hashCode() {
        try {
            // Returns 0 on every call, after printing the stack trace of an exception it throws
            // and catches itself.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // A refused superclass clone leaves copy null, which is returned when assertions are
            // off.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iRequestType, 0);
        if (this.vecFaqNode != null) {
            out.write(this.vecFaqNode, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iRequestType = in.read(this.iRequestType, 0, false);
        // Unchecked cast of the list readList builds from the sample-node template.
        this.vecFaqNode = (ArrayList<YiyaFaqNode>) in.readList(cache_vecFaqNode, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iRequestType, "iRequestType");
        formatter.display(this.vecFaqNode, "vecFaqNode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iRequestType, true);
        formatter.displaySimple(this.vecFaqNode, false);
    }
}
