package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * One video entry: name, type, picture and play links, brief, source, name lists and episode
 * state. Tags: sVideoName 0, iType 1, sPicUrl 2, sPlayUrl 3, sBrief 4, sSrc 5, vcDirector 6,
 * vcActor 7, vcSubType 8, sCurSet 9, iIsNotEnd 10.
 */
public final class VideoData extends h implements Cloneable {
    static ArrayList cache_vcDirector = new ArrayList();
    static ArrayList cache_vcActor = new ArrayList();
    static ArrayList cache_vcSubType = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vcDirector.add("");
        cache_vcActor.add("");
        cache_vcSubType.add("");
    }

    public String sVideoName = "";
    public int iType = 0;
    public String sPicUrl = "";
    public String sPlayUrl = "";
    public String sBrief = "";
    public String sSrc = "";
    public ArrayList vcDirector = null;
    public ArrayList vcActor = null;
    public ArrayList vcSubType = null;
    public String sCurSet = "";
    public int iIsNotEnd = 0;

    public VideoData() {
    }

    public VideoData(String sVideoName, int iType, String sPicUrl, String sPlayUrl, String sBrief, String sSrc, ArrayList vcDirector, ArrayList vcActor, ArrayList vcSubType, String sCurSet, int iIsNotEnd) {
        this.sVideoName = sVideoName;
        this.iType = iType;
        this.sPicUrl = sPicUrl;
        this.sPlayUrl = sPlayUrl;
        this.sBrief = sBrief;
        this.sSrc = sSrc;
        this.vcDirector = vcDirector;
        this.vcActor = vcActor;
        this.vcSubType = vcSubType;
        this.sCurSet = sCurSet;
        this.iIsNotEnd = iIsNotEnd;
    }

    public final String className() {
        return "TIRI.VideoData";
    }

    public final String fullClassName() {
        return "TIRI.VideoData";
    }

    public final String getSVideoName() {
        return this.sVideoName;
    }

    public final void setSVideoName(String sVideoName) {
        this.sVideoName = sVideoName;
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final String getSPicUrl() {
        return this.sPicUrl;
    }

    public final void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    public final String getSPlayUrl() {
        return this.sPlayUrl;
    }

    public final void setSPlayUrl(String sPlayUrl) {
        this.sPlayUrl = sPlayUrl;
    }

    public final String getSBrief() {
        return this.sBrief;
    }

    public final void setSBrief(String sBrief) {
        this.sBrief = sBrief;
    }

    public final String getSSrc() {
        return this.sSrc;
    }

    public final void setSSrc(String sSrc) {
        this.sSrc = sSrc;
    }

    public final ArrayList getVcDirector() {
        return this.vcDirector;
    }

    public final void setVcDirector(ArrayList vcDirector) {
        this.vcDirector = vcDirector;
    }

    public final ArrayList getVcActor() {
        return this.vcActor;
    }

    public final void setVcActor(ArrayList vcActor) {
        this.vcActor = vcActor;
    }

    public final ArrayList getVcSubType() {
        return this.vcSubType;
    }

    public final void setVcSubType(ArrayList vcSubType) {
        this.vcSubType = vcSubType;
    }

    public final String getSCurSet() {
        return this.sCurSet;
    }

    public final void setSCurSet(String sCurSet) {
        this.sCurSet = sCurSet;
    }

    public final int getIIsNotEnd() {
        return this.iIsNotEnd;
    }

    public final void setIIsNotEnd(int iIsNotEnd) {
        this.iIsNotEnd = iIsNotEnd;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof VideoData)) {
            return false;
        }
        VideoData other = (VideoData) obj;
        return i.a((Object) this.sVideoName, (Object) other.sVideoName)
                && i.a(this.iType, other.iType)
                && i.a((Object) this.sPicUrl, (Object) other.sPicUrl)
                && i.a((Object) this.sPlayUrl, (Object) other.sPlayUrl)
                && i.a((Object) this.sBrief, (Object) other.sBrief)
                && i.a((Object) this.sSrc, (Object) other.sSrc)
                && i.a(this.vcDirector, other.vcDirector)
                && i.a(this.vcActor, other.vcActor)
                && i.a(this.vcSubType, other.vcSubType)
                && i.a((Object) this.sCurSet, (Object) other.sCurSet)
                && i.a(this.iIsNotEnd, other.iIsNotEnd);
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
        if (this.sVideoName != null) {
            out.a(this.sVideoName, 0);
        }
        out.a(this.iType, 1);
        if (this.sPicUrl != null) {
            out.a(this.sPicUrl, 2);
        }
        if (this.sPlayUrl != null) {
            out.a(this.sPlayUrl, 3);
        }
        if (this.sBrief != null) {
            out.a(this.sBrief, 4);
        }
        if (this.sSrc != null) {
            out.a(this.sSrc, 5);
        }
        if (this.vcDirector != null) {
            out.a(this.vcDirector, 6);
        }
        if (this.vcActor != null) {
            out.a(this.vcActor, 7);
        }
        if (this.vcSubType != null) {
            out.a(this.vcSubType, 8);
        }
        if (this.sCurSet != null) {
            out.a(this.sCurSet, 9);
        }
        out.a(this.iIsNotEnd, 10);
    }

    public final void readFrom(e in) {
        this.sVideoName = in.a(0, false);
        this.iType = in.a(this.iType, 1, false);
        this.sPicUrl = in.a(2, false);
        this.sPlayUrl = in.a(3, false);
        this.sBrief = in.a(4, false);
        this.sSrc = in.a(5, false);
        this.vcDirector = (ArrayList) in.a_5(cache_vcDirector, 6, false);
        this.vcActor = (ArrayList) in.a_5(cache_vcActor, 7, false);
        this.vcSubType = (ArrayList) in.a_5(cache_vcSubType, 8, false);
        this.sCurSet = in.a(9, false);
        this.iIsNotEnd = in.a(this.iIsNotEnd, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sVideoName, "sVideoName");
        formatter.a(this.iType, "iType");
        formatter.a(this.sPicUrl, "sPicUrl");
        formatter.a(this.sPlayUrl, "sPlayUrl");
        formatter.a(this.sBrief, "sBrief");
        formatter.a(this.sSrc, "sSrc");
        formatter.a(this.vcDirector, "vcDirector");
        formatter.a(this.vcActor, "vcActor");
        formatter.a(this.vcSubType, "vcSubType");
        formatter.a(this.sCurSet, "sCurSet");
        formatter.a(this.iIsNotEnd, "iIsNotEnd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sVideoName, true);
        formatter.a(this.iType, true);
        formatter.a(this.sPicUrl, true);
        formatter.a(this.sPlayUrl, true);
        formatter.a(this.sBrief, true);
        formatter.a(this.sSrc, true);
        formatter.a(this.vcDirector, true);
        formatter.a(this.vcActor, true);
        formatter.a(this.vcSubType, true);
        formatter.a(this.sCurSet, true);
        formatter.a(this.iIsNotEnd, false);
    }
}
