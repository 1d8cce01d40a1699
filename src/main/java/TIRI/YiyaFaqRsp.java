package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * FAQ answer made of YiyaFaqNode pieces. Tags: iRequestType 0, vecFaqNode 1.
 */
public final class YiyaFaqRsp extends h implements Cloneable {
    static ArrayList<YiyaFaqNode> cache_vecFaqNode = new ArrayList<YiyaFaqNode>();

    // One sample element per list tells the reader the element type.
    static {
        cache_vecFaqNode.add(new YiyaFaqNode());
    }

    public int iRequestType = 0;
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
        return i.a(this.iRequestType, other.iRequestType)
                && i.a(this.vecFaqNode, other.vecFaqNode);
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

    public final void writeTo(g out) {
        out.a(this.iRequestType, 0);
        if (this.vecFaqNode != null) {
            out.a(this.vecFaqNode, 1);
        }
    }

    public final void readFrom(e in) {
        this.iRequestType = in.a(this.iRequestType, 0, false);
        this.vecFaqNode = (ArrayList<YiyaFaqNode>) in.a_5(cache_vecFaqNode, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iRequestType, "iRequestType");
        formatter.a(this.vecFaqNode, "vecFaqNode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iRequestType, true);
        formatter.a(this.vecFaqNode, false);
    }
}
