/*
 * Holds a request for poster images by URL and moves it to and from a tagged binary stream.
 * writeTo puts vcImageUrl under tag 0 and iFlag under tag 1, and readFrom reads the same tags
 * back, using the static sample list to learn the element type. The getters, setters and
 * two-argument constructor pass the list reference straight through without copying it. equals
 * compares both fields through StructUtil, and display and displaySimple print them into a
 * caller's StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.ArrayList;

/**
 * Asks for the poster images of the given URLs; iFlag comes back unchanged in the reply.
 * Tags: vcImageUrl 0, iFlag 1.
 */
public final class YiyaMovieGetImageReq extends Struct implements Cloneable {
    /**
     * Static, so every instance shares it; readFrom passes it to in.readList only as a type
     * template and stores the list that call returns, so it has to keep holding its one String
     * sample.
     */
    static ArrayList cache_vcImageUrl = new ArrayList();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_vcImageUrl.add("");
    }

    public ArrayList vcImageUrl = null;
    public int iFlag = 0;

    public YiyaMovieGetImageReq() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in what writeTo sends.
     */
    public YiyaMovieGetImageReq(ArrayList vcImageUrl, int iFlag) {
        this.vcImageUrl = vcImageUrl;
        this.iFlag = iFlag;
    }

    public final String className() {
        return "TIRI.YiyaMovieGetImageReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieGetImageReq";
    }

    public final ArrayList getVcImageUrl() {
        return this.vcImageUrl;
    }

    public final void setVcImageUrl(ArrayList vcImageUrl) {
        this.vcImageUrl = vcImageUrl;
    }

    public final int getIFlag() {
        return this.iFlag;
    }

    public final void setIFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieGetImageReq)) {
            return false;
        }
        YiyaMovieGetImageReq other = (YiyaMovieGetImageReq) obj;
        return StructUtil.equals(this.vcImageUrl, other.vcImageUrl)
                && StructUtil.equals(this.iFlag, other.iFlag);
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
        // The list starts null, so new YiyaMovieGetImageReq() followed by setIFlag(3) writes only
        // tag 1 with the value 3.
        if (this.vcImageUrl != null) {
            out.write(this.vcImageUrl, 0);
        }
        out.write(this.iFlag, 1);
    }

    /**
     * Tag numbers here must match those in writeTo; renumbering one side alone makes a field read
     * back from the wrong tag.
     */
    public final void readFrom(TagInputStream in) {
        this.vcImageUrl = (ArrayList) in.readList(cache_vcImageUrl, 0, false);
        this.iFlag = in.read(this.iFlag, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vcImageUrl, "vcImageUrl");
        formatter.display(this.iFlag, "iFlag");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vcImageUrl, true);
        formatter.displaySimple(this.iFlag, false);
    }
}
