/*
 * Holds one song for the tagged wire format: three strings under tags 0 to 2 and a byte array
 * under tag 3. writeTo and readFrom handle the tags in the same order, with the static cache_vcUrl
 * array telling readFrom to build a byte array for tag 3. equals and both display methods visit
 * the fields in that order too.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One song from the server: name, singer, album and the encoded play URL, tags 0 to 3.
 */
public final class MusicInfo extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vcUrl = new byte[]{0};

    /**
     * The three strings default to empty, so a fresh instance writes tags 0 to 2; vcUrl starts
     * null, so tag 3 is left out until bytes are set.
     */
    public String sMusicName = "";
    public String sSingerName = "";
    public String sAlbumName = "";
    public byte[] vcUrl = null;

    public MusicInfo() {
    }

    /**
     * The array is stored by reference, so later changes to the caller's array show up in this
     * object and in what writeTo emits.
     */
    public MusicInfo(String sMusicName, String sSingerName, String sAlbumName, byte[] vcUrl) {
        this.sMusicName = sMusicName;
        this.sSingerName = sSingerName;
        this.sAlbumName = sAlbumName;
        this.vcUrl = vcUrl;
    }

    public final String className() {
        return "TIRI.MusicInfo";
    }

    public final String fullClassName() {
        return "TIRI.MusicInfo";
    }

    public final String getSMusicName() {
        return this.sMusicName;
    }

    public final void setSMusicName(String sMusicName) {
        this.sMusicName = sMusicName;
    }

    public final String getSSingerName() {
        return this.sSingerName;
    }

    public final void setSSingerName(String sSingerName) {
        this.sSingerName = sSingerName;
    }

    public final String getSAlbumName() {
        return this.sAlbumName;
    }

    public final void setSAlbumName(String sAlbumName) {
        this.sAlbumName = sAlbumName;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object.
     */
    public final byte[] getVcUrl() {
        return this.vcUrl;
    }

    public final void setVcUrl(byte[] vcUrl) {
        this.vcUrl = vcUrl;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof MusicInfo)) {
            return false;
        }
        MusicInfo other = (MusicInfo) obj;
        return StructUtil.equals(this.sMusicName, other.sMusicName)
                && StructUtil.equals(this.sSingerName, other.sSingerName)
                && StructUtil.equals(this.sAlbumName, other.sAlbumName)
                && StructUtil.equals(this.vcUrl, other.vcUrl);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        // All instances hash to 0, so a set of songs still finds equal entries but puts every one
        // of them in a single bucket.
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

    public final void writeTo(TagOutputStream out) {
        if (this.sMusicName != null) {
            out.write(this.sMusicName, 0);
        }
        if (this.sSingerName != null) {
            out.write(this.sSingerName, 1);
        }
        if (this.sAlbumName != null) {
            out.write(this.sAlbumName, 2);
        }
        // Only a null array is skipped; an empty, non-null array is still written under tag 3.
        if (this.vcUrl != null) {
            out.write(this.vcUrl, 3);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sMusicName = in.readString(0, false);
        this.sSingerName = in.readString(1, false);
        this.sAlbumName = in.readString(2, false);
        // Tag 3 is read last, after the three strings, in the same order writeTo writes them.
        this.vcUrl = (byte[]) in.read(cache_vcUrl, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sMusicName, "sMusicName");
        formatter.display(this.sSingerName, "sSingerName");
        formatter.display(this.sAlbumName, "sAlbumName");
        formatter.display(this.vcUrl, "vcUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sMusicName, true);
        formatter.displaySimple(this.sSingerName, true);
        formatter.displaySimple(this.sAlbumName, true);
        // vcUrl is the last field, so it alone passes false.
        formatter.displaySimple(this.vcUrl, false);
    }
}
