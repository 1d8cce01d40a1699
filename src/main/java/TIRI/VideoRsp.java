/*
 * Moves a video answer, which nests one VideoGroup and a list of VideoData, to and from the tag
 * streams. readFrom relies on two static samples shared by every instance: a VideoGroup for tag 0
 * and a one-entry VideoData list for tag 1, passed to read and readList. writeTo omits any null
 * field. Because stVideoGroup and vcVideoData start as null, a fresh object writes only sMoreUrl.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * Video answer: the group, the list of VideoData entries and a link to more results. Tags:
 * stVideoGroup 0, vcVideoData 1, sMoreUrl 2.
 */
public final class VideoRsp extends Struct implements Cloneable {
    /**
     * This is a static instance rather than null, so the read call always receives an object of
     * the nested type.
     */
    static VideoGroup cache_stVideoGroup = new VideoGroup();
    static ArrayList cache_vcVideoData = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vcVideoData.add(new VideoData());
    }

    public VideoGroup stVideoGroup = null;
    public ArrayList vcVideoData = null;
    public String sMoreUrl = "";

    public VideoRsp() {
    }

    /**
     * Stores the arguments as given. A null group or list leaves that tag out of writeTo, and the
     * list is kept by reference.
     */
    public VideoRsp(VideoGroup stVideoGroup, ArrayList vcVideoData, String sMoreUrl) {
        this.stVideoGroup = stVideoGroup;
        this.vcVideoData = vcVideoData;
        this.sMoreUrl = sMoreUrl;
    }

    public final String className() {
        return "TIRI.VideoRsp";
    }

    public final String fullClassName() {
        return "TIRI.VideoRsp";
    }

    public final VideoGroup getStVideoGroup() {
        return this.stVideoGroup;
    }

    public final void setStVideoGroup(VideoGroup stVideoGroup) {
        this.stVideoGroup = stVideoGroup;
    }

    public final ArrayList getVcVideoData() {
        return this.vcVideoData;
    }

    public final void setVcVideoData(ArrayList vcVideoData) {
        this.vcVideoData = vcVideoData;
    }

    public final String getSMoreUrl() {
        return this.sMoreUrl;
    }

    public final void setSMoreUrl(String sMoreUrl) {
        this.sMoreUrl = sMoreUrl;
    }

    /**
     * Returns false for null or any other type. Otherwise it compares the group first, then the
     * list, then sMoreUrl, and stops at the first difference.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof VideoRsp)) {
            return false;
        }
        VideoRsp other = (VideoRsp) obj;
        return StructUtil.equals(this.stVideoGroup, other.stVideoGroup)
                && StructUtil.equals(this.vcVideoData, other.vcVideoData)
                && StructUtil.equals(this.sMoreUrl, other.sMoreUrl);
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
     * The copy comes from the superclass clone. If that throws CloneNotSupportedException, the
     * assertion fails when assertions are enabled, and null is returned when they are not.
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

    public final void writeTo(TagOutputStream out) {
        if (this.stVideoGroup != null) {
            out.write(this.stVideoGroup, 0);
        }
        if (this.vcVideoData != null) {
            out.write(this.vcVideoData, 1);
        }
        if (this.sMoreUrl != null) {
            out.write(this.sMoreUrl, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The cast throws ClassCastException if the returned object is not a VideoGroup. A null
        // result leaves the field null.
        this.stVideoGroup = (VideoGroup) in.read(cache_stVideoGroup, 0, false);
        this.vcVideoData = (ArrayList) in.readList(cache_vcVideoData, 1, false);
        this.sMoreUrl = in.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.stVideoGroup, "stVideoGroup");
        formatter.display(this.vcVideoData, "vcVideoData");
        formatter.display(this.sMoreUrl, "sMoreUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.stVideoGroup, true);
        formatter.displaySimple(this.vcVideoData, true);
        // sMoreUrl is the last field and the only one given false.
        formatter.displaySimple(this.sMoreUrl, false);
    }
}
