/*
 * Describes an audio joke by title, mp3 link, amr link, display text and read-aloud text, and
 * carries all five strings through tagged streams under tags 0 to 4. The title alone is the key
 * for compareTo, equals and hashCode. Two jokes with the same title but different links or text
 * therefore compare as 0, are equal and hash alike. writeTo and readFrom share the tag numbering,
 * so a written joke reads back field for field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.Arrays;

/**
 * 趣闻乐事
 */
public final class AudioJoke extends Struct implements Cloneable, Comparable {

    /**
     * Bridge for the raw Comparable interface: the cast means a non-AudioJoke argument throws
     * ClassCastException.
     */
    public final int compareTo(Object other) {
        return compareTo((AudioJoke) other);
    }

    public final String className() {
        return "TIRI.AudioJoke";
    }

    public final String fullClassName() {
        return "TIRI.AudioJoke";
    }

    /**
     * The initializers have already set every string to "", so these setter calls store the same
     * empty values again.
     */
    public AudioJoke() {
        this.setSAudioJokeName(sAudioJokeName);
        this.setSAudioJokeMp3Url(sAudioJokeMp3Url);
        this.setSAudioJokeAmrUrl(sAudioJokeAmrUrl);
        this.setSAudioJokePrintStr(sAudioJokePrintStr);
        this.setSAudioJokeReadStr(sAudioJokeReadStr);
    }

    public AudioJoke(String sAudioJokeName, String sAudioJokeMp3Url, String sAudioJokeAmrUrl, String sAudioJokePrintStr, String sAudioJokeReadStr) {
        this.setSAudioJokeName(sAudioJokeName);
        this.setSAudioJokeMp3Url(sAudioJokeMp3Url);
        this.setSAudioJokeAmrUrl(sAudioJokeAmrUrl);
        this.setSAudioJokePrintStr(sAudioJokePrintStr);
        this.setSAudioJokeReadStr(sAudioJokeReadStr);
    }
    /**
     * 标题
     */
    public String sAudioJokeName = "";

    public final String getSAudioJokeName() {
        return this.sAudioJokeName;
    }

    public final void setSAudioJokeName(String sAudioJokeName) {
        this.sAudioJokeName = sAudioJokeName;
    }
    /**
     * mp3音频链接
     */
    public String sAudioJokeMp3Url = "";

    public final String getSAudioJokeMp3Url() {
        return this.sAudioJokeMp3Url;
    }

    public final void setSAudioJokeMp3Url(String sAudioJokeMp3Url) {
        this.sAudioJokeMp3Url = sAudioJokeMp3Url;
    }
    /**
     * amr音频链接
     */
    public String sAudioJokeAmrUrl = "";

    public final String getSAudioJokeAmrUrl() {
        return this.sAudioJokeAmrUrl;
    }

    public final void setSAudioJokeAmrUrl(String sAudioJokeAmrUrl) {
        this.sAudioJokeAmrUrl = sAudioJokeAmrUrl;
    }
    /**
     * 文本
     */
    public String sAudioJokePrintStr = "";

    public final String getSAudioJokePrintStr() {
        return this.sAudioJokePrintStr;
    }

    public final void setSAudioJokePrintStr(String sAudioJokePrintStr) {
        this.sAudioJokePrintStr = sAudioJokePrintStr;
    }
    /**
     * 朗读文本内容
     */
    public String sAudioJokeReadStr = "";

    public final String getSAudioJokeReadStr() {
        return this.sAudioJokeReadStr;
    }

    public final void setSAudioJokeReadStr(String sAudioJokeReadStr) {
        this.sAudioJokeReadStr = sAudioJokeReadStr;
    }

    /**
     * The do/while(false) holds a single step, so the result is exactly the title comparison; the
     * loop form would let further keys be appended as extra break checks.
     */
    public final int compareTo(AudioJoke t) {
        int ret = 0;
        do {
            if (0 != (ret = StructUtil.compare(this.sAudioJokeName, t.sAudioJokeName))) {
                break;
            }

        } while (false);

        return ret;
    }

    /**
     * Only sAudioJokeName is compared, matching compareTo, so both links and both texts are
     * ignored when deciding equality.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof AudioJoke)) {
            return false;
        }
        AudioJoke t = (AudioJoke) o;
        return (StructUtil.equals(this.sAudioJokeName, t.sAudioJokeName));
    }

    /**
     * Hashes the title alone, which keeps the hash consistent with equals: jokes with equal titles
     * always hash the same.
     */
    public final int hashCode() {
        return Arrays.hashCode(new int[]{StructUtil.hash(this.sAudioJokeName)});
    }

    /**
     * A CloneNotSupportedException from super.clone trips the assert only when assertions are
     * enabled; otherwise null is returned.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Every field is a String, and any field that is null is left out of the stream, so a joke
     * with only a title writes just tag 0.
     */
    public final void writeTo(TagOutputStream _os) {
        if (null != this.sAudioJokeName) {
            _os.write(this.sAudioJokeName, 0);
        }
        if (null != this.sAudioJokeMp3Url) {
            _os.write(this.sAudioJokeMp3Url, 1);
        }
        if (null != this.sAudioJokeAmrUrl) {
            _os.write(this.sAudioJokeAmrUrl, 2);
        }
        if (null != this.sAudioJokePrintStr) {
            _os.write(this.sAudioJokePrintStr, 3);
        }
        if (null != this.sAudioJokeReadStr) {
            _os.write(this.sAudioJokeReadStr, 4);
        }
    }

    /**
     * Reads tags 0 to 4 in writeTo order, with the required flag false on each, so an absent tag
     * does not stop the read.
     */
    public final void readFrom(TagInputStream _is) {
        this.setSAudioJokeName(_is.readString(0, false));
        this.setSAudioJokeMp3Url(_is.readString(1, false));
        this.setSAudioJokeAmrUrl(_is.readString(2, false));
        this.setSAudioJokePrintStr(_is.readString(3, false));
        this.setSAudioJokeReadStr(_is.readString(4, false));
    }

    /**
     * Prints the five fields with their names in tag order through a StructFormatter at the given
     * indent level.
     */
    public final void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(this.sAudioJokeName, "sAudioJokeName");
        _ds.display(this.sAudioJokeMp3Url, "sAudioJokeMp3Url");
        _ds.display(this.sAudioJokeAmrUrl, "sAudioJokeAmrUrl");
        _ds.display(this.sAudioJokePrintStr, "sAudioJokePrintStr");
        _ds.display(this.sAudioJokeReadStr, "sAudioJokeReadStr");

    }
}
