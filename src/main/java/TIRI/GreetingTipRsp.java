/*
 * Carries a greeting tip answer across a tagged binary stream: an int content type, a title string
 * and a list of GreetingTipNode, under tags 0 to 2. writeTo always emits the int and skips a null
 * title or list. readFrom reads the same tags and builds the list against the shared cache
 * template. equals compares fields in tag order, and clone is shallow, so copies share one node
 * list.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Greeting tip answer: content type (tag 0), title (tag 1) and the tip nodes (tag 2).
 */
public final class GreetingTipRsp extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vGTNode = new ArrayList();

    static {
        // This sample node is the template that readList uses to decode each entry under tag 2.
        cache_vGTNode.add(new GreetingTipNode());
    }

    public int iContentType = 0;
    public String sTitle = "";
    /**
     * The list starts null rather than empty, so writeTo leaves out tag 2 entirely for an instance
     * whose list was never set.
     */
    public ArrayList<GreetingTipNode> vGTNode = null;

    public GreetingTipRsp() {
    }

    public GreetingTipRsp(int iContentType, String sTitle, ArrayList<GreetingTipNode> vGTNode) {
        this.iContentType = iContentType;
        this.sTitle = sTitle;
        this.vGTNode = vGTNode;
    }

    public final String className() {
        return "TIRI.GreetingTipRsp";
    }

    public final String fullClassName() {
        return "TIRI.GreetingTipRsp";
    }

    public final int getIContentType() {
        return this.iContentType;
    }

    public final void setIContentType(int iContentType) {
        this.iContentType = iContentType;
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final ArrayList<GreetingTipNode> getVGTNode() {
        return this.vGTNode;
    }

    public final void setVGTNode(ArrayList<GreetingTipNode> vGTNode) {
        this.vGTNode = vGTNode;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof GreetingTipRsp)) {
            return false;
        }
        GreetingTipRsp other = (GreetingTipRsp) obj;
        return StructUtil.equals(this.iContentType, other.iContentType)
                && StructUtil.equals(this.sTitle, other.sTitle)
                && StructUtil.equals(this.vGTNode, other.vGTNode);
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
        out.write(this.iContentType, 0);
        if (this.sTitle != null) {
            out.write(this.sTitle, 1);
        }
        if (this.vGTNode != null) {
            // An empty but non-null list is still written under tag 2, unlike a null one.
            out.write(this.vGTNode, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // iContentType passes its own value as the fallback for a missing tag 0, and false marks
        // each read here as optional.
        this.iContentType = in.read(this.iContentType, 0, false);
        this.sTitle = in.readString(1, false);
        // Because of erasure the generic cast is unchecked; the decoded element types come from
        // the template, not from this cast.
        this.vGTNode = (ArrayList<GreetingTipNode>) in.readList(cache_vGTNode, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iContentType, "iContentType");
        formatter.display(this.sTitle, "sTitle");
        formatter.display(this.vGTNode, "vGTNode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iContentType, true);
        formatter.displaySimple(this.sTitle, true);
        formatter.displaySimple(this.vGTNode, false);
    }
}
