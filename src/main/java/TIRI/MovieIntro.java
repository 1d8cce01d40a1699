/*
 * Describes one movie for the tagged wire format. writeTo sends eleven fields out under tags 0 to
 * 10 in declaration order, and readFrom reads them back in that same order. Ten fields are strings
 * that default to empty, fScore is a float, and stScheInfo is a nested ScheInfo built from the
 * shared cache_stScheInfo template. equals, display and displaySimple visit the fields in the same
 * order, so adding a field means adding a tag and a matching line in each of them.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Movie description: name, poster URL, score, remark, director, actors, type, length, release
 * time, intro text and one schedule entry, tags 0 to 10.
 */
public final class MovieIntro extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ScheInfo cache_stScheInfo = new ScheInfo();

    /**
     * String fields default to empty, not null, so a default-built instance writes every string
     * tag; only a field set to null is left out.
     */
    public String sMovieName = "";
    public String sPosterUrl = "";
    /**
     * fScore is a primitive, so it has no null case and writeTo always emits tag 2, even when the
     * value is 0.0.
     */
    public float fScore = 0.0f;
    public String sRemark = "";
    public String sDirector = "";
    public String sActor = "";
    public String sType = "";
    public String sTimeLength = "";
    public String sShowTime = "";
    public String sIntro = "";
    /**
     * Unlike the strings, stScheInfo starts null, so tag 10 is missing from the output until a
     * schedule is set.
     */
    public ScheInfo stScheInfo = null;

    public MovieIntro() {
    }

    /**
     * Arguments are stored as given, with no null checks; a null string passed here is later
     * skipped by writeTo.
     */
    public MovieIntro(String sMovieName, String sPosterUrl, float fScore, String sRemark, String sDirector, String sActor, String sType, String sTimeLength, String sShowTime, String sIntro, ScheInfo stScheInfo) {
        this.sMovieName = sMovieName;
        this.sPosterUrl = sPosterUrl;
        this.fScore = fScore;
        this.sRemark = sRemark;
        this.sDirector = sDirector;
        this.sActor = sActor;
        this.sType = sType;
        this.sTimeLength = sTimeLength;
        this.sShowTime = sShowTime;
        this.sIntro = sIntro;
        this.stScheInfo = stScheInfo;
    }

    public final String className() {
        return "TIRI.MovieIntro";
    }

    public final String fullClassName() {
        return "TIRI.MovieIntro";
    }

    public final String getSMovieName() {
        return this.sMovieName;
    }

    public final void setSMovieName(String sMovieName) {
        this.sMovieName = sMovieName;
    }

    public final String getSPosterUrl() {
        return this.sPosterUrl;
    }

    public final void setSPosterUrl(String sPosterUrl) {
        this.sPosterUrl = sPosterUrl;
    }

    public final float getFScore() {
        return this.fScore;
    }

    public final void setFScore(float fScore) {
        this.fScore = fScore;
    }

    public final String getSRemark() {
        return this.sRemark;
    }

    public final void setSRemark(String sRemark) {
        this.sRemark = sRemark;
    }

    public final String getSDirector() {
        return this.sDirector;
    }

    public final void setSDirector(String sDirector) {
        this.sDirector = sDirector;
    }

    public final String getSActor() {
        return this.sActor;
    }

    public final void setSActor(String sActor) {
        this.sActor = sActor;
    }

    public final String getSType() {
        return this.sType;
    }

    public final void setSType(String sType) {
        this.sType = sType;
    }

    public final String getSTimeLength() {
        return this.sTimeLength;
    }

    public final void setSTimeLength(String sTimeLength) {
        this.sTimeLength = sTimeLength;
    }

    public final String getSShowTime() {
        return this.sShowTime;
    }

    public final void setSShowTime(String sShowTime) {
        this.sShowTime = sShowTime;
    }

    public final String getSIntro() {
        return this.sIntro;
    }

    public final void setSIntro(String sIntro) {
        this.sIntro = sIntro;
    }

    public final ScheInfo getStScheInfo() {
        return this.stScheInfo;
    }

    public final void setStScheInfo(ScheInfo stScheInfo) {
        this.stScheInfo = stScheInfo;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof MovieIntro)) {
            return false;
        }
        MovieIntro other = (MovieIntro) obj;
        // Fields are compared in tag order, and the && chain stops at the first field that
        // differs.
        return StructUtil.equals(this.sMovieName, other.sMovieName)
                && StructUtil.equals(this.sPosterUrl, other.sPosterUrl)
                && StructUtil.equals(this.fScore, other.fScore)
                && StructUtil.equals(this.sRemark, other.sRemark)
                && StructUtil.equals(this.sDirector, other.sDirector)
                && StructUtil.equals(this.sActor, other.sActor)
                && StructUtil.equals(this.sType, other.sType)
                && StructUtil.equals(this.sTimeLength, other.sTimeLength)
                && StructUtil.equals(this.sShowTime, other.sShowTime)
                && StructUtil.equals(this.sIntro, other.sIntro)
                && StructUtil.equals(this.stScheInfo, other.stScheInfo);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            // Returning 0 for every instance keeps the hash contract with equals, since equal
            // objects always share a hash, but any hash-based collection puts them all in one
            // bucket.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // Whatever super.clone returns is handed back as is. A CloneNotSupportedException
            // trips the assert only when assertions are on; otherwise null is returned.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    /**
     * Writes in ascending tag order. readFrom must read the same tags with the same types, so
     * changing a tag number here needs the matching change there.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sMovieName != null) {
            out.write(this.sMovieName, 0);
        }
        if (this.sPosterUrl != null) {
            out.write(this.sPosterUrl, 1);
        }
        out.write(this.fScore, 2);
        if (this.sRemark != null) {
            out.write(this.sRemark, 3);
        }
        if (this.sDirector != null) {
            out.write(this.sDirector, 4);
        }
        if (this.sActor != null) {
            out.write(this.sActor, 5);
        }
        if (this.sType != null) {
            out.write(this.sType, 6);
        }
        if (this.sTimeLength != null) {
            out.write(this.sTimeLength, 7);
        }
        if (this.sShowTime != null) {
            out.write(this.sShowTime, 8);
        }
        if (this.sIntro != null) {
            out.write(this.sIntro, 9);
        }
        // The nested schedule is written as a whole struct under tag 10, and only when it is
        // present.
        if (this.stScheInfo != null) {
            out.write(this.stScheInfo, 10);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sMovieName = in.readString(0, false);
        this.sPosterUrl = in.readString(1, false);
        // For the primitive score, the current field value is passed in along with the tag, unlike
        // the string reads.
        this.fScore = in.read(this.fScore, 2, false);
        this.sRemark = in.readString(3, false);
        this.sDirector = in.readString(4, false);
        this.sActor = in.readString(5, false);
        this.sType = in.readString(6, false);
        this.sTimeLength = in.readString(7, false);
        this.sShowTime = in.readString(8, false);
        this.sIntro = in.readString(9, false);
        // The shared template makes the reader build a ScheInfo, and the result is cast back to
        // that type.
        this.stScheInfo = (ScheInfo) in.read(cache_stScheInfo, 10, false);
    }

    /**
     * Each line pairs a value with the field's name for the formatter; if a field is renamed, keep
     * its name here in step.
     */
    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sMovieName, "sMovieName");
        formatter.display(this.sPosterUrl, "sPosterUrl");
        formatter.display(this.fScore, "fScore");
        formatter.display(this.sRemark, "sRemark");
        formatter.display(this.sDirector, "sDirector");
        formatter.display(this.sActor, "sActor");
        formatter.display(this.sType, "sType");
        formatter.display(this.sTimeLength, "sTimeLength");
        formatter.display(this.sShowTime, "sShowTime");
        formatter.display(this.sIntro, "sIntro");
        formatter.display(this.stScheInfo, "stScheInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sMovieName, true);
        formatter.displaySimple(this.sPosterUrl, true);
        formatter.displaySimple(this.fScore, true);
        formatter.displaySimple(this.sRemark, true);
        formatter.displaySimple(this.sDirector, true);
        formatter.displaySimple(this.sActor, true);
        formatter.displaySimple(this.sType, true);
        formatter.displaySimple(this.sTimeLength, true);
        formatter.displaySimple(this.sShowTime, true);
        formatter.displaySimple(this.sIntro, true);
        // Only the last field passes false. A field added after stScheInfo would take false, and
        // stScheInfo would switch to true.
        formatter.displaySimple(this.stScheInfo, false);
    }
}
