/*
 * Wraps a sub-command number and two optional nested replies and moves them through the tagged
 * stream format. writeTo always puts iSubCmd under tag 0, and writes each nested reply only when
 * it is set. readFrom reads the same three tags back. For tags 1 and 2 it hands the reader the
 * static sample objects, so the reader knows which struct type to build.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Combined reply holding a movie list and a video list.
 * Tags: iSubCmd 0, stYiyaMovieRsp 1, stVideoRsp 2.
 */
public final class YiyaVideoAndMovieRsp extends Struct implements Cloneable {
    /**
     * These samples are shared by all instances. The shown code uses them only as type hints
     * passed to the reader in readFrom.
     */
    static YiyaMovieRsp cache_stYiyaMovieRsp = new YiyaMovieRsp();
    static VideoRsp cache_stVideoRsp = new VideoRsp();

    public int iSubCmd = 0;
    /**
     * Both nested replies start as null, so a new instance writes only tag 0 until one of them is
     * set.
     */
    public YiyaMovieRsp stYiyaMovieRsp = null;
    public VideoRsp stVideoRsp = null;

    public YiyaVideoAndMovieRsp() {
    }

    public final String className() {
        return "TIRI.YiyaVideoAndMovieRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaVideoAndMovieRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final YiyaMovieRsp getStYiyaMovieRsp() {
        return this.stYiyaMovieRsp;
    }

    public final void setStYiyaMovieRsp(YiyaMovieRsp stYiyaMovieRsp) {
        this.stYiyaMovieRsp = stYiyaMovieRsp;
    }

    public final VideoRsp getStVideoRsp() {
        return this.stVideoRsp;
    }

    public final void setStVideoRsp(VideoRsp stVideoRsp) {
        this.stVideoRsp = stVideoRsp;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaVideoAndMovieRsp)) {
            return false;
        }
        YiyaVideoAndMovieRsp other = (YiyaVideoAndMovieRsp) obj;
        // Equality covers the sub-command and both nested replies; the nested comparison rests on
        // the equals of YiyaMovieRsp and VideoRsp.
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.stYiyaMovieRsp, other.stYiyaMovieRsp)
                && StructUtil.equals(this.stVideoRsp, other.stVideoRsp);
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
        // iSubCmd is written even when it is 0, so output from this method always contains tag 0.
        out.write(this.iSubCmd, 0);
        if (this.stYiyaMovieRsp != null) {
            out.write(this.stYiyaMovieRsp, 1);
        }
        if (this.stVideoRsp != null) {
            out.write(this.stVideoRsp, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The current iSubCmd goes in with tag 0 and the result is stored back; every field is
        // assigned on each readFrom call.
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.stYiyaMovieRsp = (YiyaMovieRsp) in.read(cache_stYiyaMovieRsp, 1, false);
        this.stVideoRsp = (VideoRsp) in.read(cache_stVideoRsp, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.stYiyaMovieRsp, "stYiyaMovieRsp");
        formatter.display(this.stVideoRsp, "stVideoRsp");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // As in the other structs here, the flag is true for all fields but the final one,
        // stVideoRsp.
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.stYiyaMovieRsp, true);
        formatter.displaySimple(this.stVideoRsp, false);
    }
}
