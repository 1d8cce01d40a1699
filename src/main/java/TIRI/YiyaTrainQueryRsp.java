package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Train query reply: what to do with it (iOpType), the train summary, its stops and the
 * ticket links.
 * Tags: iOpType 0, stBriefInfo 1, vecCheciNode 2, sBuyTicketUrl 3, sQiangPiaoUrl 4.
 */
public final class YiyaTrainQueryRsp extends h implements Cloneable {
    static TrainBriefInfo cache_stBriefInfo = new TrainBriefInfo();
    static ArrayList cache_vecCheciNode = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vecCheciNode.add(new CheciNodeInfo());
    }

    public int iOpType = 0;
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
        return i.a(this.iOpType, other.iOpType)
                && i.a(this.stBriefInfo, other.stBriefInfo)
                && i.a(this.vecCheciNode, other.vecCheciNode)
                && i.a((Object) this.sBuyTicketUrl, (Object) other.sBuyTicketUrl)
                && i.a((Object) this.sQiangPiaoUrl, (Object) other.sQiangPiaoUrl);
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
    public final void writeTo(g out) {
        out.a(this.iOpType, 0);
        if (this.stBriefInfo != null) {
            out.a(this.stBriefInfo, 1);
        }
        if (this.vecCheciNode != null) {
            out.a(this.vecCheciNode, 2);
        }
        if (this.sBuyTicketUrl != null) {
            out.a(this.sBuyTicketUrl, 3);
        }
        if (this.sQiangPiaoUrl != null) {
            out.a(this.sQiangPiaoUrl, 4);
        }
    }

    public final void readFrom(e in) {
        this.iOpType = in.a(this.iOpType, 0, false);
        this.stBriefInfo = (TrainBriefInfo) in.a(cache_stBriefInfo, 1, false);
        this.vecCheciNode = (ArrayList) in.a_5(cache_vecCheciNode, 2, false);
        this.sBuyTicketUrl = in.a(3, false);
        this.sQiangPiaoUrl = in.a(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOpType, "iOpType");
        formatter.a(this.stBriefInfo, "stBriefInfo");
        formatter.a(this.vecCheciNode, "vecCheciNode");
        formatter.a(this.sBuyTicketUrl, "sBuyTicketUrl");
        formatter.a(this.sQiangPiaoUrl, "sQiangPiaoUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOpType, true);
        formatter.a(this.stBriefInfo, true);
        formatter.a(this.vecCheciNode, true);
        formatter.a(this.sBuyTicketUrl, true);
        formatter.a(this.sQiangPiaoUrl, false);
    }
}
