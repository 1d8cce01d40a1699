package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Video answer: the group, the list of VideoData entries and a link to more results. Tags:
 * stVideoGroup 0, vcVideoData 1, sMoreUrl 2.
 */
public final class VideoRsp extends h implements Cloneable {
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

    public final boolean equals(Object obj) {
        if (!(obj instanceof VideoRsp)) {
            return false;
        }
        VideoRsp other = (VideoRsp) obj;
        return i.a(this.stVideoGroup, other.stVideoGroup)
                && i.a(this.vcVideoData, other.vcVideoData)
                && i.a((Object) this.sMoreUrl, (Object) other.sMoreUrl);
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

    public final void writeTo(g out) {
        if (this.stVideoGroup != null) {
            out.a(this.stVideoGroup, 0);
        }
        if (this.vcVideoData != null) {
            out.a(this.vcVideoData, 1);
        }
        if (this.sMoreUrl != null) {
            out.a(this.sMoreUrl, 2);
        }
    }

    public final void readFrom(e in) {
        this.stVideoGroup = (VideoGroup) in.a(cache_stVideoGroup, 0, false);
        this.vcVideoData = (ArrayList) in.a_5(cache_vcVideoData, 1, false);
        this.sMoreUrl = in.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stVideoGroup, "stVideoGroup");
        formatter.a(this.vcVideoData, "vcVideoData");
        formatter.a(this.sMoreUrl, "sMoreUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stVideoGroup, true);
        formatter.a(this.vcVideoData, true);
        formatter.a(this.sMoreUrl, false);
    }
}
