package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One song from the server: name, singer, album and the encoded play URL, tags 0 to 3.
 */
public final class MusicInfo extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vcUrl = new byte[]{0};

    public String sMusicName = "";
    public String sSingerName = "";
    public String sAlbumName = "";
    public byte[] vcUrl = null;

    public MusicInfo() {
    }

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
        return i.a((Object) this.sMusicName, (Object) other.sMusicName)
                && i.a((Object) this.sSingerName, (Object) other.sSingerName)
                && i.a((Object) this.sAlbumName, (Object) other.sAlbumName)
                && i.a(this.vcUrl, other.vcUrl);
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
        if (this.sMusicName != null) {
            out.a(this.sMusicName, 0);
        }
        if (this.sSingerName != null) {
            out.a(this.sSingerName, 1);
        }
        if (this.sAlbumName != null) {
            out.a(this.sAlbumName, 2);
        }
        if (this.vcUrl != null) {
            out.a(this.vcUrl, 3);
        }
    }

    public final void readFrom(e in) {
        this.sMusicName = in.a(0, false);
        this.sSingerName = in.a(1, false);
        this.sAlbumName = in.a(2, false);
        this.vcUrl = (byte[]) in.a(cache_vcUrl, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sMusicName, "sMusicName");
        formatter.a(this.sSingerName, "sSingerName");
        formatter.a(this.sAlbumName, "sAlbumName");
        formatter.a(this.vcUrl, "vcUrl");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sMusicName, true);
        formatter.a(this.sSingerName, true);
        formatter.a(this.sAlbumName, true);
        formatter.a(this.vcUrl, false);
    }
}
