/*
 * Carries a novel-search reply as three tagged fields and moves it to and from the tagged binary
 * stream: writeTo emits them in ascending tag order, readFrom reads each back by the same tag, and
 * display and displaySimple print them through StructFormatter. The tag numbers in writeTo and
 * readFrom must be changed together, or values land in the wrong fields.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Novel search reply: the books found and a link to the full result list.
 * Tags: iSubCmd 0, vcYiyaNovelInfo 1, sJumpUrl 2.
 */
public final class YiyaNovelRsp extends Struct implements Cloneable {
    /**
     * Shared by every instance and handed to readList on each read, so altering its contents
     * changes the template that every later read receives.
     */
    static ArrayList cache_vcYiyaNovelInfo = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcYiyaNovelInfo.add(new YiyaNovelInfo());
    }

    public int iSubCmd = 0;
    /**
     * Starts null while sJumpUrl starts empty, so a freshly built reply writes only tags 0 and 2.
     */
    public ArrayList vcYiyaNovelInfo = null;
    public String sJumpUrl = "";

    public YiyaNovelRsp() {
    }

    public final String className() {
        return "TIRI.YiyaNovelRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaNovelRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList getVcYiyaNovelInfo() {
        return this.vcYiyaNovelInfo;
    }

    public final void setVcYiyaNovelInfo(ArrayList vcYiyaNovelInfo) {
        this.vcYiyaNovelInfo = vcYiyaNovelInfo;
    }

    public final String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public final void setSJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    /**
     * A null or foreign argument fails the instanceof test and yields false; otherwise the fields
     * are compared pairwise and the first mismatch ends the chain.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaNovelRsp)) {
            return false;
        }
        YiyaNovelRsp other = (YiyaNovelRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.vcYiyaNovelInfo, other.vcYiyaNovelInfo)
                && StructUtil.equals(this.sJumpUrl, other.sJumpUrl);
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
        out.write(this.iSubCmd, 0);
        if (this.vcYiyaNovelInfo != null) {
            out.write(this.vcYiyaNovelInfo, 1);
        }
        if (this.sJumpUrl != null) {
            out.write(this.sJumpUrl, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The current field value is passed in first, so whatever iSubCmd holds before the call
        // goes to the reader along with tag 0.
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.vcYiyaNovelInfo = (ArrayList) in.readList(cache_vcYiyaNovelInfo, 1, false);
        this.sJumpUrl = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.vcYiyaNovelInfo, "vcYiyaNovelInfo");
        formatter.display(this.sJumpUrl, "sJumpUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The trailing flag is true for every field except the last.
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.vcYiyaNovelInfo, true);
        formatter.displaySimple(this.sJumpUrl, false);
    }
}
