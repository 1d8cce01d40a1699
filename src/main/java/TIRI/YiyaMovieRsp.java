/*
 * Encodes and decodes the movie list reply: writeTo emits the sub-command, the now-showing and
 * coming-soon MovieInfo lists, the selected index and the NER bytes under tags 0 to 4, and
 * readFrom reads them back in that order. Two static MovieInfo sample lists and a one-byte sample
 * array tell the input stream which element types to build for tags 1, 2 and 4. Accessors and
 * equals work field by field in tag order, and display and displaySimple print the five fields in
 * that same order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Movie list reply: movies now showing and coming soon, the selected index, and the NER
 * bytes used when a location is needed.
 * Tags: iSubCmd 0, vcNowMovieInfo 1, vcWillMovieInfo 2, iMovieIndex 3, vcNerResult 4.
 */
public final class YiyaMovieRsp extends Struct implements Cloneable {
    /**
     * Each sample list holds one MovieInfo so readList knows to decode struct elements; they are
     * shared statics, and readFrom stores the lists readList returns, not these.
     */
    static ArrayList cache_vcNowMovieInfo = new ArrayList();
    static ArrayList cache_vcWillMovieInfo = new ArrayList();
    /**
     * Type template for tag 4 only.
     */
    static byte[] cache_vcNerResult = new byte[]{0};

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcNowMovieInfo.add(new MovieInfo());
        cache_vcWillMovieInfo.add(new MovieInfo());
    }

    public int iSubCmd = 0;
    public ArrayList vcNowMovieInfo = null;
    public ArrayList vcWillMovieInfo = null;
    /**
     * A plain int with no check against the size of either list; nothing in this class ties it to
     * one particular list.
     */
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

    /**
     * The && chain runs in tag order and stops at the first field that differs.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieRsp)) {
            return false;
        }
        YiyaMovieRsp other = (YiyaMovieRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.vcNowMovieInfo, other.vcNowMovieInfo)
                && StructUtil.equals(this.vcWillMovieInfo, other.vcWillMovieInfo)
                && StructUtil.equals(this.iMovieIndex, other.iMovieIndex)
                && StructUtil.equals(this.vcNerResult, other.vcNerResult);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone() throws, assert false raises an AssertionError when assertions are enabled;
     * with them disabled, null is returned.
     */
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
        // Ints are always written, so a fresh reply writes tags 0 and 3, both 0, and leaves out 1,
        // 2 and 4 because those fields start null.
        out.write(this.iSubCmd, 0);
        if (this.vcNowMovieInfo != null) {
            out.write(this.vcNowMovieInfo, 1);
        }
        if (this.vcWillMovieInfo != null) {
            out.write(this.vcWillMovieInfo, 2);
        }
        out.write(this.iMovieIndex, 3);
        if (this.vcNerResult != null) {
            out.write(this.vcNerResult, 4);
        }
    }

    /**
     * Tag numbers here must stay equal to those in writeTo; each int read passes the field's
     * current value in as its first argument.
     */
    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.vcNowMovieInfo = (ArrayList) in.readList(cache_vcNowMovieInfo, 1, false);
        this.vcWillMovieInfo = (ArrayList) in.readList(cache_vcWillMovieInfo, 2, false);
        this.iMovieIndex = in.read(this.iMovieIndex, 3, false);
        this.vcNerResult = (byte[]) in.read(cache_vcNerResult, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.vcNowMovieInfo, "vcNowMovieInfo");
        formatter.display(this.vcWillMovieInfo, "vcWillMovieInfo");
        formatter.display(this.iMovieIndex, "iMovieIndex");
        formatter.display(this.vcNerResult, "vcNerResult");
    }

    /**
     * Each field except the last passes true, and the last passes false; a field added at the end
     * would need the previous last call switched to true.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.vcNowMovieInfo, true);
        formatter.displaySimple(this.vcWillMovieInfo, true);
        formatter.displaySimple(this.iMovieIndex, true);
        formatter.displaySimple(this.vcNerResult, false);
    }
}
