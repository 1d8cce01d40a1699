package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * A secret word and the real word it stands for. Tags: sSecretWord 0, sRealWord 1.
 */
public final class SecretWordPair extends h implements Cloneable {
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

    public final boolean equals(Object obj) {
        if (!(obj instanceof SecretWordPair)) {
            return false;
        }
        SecretWordPair other = (SecretWordPair) obj;
        return i.a((Object) this.sSecretWord, (Object) other.sSecretWord)
                && i.a((Object) this.sRealWord, (Object) other.sRealWord);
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

    public final void writeTo(g out) {
        if (this.sSecretWord != null) {
            out.a(this.sSecretWord, 0);
        }
        if (this.sRealWord != null) {
            out.a(this.sRealWord, 1);
        }
    }

    public final void readFrom(e in) {
        this.sSecretWord = in.a(0, false);
        this.sRealWord = in.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSecretWord, "sSecretWord");
        formatter.a(this.sRealWord, "sRealWord");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSecretWord, true);
        formatter.a(this.sRealWord, false);
    }
}
