package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Movie list reply: movies now showing and coming soon, the selected index, and the NER
 * bytes used when a location is needed.
 * Tags: iSubCmd 0, vcNowMovieInfo 1, vcWillMovieInfo 2, iMovieIndex 3, vcNerResult 4.
 */
public final class YiyaMovieRsp extends h implements Cloneable {
    static ArrayList cache_vcNowMovieInfo = new ArrayList();
    static ArrayList cache_vcWillMovieInfo = new ArrayList();
    static byte[] cache_vcNerResult = new byte[]{0};

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcNowMovieInfo.add(new MovieInfo());
        cache_vcWillMovieInfo.add(new MovieInfo());
    }

    public int iSubCmd = 0;
    public ArrayList vcNowMovieInfo = null;
    public ArrayList vcWillMovieInfo = null;
    public int iMovieIndex = 0;
    public byte[] vcNerResult = null;

    public YiyaMovieRsp() {
    }

    public final String className() {
        return "TIRI.YiyaMovieRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList getVcNowMovieInfo() {
        return this.vcNowMovieInfo;
    }

    public final void setVcNowMovieInfo(ArrayList vcNowMovieInfo) {
        this.vcNowMovieInfo = vcNowMovieInfo;
    }

    public final ArrayList getVcWillMovieInfo() {
        return this.vcWillMovieInfo;
    }

    public final void setVcWillMovieInfo(ArrayList vcWillMovieInfo) {
        this.vcWillMovieInfo = vcWillMovieInfo;
    }

    public final int getIMovieIndex() {
        return this.iMovieIndex;
    }

    public final void setIMovieIndex(int iMovieIndex) {
        this.iMovieIndex = iMovieIndex;
    }

    public final byte[] getVcNerResult() {
        return this.vcNerResult;
    }

    public final void setVcNerResult(byte[] vcNerResult) {
        this.vcNerResult = vcNerResult;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieRsp)) {
            return false;
        }
        YiyaMovieRsp other = (YiyaMovieRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.vcNowMovieInfo, other.vcNowMovieInfo)
                && i.a(this.vcWillMovieInfo, other.vcWillMovieInfo)
                && i.a(this.iMovieIndex, other.iMovieIndex)
                && i.a(this.vcNerResult, other.vcNerResult);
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
        out.a(this.iSubCmd, 0);
        if (this.vcNowMovieInfo != null) {
            out.a(this.vcNowMovieInfo, 1);
        }
        if (this.vcWillMovieInfo != null) {
            out.a(this.vcWillMovieInfo, 2);
        }
        out.a(this.iMovieIndex, 3);
        if (this.vcNerResult != null) {
            out.a(this.vcNerResult, 4);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.vcNowMovieInfo = (ArrayList) in.a_5(cache_vcNowMovieInfo, 1, false);
        this.vcWillMovieInfo = (ArrayList) in.a_5(cache_vcWillMovieInfo, 2, false);
        this.iMovieIndex = in.a(this.iMovieIndex, 3, false);
        this.vcNerResult = (byte[]) in.a(cache_vcNerResult, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.vcNowMovieInfo, "vcNowMovieInfo");
        formatter.a(this.vcWillMovieInfo, "vcWillMovieInfo");
        formatter.a(this.iMovieIndex, "iMovieIndex");
        formatter.a(this.vcNerResult, "vcNerResult");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.vcNowMovieInfo, true);
        formatter.a(this.vcWillMovieInfo, true);
        formatter.a(this.iMovieIndex, true);
        formatter.a(this.vcNerResult, false);
    }
}
