/*
 * Carries the reply to a train query: an operation type, a summary struct, a list of stop entries
 * and two link strings. writeTo always writes iOpType under tag 0, and writes each of the other
 * four fields under tags 1 to 4 only when it is non-null. readFrom reads the same tags back, using
 * one static TrainBriefInfo and one static list holding a CheciNodeInfo as type samples. display
 * and displaySimple print the fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Train query reply: what to do with it (iOpType), the train summary, its stops and the
 * ticket links.
 * Tags: iOpType 0, stBriefInfo 1, vecCheciNode 2, sBuyTicketUrl 3, sQiangPiaoUrl 4.
 */
public final class YiyaTrainQueryRsp extends Struct implements Cloneable {
    /**
     * Template for the nested struct at tag 1, shared by all instances. It is passed to the reader
     * in place of the field itself, which is null by default.
     */
    static TrainBriefInfo cache_stBriefInfo = new TrainBriefInfo();
    /**
     * Template list for tag 2. Its one CheciNodeInfo tells readList the type of each stop entry.
     */
    static ArrayList cache_vecCheciNode = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecCheciNode.add(new CheciNodeInfo());
    }

    public int iOpType = 0;
    /**
     * The summary and the stop list start null while the two link strings start empty. A fresh
     * reply therefore writes tags 0, 3 and 4 but not 1 or 2.
     */
    public TrainBriefInfo stBriefInfo = null;
    public ArrayList vecCheciNode = null;
    public String sBuyTicketUrl = "";
    public String sQiangPiaoUrl = "";

    public YiyaTrainQueryRsp() {
    }

    public final String className() {
        return "TIRI.YiyaTrainQueryRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTrainQueryRsp";
    }

    public final int getIOpType() {
        return this.iOpType;
    }

    public final void setIOpType(int iOpType) {
        this.iOpType = iOpType;
    }

    public final TrainBriefInfo getStBriefInfo() {
        return this.stBriefInfo;
    }

    public final void setStBriefInfo(TrainBriefInfo stBriefInfo) {
        this.stBriefInfo = stBriefInfo;
    }

    public final ArrayList getVecCheciNode() {
        return this.vecCheciNode;
    }

    public final void setVecCheciNode(ArrayList vecCheciNode) {
        this.vecCheciNode = vecCheciNode;
    }

    public final String getSBuyTicketUrl() {
        return this.sBuyTicketUrl;
    }

    public final void setSBuyTicketUrl(String sBuyTicketUrl) {
        this.sBuyTicketUrl = sBuyTicketUrl;
    }

    public final String getSQiangPiaoUrl() {
        return this.sQiangPiaoUrl;
    }

    public final void setSQiangPiaoUrl(String sQiangPiaoUrl) {
        this.sQiangPiaoUrl = sQiangPiaoUrl;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTrainQueryRsp)) {
            return false;
        }
        YiyaTrainQueryRsp other = (YiyaTrainQueryRsp) obj;
        // All five fields take part in the comparison, in tag order. Null, or an object of another
        // type, is rejected by the instanceof check.
        return StructUtil.equals(this.iOpType, other.iOpType)
                && StructUtil.equals(this.stBriefInfo, other.stBriefInfo)
                && StructUtil.equals(this.vecCheciNode, other.vecCheciNode)
                && StructUtil.equals(this.sBuyTicketUrl, other.sBuyTicketUrl)
                && StructUtil.equals(this.sQiangPiaoUrl, other.sQiangPiaoUrl);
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        // Example: a reply with iOpType 2, a summary set, no stop list and both links left as
        // empty strings writes tags 0, 1, 3 and 4.
        out.write(this.iOpType, 0);
        if (this.stBriefInfo != null) {
            out.write(this.stBriefInfo, 1);
        }
        if (this.vecCheciNode != null) {
            out.write(this.vecCheciNode, 2);
        }
        if (this.sBuyTicketUrl != null) {
            out.write(this.sBuyTicketUrl, 3);
        }
        if (this.sQiangPiaoUrl != null) {
            out.write(this.sQiangPiaoUrl, 4);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iOpType = in.read(this.iOpType, 0, false);
        // Reads the nested struct from tag 1 with the static sample as template and casts the
        // result to TrainBriefInfo. Tag 1 here must match writeTo.
        this.stBriefInfo = (TrainBriefInfo) in.read(cache_stBriefInfo, 1, false);
        // As with tag 1, the list is replaced as a whole; the element type comes from
        // cache_vecCheciNode.
        this.vecCheciNode = (ArrayList) in.readList(cache_vecCheciNode, 2, false);
        this.sBuyTicketUrl = in.readString(3, false);
        this.sQiangPiaoUrl = in.readString(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iOpType, "iOpType");
        formatter.display(this.stBriefInfo, "stBriefInfo");
        formatter.display(this.vecCheciNode, "vecCheciNode");
        formatter.display(this.sBuyTicketUrl, "sBuyTicketUrl");
        formatter.display(this.sQiangPiaoUrl, "sQiangPiaoUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iOpType, true);
        // Only the final field passes false; the four before it pass true.
        formatter.displaySimple(this.stBriefInfo, true);
        formatter.displaySimple(this.vecCheciNode, true);
        formatter.displaySimple(this.sBuyTicketUrl, true);
        formatter.displaySimple(this.sQiangPiaoUrl, false);
    }
}
