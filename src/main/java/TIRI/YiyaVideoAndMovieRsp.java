package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Combined reply holding a movie list and a video list.
 * Tags: iSubCmd 0, stYiyaMovieRsp 1, stVideoRsp 2.
 */
public final class YiyaVideoAndMovieRsp extends h implements Cloneable {
    static YiyaMovieRsp cache_stYiyaMovieRsp = new YiyaMovieRsp();
    static VideoRsp cache_stVideoRsp = new VideoRsp();

    public int iSubCmd = 0;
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
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.stYiyaMovieRsp, other.stYiyaMovieRsp)
                && i.a(this.stVideoRsp, other.stVideoRsp);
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
        if (this.stYiyaMovieRsp != null) {
            out.a(this.stYiyaMovieRsp, 1);
        }
        if (this.stVideoRsp != null) {
            out.a(this.stVideoRsp, 2);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.stYiyaMovieRsp = (YiyaMovieRsp) in.a(cache_stYiyaMovieRsp, 1, false);
        this.stVideoRsp = (VideoRsp) in.a(cache_stVideoRsp, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.stYiyaMovieRsp, "stYiyaMovieRsp");
        formatter.a(this.stVideoRsp, "stVideoRsp");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.stYiyaMovieRsp, true);
        formatter.a(this.stVideoRsp, false);
    }
}
