package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Movie description: name, poster URL, score, remark, director, actors, type, length, release
 * time, intro text and one schedule entry, tags 0 to 10.
 */
public final class MovieIntro extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ScheInfo cache_stScheInfo = new ScheInfo();

    public String sMovieName = "";
    public String sPosterUrl = "";
    public float fScore = 0.0f;
    public String sRemark = "";
    public String sDirector = "";
    public String sActor = "";
    public String sType = "";
    public String sTimeLength = "";
    public String sShowTime = "";
    public String sIntro = "";
    public ScheInfo stScheInfo = null;

    public MovieIntro() {
    }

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
        return i.a((Object) this.sMovieName, (Object) other.sMovieName)
                && i.a((Object) this.sPosterUrl, (Object) other.sPosterUrl)
                && i.a(this.fScore, other.fScore)
                && i.a((Object) this.sRemark, (Object) other.sRemark)
                && i.a((Object) this.sDirector, (Object) other.sDirector)
                && i.a((Object) this.sActor, (Object) other.sActor)
                && i.a((Object) this.sType, (Object) other.sType)
                && i.a((Object) this.sTimeLength, (Object) other.sTimeLength)
                && i.a((Object) this.sShowTime, (Object) other.sShowTime)
                && i.a((Object) this.sIntro, (Object) other.sIntro)
                && i.a(this.stScheInfo, other.stScheInfo);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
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
        if (this.sMovieName != null) {
            out.a(this.sMovieName, 0);
        }
        if (this.sPosterUrl != null) {
            out.a(this.sPosterUrl, 1);
        }
        out.a(this.fScore, 2);
        if (this.sRemark != null) {
            out.a(this.sRemark, 3);
        }
        if (this.sDirector != null) {
            out.a(this.sDirector, 4);
        }
        if (this.sActor != null) {
            out.a(this.sActor, 5);
        }
        if (this.sType != null) {
            out.a(this.sType, 6);
        }
        if (this.sTimeLength != null) {
            out.a(this.sTimeLength, 7);
        }
        if (this.sShowTime != null) {
            out.a(this.sShowTime, 8);
        }
        if (this.sIntro != null) {
            out.a(this.sIntro, 9);
        }
        if (this.stScheInfo != null) {
            out.a(this.stScheInfo, 10);
        }
    }

    public final void readFrom(e in) {
        this.sMovieName = in.a(0, false);
        this.sPosterUrl = in.a(1, false);
        this.fScore = in.a(this.fScore, 2, false);
        this.sRemark = in.a(3, false);
        this.sDirector = in.a(4, false);
        this.sActor = in.a(5, false);
        this.sType = in.a(6, false);
        this.sTimeLength = in.a(7, false);
        this.sShowTime = in.a(8, false);
        this.sIntro = in.a(9, false);
        this.stScheInfo = (ScheInfo) in.a(cache_stScheInfo, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sMovieName, "sMovieName");
        formatter.a(this.sPosterUrl, "sPosterUrl");
        formatter.a(this.fScore, "fScore");
        formatter.a(this.sRemark, "sRemark");
        formatter.a(this.sDirector, "sDirector");
        formatter.a(this.sActor, "sActor");
        formatter.a(this.sType, "sType");
        formatter.a(this.sTimeLength, "sTimeLength");
        formatter.a(this.sShowTime, "sShowTime");
        formatter.a(this.sIntro, "sIntro");
        formatter.a(this.stScheInfo, "stScheInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sMovieName, true);
        formatter.a(this.sPosterUrl, true);
        formatter.a(this.fScore, true);
        formatter.a(this.sRemark, true);
        formatter.a(this.sDirector, true);
        formatter.a(this.sActor, true);
        formatter.a(this.sType, true);
        formatter.a(this.sTimeLength, true);
        formatter.a(this.sShowTime, true);
        formatter.a(this.sIntro, true);
        formatter.a(this.stScheInfo, false);
    }
}
