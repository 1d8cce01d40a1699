/*
 * Holds two strings and serializes them as tags 0 and 1 through writeTo and readFrom, which must
 * agree on those numbers. equals compares both strings, while hashCode ignores them. display and
 * displaySimple print both fields in tag order into a caller's StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * A secret word and the real word it stands for. Tags: sSecretWord 0, sRealWord 1.
 */
public final class SecretWordPair extends Struct implements Cloneable {
    public String sSecretWord = "";
    public String sRealWord = "";

    public SecretWordPair() {
    }

    public SecretWordPair(String sSecretWord, String sRealWord) {
        this.sSecretWord = sSecretWord;
        this.sRealWord = sRealWord;
    }

    public final String className() {
        return "TIRI.SecretWordPair";
    }

    public final String fullClassName() {
        return "TIRI.SecretWordPair";
    }

    public final String getSSecretWord() {
        return this.sSecretWord;
    }

    public final void setSSecretWord(String sSecretWord) {
        this.sSecretWord = sSecretWord;
    }

    public final String getSRealWord() {
        return this.sRealWord;
    }

    public final void setSRealWord(String sRealWord) {
        this.sRealWord = sRealWord;
    }

    /**
     * Null or any non-SecretWordPair argument gives false. Otherwise sSecretWord is compared first
     * and sRealWord only if the first matched.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof SecretWordPair)) {
            return false;
        }
        SecretWordPair other = (SecretWordPair) obj;
        return StructUtil.equals(this.sSecretWord, other.sSecretWord)
                && StructUtil.equals(this.sRealWord, other.sRealWord);
    }

    /**
     * Always returns 0 after printing a freshly built stack trace, so every pair lands in the same
     * hash bucket whatever its words.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds no copying beyond super.clone(). It yields null if that throws
     * CloneNotSupportedException and assertions are disabled.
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
     * Each string is checked for null on its own. Example: a pair with sSecretWord null and
     * sRealWord set writes tag 1 alone.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sSecretWord != null) {
            out.write(this.sSecretWord, 0);
        }
        if (this.sRealWord != null) {
            out.write(this.sRealWord, 1);
        }
    }

    /**
     * Reads tag 0 then tag 1, the numbers writeTo uses. Neither field's earlier value is passed to
     * readString.
     */
    public final void readFrom(TagInputStream in) {
        this.sSecretWord = in.readString(0, false);
        this.sRealWord = in.readString(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sSecretWord, "sSecretWord");
        formatter.display(this.sRealWord, "sRealWord");
    }

    /**
     * Only the last call passes false. Any field appended after sRealWord must take over the
     * false, with sRealWord switched to true.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sSecretWord, true);
        formatter.displaySimple(this.sRealWord, false);
    }
}
