package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * One movie: its MovieIntro (tag 0) and the cinemas showing it (tag 1).
 */
public final class MovieInfo extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static MovieIntro cache_stMovieIntro = new MovieIntro();
    static ArrayList cache_vcCinemaInfo = new ArrayList();

    static {
        cache_vcCinemaInfo.add(new CinemaInfo());
    }

    public MovieIntro stMovieIntro = null;
    public ArrayList vcCinemaInfo = null;

    public MovieInfo() {
    }

    public MovieInfo(MovieIntro stMovieIntro, ArrayList vcCinemaInfo) {
        this.stMovieIntro = stMovieIntro;
        this.vcCinemaInfo = vcCinemaInfo;
    }

    public final String className() {
        return "TIRI.MovieInfo";
    }

    public final String fullClassName() {
        return "TIRI.MovieInfo";
    }

    public final MovieIntro getStMovieIntro() {
        return this.stMovieIntro;
    }

    public final void setStMovieIntro(MovieIntro stMovieIntro) {
        this.stMovieIntro = stMovieIntro;
    }

    public final ArrayList getVcCinemaInfo() {
        return this.vcCinemaInfo;
    }

    public final void setVcCinemaInfo(ArrayList vcCinemaInfo) {
        this.vcCinemaInfo = vcCinemaInfo;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof MovieInfo)) {
            return false;
        }
        MovieInfo other = (MovieInfo) obj;
        return i.a(this.stMovieIntro, other.stMovieIntro)
                && i.a(this.vcCinemaInfo, other.vcCinemaInfo);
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
        if (this.stMovieIntro != null) {
            out.a(this.stMovieIntro, 0);
        }
        if (this.vcCinemaInfo != null) {
            out.a(this.vcCinemaInfo, 1);
        }
    }

    public final void readFrom(e in) {
        this.stMovieIntro = (MovieIntro) in.a(cache_stMovieIntro, 0, false);
        this.vcCinemaInfo = (ArrayList) in.a_5(cache_vcCinemaInfo, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stMovieIntro, "stMovieIntro");
        formatter.a(this.vcCinemaInfo, "vcCinemaInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.stMovieIntro, true);
        formatter.a(this.vcCinemaInfo, false);
    }
}
