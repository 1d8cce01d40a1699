/*
 * Carries one movie and the cinemas showing it as a tagged struct. writeTo emits the intro under
 * tag 0 and the cinema list under tag 1, and readFrom reads the same tags back, using the shared
 * static templates to decide which types to build. equals, display and displaySimple walk the two
 * fields in that same tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * One movie: its MovieIntro (tag 0) and the cinemas showing it (tag 1).
 */
public final class MovieInfo extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static MovieIntro cache_stMovieIntro = new MovieIntro();
    static ArrayList cache_vcCinemaInfo = new ArrayList();

    static {
        // Field initializers run before this block in text order, so the list already exists when
        // its sample element is added.
        cache_vcCinemaInfo.add(new CinemaInfo());
    }

    /**
     * Both fields start null rather than empty, so a freshly built MovieInfo writes nothing under
     * either tag.
     */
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
        // Both fields must match, and the && stops at the first mismatch, so the cinema lists are
        // compared only when the intros match.
        return StructUtil.equals(this.stMovieIntro, other.stMovieIntro)
                && StructUtil.equals(this.vcCinemaInfo, other.vcCinemaInfo);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            // Every instance hashes to 0. Equal objects still share a hash, but all of them land
            // in one bucket of any hash-based collection.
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

    public final void writeTo(TagOutputStream out) {
        // A null field is skipped, so its tag is absent from the output rather than written empty.
        if (this.stMovieIntro != null) {
            out.write(this.stMovieIntro, 0);
        }
        if (this.vcCinemaInfo != null) {
            out.write(this.vcCinemaInfo, 1);
        }
    }

    public final void readFrom(TagInputStream in) {
        // The casts match the template types: a MovieIntro for tag 0 and an ArrayList of
        // CinemaInfo for tag 1.
        this.stMovieIntro = (MovieIntro) in.read(cache_stMovieIntro, 0, false);
        this.vcCinemaInfo = (ArrayList) in.readList(cache_vcCinemaInfo, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.stMovieIntro, "stMovieIntro");
        formatter.display(this.vcCinemaInfo, "vcCinemaInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field but the last passes true and the last passes false, the same pattern each
        // struct here uses for its final field.
        formatter.displaySimple(this.stMovieIntro, true);
        formatter.displaySimple(this.vcCinemaInfo, false);
    }
}
