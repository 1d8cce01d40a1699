/*
 * Encodes and decodes a music search reply of five fields under tags 0 to 4: the sub-command, the
 * song and singer names asked for, a list of MusicInfo results and a tip string. writeTo always
 * sends the int and skips any null string or list, while readFrom reads the tags in the same
 * order, using a static one-element MusicInfo list to tell readList to decode struct elements.
 * Strings start empty and the result list starts null, so a fresh reply writes tags 0, 1, 2 and 4
 * but not 3.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Music search reply: song and singer asked for, the songs found and a tip text.
 * Tags: iSubCmd 0, sMusicName 1, sSingerName 2, vcMusicInfo 3, sTips 4.
 */
public final class YiyaMusicSearchRsp extends Struct implements Cloneable {
    /**
     * Shared static whose one MusicInfo entry is the type template for tag 3; readFrom keeps the
     * list readList returns, not this one.
     */
    static ArrayList cache_vcMusicInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcMusicInfo.add(new MusicInfo());
    }

    public int iSubCmd = 0;
    public String sMusicName = "";
    public String sSingerName = "";
    /**
     * Null until set or read; getVcMusicInfo returns the list itself, so callers that add results
     * change this object's contents.
     */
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

    /**
     * The && chain follows tag order and stops at the first field that differs.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMusicSearchRsp)) {
            return false;
        }
        YiyaMusicSearchRsp other = (YiyaMusicSearchRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.sMusicName, other.sMusicName)
                && StructUtil.equals(this.sSingerName, other.sSingerName)
                && StructUtil.equals(this.vcMusicInfo, other.vcMusicInfo)
                && StructUtil.equals(this.sTips, other.sTips);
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
        // Setting sTips to null, for example, drops tag 4 while tags 0 to 3 still go out in
        // ascending order.
        out.write(this.iSubCmd, 0);
        if (this.sMusicName != null) {
            out.write(this.sMusicName, 1);
        }
        if (this.sSingerName != null) {
            out.write(this.sSingerName, 2);
        }
        if (this.vcMusicInfo != null) {
            out.write(this.vcMusicInfo, 3);
        }
        if (this.sTips != null) {
            out.write(this.sTips, 4);
        }
    }

    /**
     * Each read uses the tag writeTo gives that field; readList gets the static sample so the list
     * elements come back as MusicInfo.
     */
    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.sMusicName = in.readString(1, false);
        this.sSingerName = in.readString(2, false);
        this.vcMusicInfo = (ArrayList) in.readList(cache_vcMusicInfo, 3, false);
        this.sTips = in.readString(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.sMusicName, "sMusicName");
        formatter.display(this.sSingerName, "sSingerName");
        formatter.display(this.vcMusicInfo, "vcMusicInfo");
        formatter.display(this.sTips, "sTips");
    }

    /**
     * Every field but sTips passes true; sTips, printed last, passes false.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.sMusicName, true);
        formatter.displaySimple(this.sSingerName, true);
        formatter.displaySimple(this.vcMusicInfo, true);
        formatter.displaySimple(this.sTips, false);
    }
}
