package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Reply to a secret-word operation, with a tip text and the list of SecretWordPair entries. Tags:
 * iOperCmd 0, iSubCmd 1, sTips 2, vecSecretWord 3.
 */
public final class SecretWordRsp extends h implements Cloneable {
    static ArrayList cache_vecSecretWord = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vecSecretWord.add(new SecretWordPair());
    }

    public int iOperCmd = 0;
    public int iSubCmd = 0;
    public String sTips = "";
    public ArrayList vecSecretWord = null;

    public SecretWordRsp() {
    }

    public SecretWordRsp(int iOperCmd, int iSubCmd, String sTips, ArrayList vecSecretWord) {
        this.iOperCmd = iOperCmd;
        this.iSubCmd = iSubCmd;
        this.sTips = sTips;
        this.vecSecretWord = vecSecretWord;
    }

    public final String className() {
        return "TIRI.SecretWordRsp";
    }

    public final String fullClassName() {
        return "TIRI.SecretWordRsp";
    }

    public final int getIOperCmd() {
        return this.iOperCmd;
    }

    public final void setIOperCmd(int iOperCmd) {
        this.iOperCmd = iOperCmd;
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String getSTips() {
        return this.sTips;
    }

    public final void setSTips(String sTips) {
        this.sTips = sTips;
    }

    public final ArrayList getVecSecretWord() {
        return this.vecSecretWord;
    }

    public final void setVecSecretWord(ArrayList vecSecretWord) {
        this.vecSecretWord = vecSecretWord;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SecretWordRsp)) {
            return false;
        }
        SecretWordRsp other = (SecretWordRsp) obj;
        return i.a(this.iOperCmd, other.iOperCmd)
                && i.a(this.iSubCmd, other.iSubCmd)
                && i.a((Object) this.sTips, (Object) other.sTips)
                && i.a(this.vecSecretWord, other.vecSecretWord);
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
        out.a(this.iOperCmd, 0);
        out.a(this.iSubCmd, 1);
        if (this.sTips != null) {
            out.a(this.sTips, 2);
        }
        if (this.vecSecretWord != null) {
            out.a(this.vecSecretWord, 3);
        }
    }

    public final void readFrom(e in) {
        this.iOperCmd = in.a(this.iOperCmd, 0, false);
        this.iSubCmd = in.a(this.iSubCmd, 1, false);
        this.sTips = in.a(2, false);
        this.vecSecretWord = (ArrayList) in.a_5(cache_vecSecretWord, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOperCmd, "iOperCmd");
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.sTips, "sTips");
        formatter.a(this.vecSecretWord, "vecSecretWord");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iOperCmd, true);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.sTips, true);
        formatter.a(this.vecSecretWord, false);
    }
}
