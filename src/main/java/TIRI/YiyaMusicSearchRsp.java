package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * Music search reply: song and singer asked for, the songs found and a tip text.
 * Tags: iSubCmd 0, sMusicName 1, sSingerName 2, vcMusicInfo 3, sTips 4.
 */
public final class YiyaMusicSearchRsp extends h implements Cloneable {
    static ArrayList cache_vcMusicInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcMusicInfo.add(new MusicInfo());
    }

    public int iSubCmd = 0;
    public String sMusicName = "";
    public String sSingerName = "";
    public ArrayList vcMusicInfo = null;
    public String sTips = "";

    public YiyaMusicSearchRsp() {
    }

    public final String className() {
        return "TIRI.YiyaMusicSearchRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMusicSearchRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String getSMusicName() {
        return this.sMusicName;
    }

    public final void setSMusicName(String sMusicName) {
        this.sMusicName = sMusicName;
    }

    public final String getSSingerName() {
        return this.sSingerName;
    }

    public final void setSSingerName(String sSingerName) {
        this.sSingerName = sSingerName;
    }

    public final ArrayList getVcMusicInfo() {
        return this.vcMusicInfo;
    }

    public final void setVcMusicInfo(ArrayList vcMusicInfo) {
        this.vcMusicInfo = vcMusicInfo;
    }

    public final String getSTips() {
        return this.sTips;
    }

    public final void setSTips(String sTips) {
        this.sTips = sTips;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMusicSearchRsp)) {
            return false;
        }
        YiyaMusicSearchRsp other = (YiyaMusicSearchRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a((Object) this.sMusicName, (Object) other.sMusicName)
                && i.a((Object) this.sSingerName, (Object) other.sSingerName)
                && i.a(this.vcMusicInfo, other.vcMusicInfo)
                && i.a((Object) this.sTips, (Object) other.sTips);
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
        if (this.sMusicName != null) {
            out.a(this.sMusicName, 1);
        }
        if (this.sSingerName != null) {
            out.a(this.sSingerName, 2);
        }
        if (this.vcMusicInfo != null) {
            out.a(this.vcMusicInfo, 3);
        }
        if (this.sTips != null) {
            out.a(this.sTips, 4);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.sMusicName = in.a(1, false);
        this.sSingerName = in.a(2, false);
        this.vcMusicInfo = (ArrayList) in.a_5(cache_vcMusicInfo, 3, false);
        this.sTips = in.a(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.sMusicName, "sMusicName");
        formatter.a(this.sSingerName, "sSingerName");
        formatter.a(this.vcMusicInfo, "vcMusicInfo");
        formatter.a(this.sTips, "sTips");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.sMusicName, true);
        formatter.a(this.sSingerName, true);
        formatter.a(this.vcMusicInfo, true);
        formatter.a(this.sTips, false);
    }
}
