/*
 * Moves one video entry to and from the tag streams and formats it as text. The three string lists
 * are the only fields whose reading depends on outside state: readFrom passes the shared static
 * sample lists to readList and casts the result to ArrayList. writeTo and readFrom share one tag
 * number per field, and display and displaySimple visit the fields in that same tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * One video entry: name, type, picture and play links, brief, source, name lists and episode
 * state. Tags: sVideoName 0, iType 1, sPicUrl 2, sPlayUrl 3, sBrief 4, sSrc 5, vcDirector 6,
 * vcActor 7, vcSubType 8, sCurSet 9, iIsNotEnd 10.
 */
public final class VideoData extends Struct implements Cloneable {
    /**
     * These are static, so every instance shares them. Apart from the static block, this class
     * only passes them to readList.
     */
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
    /**
     * Unlike the strings, the lists start as null, so a default object writes no tags 6 to 8 until
     * a list is set.
     */
    public ArrayList vcDirector = null;
    public ArrayList vcActor = null;
    public ArrayList vcSubType = null;
    public String sCurSet = "";
    public int iIsNotEnd = 0;

    public VideoData() {
    }

    /**
     * Stores each argument as given. The three lists are kept by reference, so later changes to a
     * caller's list show up in this object and in what writeTo sends.
     */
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

    /**
     * Returns the stored list itself, so a caller that adds to it changes this entry.
     */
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

    /**
     * Returns false for null or any other type. Otherwise it compares the eleven fields in tag
     * order with StructUtil.equals and stops at the first difference, so the list fields are
     * compared only after the six fields before them match.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof VideoData)) {
            return false;
        }
        VideoData other = (VideoData) obj;
        return StructUtil.equals(this.sVideoName, other.sVideoName)
                && StructUtil.equals(this.iType, other.iType)
                && StructUtil.equals(this.sPicUrl, other.sPicUrl)
                && StructUtil.equals(this.sPlayUrl, other.sPlayUrl)
                && StructUtil.equals(this.sBrief, other.sBrief)
                && StructUtil.equals(this.sSrc, other.sSrc)
                && StructUtil.equals(this.vcDirector, other.vcDirector)
                && StructUtil.equals(this.vcActor, other.vcActor)
                && StructUtil.equals(this.vcSubType, other.vcSubType)
                && StructUtil.equals(this.sCurSet, other.sCurSet)
                && StructUtil.equals(this.iIsNotEnd, other.iIsNotEnd);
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

    /**
     * iType and iIsNotEnd are always written; every other field is written only when non-null.
     * Example: a default object writes tags 0 to 5, 9 and 10, and leaves out 6, 7 and 8 because
     * the three lists are null.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sVideoName != null) {
            out.write(this.sVideoName, 0);
        }
        out.write(this.iType, 1);
        if (this.sPicUrl != null) {
            out.write(this.sPicUrl, 2);
        }
        if (this.sPlayUrl != null) {
            out.write(this.sPlayUrl, 3);
        }
        if (this.sBrief != null) {
            out.write(this.sBrief, 4);
        }
        if (this.sSrc != null) {
            out.write(this.sSrc, 5);
        }
        if (this.vcDirector != null) {
            out.write(this.vcDirector, 6);
        }
        if (this.vcActor != null) {
            out.write(this.vcActor, 7);
        }
        if (this.vcSubType != null) {
            out.write(this.vcSubType, 8);
        }
        if (this.sCurSet != null) {
            out.write(this.sCurSet, 9);
        }
        out.write(this.iIsNotEnd, 10);
    }

    public final void readFrom(TagInputStream in) {
        this.sVideoName = in.readString(0, false);
        // Passing the current field value as the first argument selects the int overload of read.
        this.iType = in.read(this.iType, 1, false);
        this.sPicUrl = in.readString(2, false);
        this.sPlayUrl = in.readString(3, false);
        this.sBrief = in.readString(4, false);
        this.sSrc = in.readString(5, false);
        // The cast throws ClassCastException if readList returns another kind of object. A null
        // result passes the cast and leaves the field null.
        this.vcDirector = (ArrayList) in.readList(cache_vcDirector, 6, false);
        this.vcActor = (ArrayList) in.readList(cache_vcActor, 7, false);
        this.vcSubType = (ArrayList) in.readList(cache_vcSubType, 8, false);
        this.sCurSet = in.readString(9, false);
        this.iIsNotEnd = in.read(this.iIsNotEnd, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sVideoName, "sVideoName");
        formatter.display(this.iType, "iType");
        formatter.display(this.sPicUrl, "sPicUrl");
        formatter.display(this.sPlayUrl, "sPlayUrl");
        formatter.display(this.sBrief, "sBrief");
        formatter.display(this.sSrc, "sSrc");
        formatter.display(this.vcDirector, "vcDirector");
        formatter.display(this.vcActor, "vcActor");
        formatter.display(this.vcSubType, "vcSubType");
        formatter.display(this.sCurSet, "sCurSet");
        formatter.display(this.iIsNotEnd, "iIsNotEnd");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sVideoName, true);
        formatter.displaySimple(this.iType, true);
        formatter.displaySimple(this.sPicUrl, true);
        formatter.displaySimple(this.sPlayUrl, true);
        formatter.displaySimple(this.sBrief, true);
        formatter.displaySimple(this.sSrc, true);
        formatter.displaySimple(this.vcDirector, true);
        formatter.displaySimple(this.vcActor, true);
        formatter.displaySimple(this.vcSubType, true);
        formatter.displaySimple(this.sCurSet, true);
        // iIsNotEnd, the last field, is the only one given false. A field appended after it would
        // take false, and iIsNotEnd would switch to true.
        formatter.displaySimple(this.iIsNotEnd, false);
    }
}
