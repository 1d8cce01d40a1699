/*
 * Carries two int codes, a tip string and a list of SecretWordPair entries, serialized as tags 0
 * to 3. writeTo sends the ints every time and skips sTips or the list when null. readFrom reads
 * the same tags, using a static one-element sample list to describe the list's element type to
 * readList. equals walks all four fields in tag order, and display and displaySimple print them in
 * the same order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * Reply to a secret-word operation, with a tip text and the list of SecretWordPair entries. Tags:
 * iOperCmd 0, iSubCmd 1, sTips 2, vecSecretWord 3.
 */
public final class SecretWordRsp extends Struct implements Cloneable {
    /**
     * Raw ArrayList shared by all instances. It is passed to readList only as a sample of the
     * list's shape and is not the list that readFrom stores.
     */
    static ArrayList cache_vecSecretWord = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vecSecretWord.add(new SecretWordPair());
    }

    public int iOperCmd = 0;
    public int iSubCmd = 0;
    public String sTips = "";
    /**
     * Starts null, so a response from the no-argument constructor omits tag 3. The raw type means
     * the compiler does not enforce that its elements are SecretWordPair.
     */
    public ArrayList vecSecretWord = null;

    public SecretWordRsp() {
    }

    /**
     * Stores all four values as given. The list reference is kept, not copied, so the caller and
     * this response share one list.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it change this response.
     */
    public final ArrayList getVecSecretWord() {
        return this.vecSecretWord;
    }

    public final void setVecSecretWord(ArrayList vecSecretWord) {
        this.vecSecretWord = vecSecretWord;
    }

    /**
     * Null or another class gives false. The lists are compared through StructUtil.equals, after
     * the two ints and sTips have matched.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof SecretWordRsp)) {
            return false;
        }
        SecretWordRsp other = (SecretWordRsp) obj;
        return StructUtil.equals(this.iOperCmd, other.iOperCmd)
                && StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.sTips, other.sTips)
                && StructUtil.equals(this.vecSecretWord, other.vecSecretWord);
    }

    /**
     * A constant 0 for every response, preceded by a printed stack trace on each call.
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

    /**
     * Ints go out unconditionally under tags 0 and 1, and the two reference fields only when
     * non-null. Example: new SecretWordRsp(1, 0, null, list).writeTo(out) writes tags 0, 1 and 3
     * and skips tag 2.
     */
    public final void writeTo(TagOutputStream out) {
        out.write(this.iOperCmd, 0);
        out.write(this.iSubCmd, 1);
        if (this.sTips != null) {
            out.write(this.sTips, 2);
        }
        if (this.vecSecretWord != null) {
            out.write(this.vecSecretWord, 3);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iOperCmd = in.read(this.iOperCmd, 0, false);
        this.iSubCmd = in.read(this.iSubCmd, 1, false);
        this.sTips = in.readString(2, false);
        // The list comes back through readList with the static sample, and the result is cast to a
        // raw ArrayList.
        this.vecSecretWord = (ArrayList) in.readList(cache_vecSecretWord, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iOperCmd, "iOperCmd");
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.sTips, "sTips");
        formatter.display(this.vecSecretWord, "vecSecretWord");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iOperCmd, true);
        formatter.displaySimple(this.iSubCmd, true);
        // sTips still takes true because vecSecretWord follows it. Only the last field takes
        // false.
        formatter.displaySimple(this.sTips, true);
        formatter.displaySimple(this.vecSecretWord, false);
    }
}
