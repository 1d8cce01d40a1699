/*
 * Bundles an int command with up to two nested SecretWordPair structs for tagged serialization.
 * writeTo always writes iOperCmd under tag 0, and writes each pair under tag 1 or 2 only when it
 * is non-null. readFrom reads the same three tags back, handing the stream a shared static
 * SecretWordPair as the type of each nested field. equals, display and displaySimple pass the
 * nested pairs on to StructUtil and StructFormatter, so the pairs' own methods do the inner work.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Secret-word operation: iOperCmd picks add, modify, delete or query; stModifiedPair holds the new
 * pair of a modify. Tags: iOperCmd 0, stSecretWordPair 1, stModifiedPair 2.
 */
public final class SecretWordReq extends Struct implements Cloneable {
    /**
     * Static sample instances, created once at class load and shared by every SecretWordReq. They
     * are passed to TagInputStream.read as the expected type of tags 1 and 2.
     */
    static SecretWordPair cache_stSecretWordPair = new SecretWordPair();
    static SecretWordPair cache_stModifiedPair = new SecretWordPair();

    public int iOperCmd = 0;
    /**
     * Both pair fields start as null, unlike the strings inside SecretWordPair, so a request built
     * by the no-argument constructor writes only tag 0.
     */
    public SecretWordPair stSecretWordPair = null;
    public SecretWordPair stModifiedPair = null;

    public SecretWordReq() {
    }

    /**
     * Stores the given pair references as they are, so later changes made through those references
     * show up in this request.
     */
    public SecretWordReq(int iOperCmd, SecretWordPair stSecretWordPair, SecretWordPair stModifiedPair) {
        this.iOperCmd = iOperCmd;
        this.stSecretWordPair = stSecretWordPair;
        this.stModifiedPair = stModifiedPair;
    }

    public final String className() {
        return "TIRI.SecretWordReq";
    }

    public final String fullClassName() {
        return "TIRI.SecretWordReq";
    }

    public final int getIOperCmd() {
        return this.iOperCmd;
    }

    public final void setIOperCmd(int iOperCmd) {
        this.iOperCmd = iOperCmd;
    }

    public final SecretWordPair getStSecretWordPair() {
        return this.stSecretWordPair;
    }

    public final void setStSecretWordPair(SecretWordPair stSecretWordPair) {
        this.stSecretWordPair = stSecretWordPair;
    }

    public final SecretWordPair getStModifiedPair() {
        return this.stModifiedPair;
    }

    public final void setStModifiedPair(SecretWordPair stModifiedPair) {
        this.stModifiedPair = stModifiedPair;
    }

    /**
     * Null or another class gives false. The nested pairs are compared through StructUtil.equals,
     * which reaches SecretWordPair's field-by-field comparison.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof SecretWordReq)) {
            return false;
        }
        SecretWordReq other = (SecretWordReq) obj;
        return StructUtil.equals(this.iOperCmd, other.iOperCmd)
                && StructUtil.equals(this.stSecretWordPair, other.stSecretWordPair)
                && StructUtil.equals(this.stModifiedPair, other.stModifiedPair);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Relies only on super.clone(). The method itself makes no new SecretWordPair objects for the
     * two nested fields.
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

    public final void writeTo(TagOutputStream out) {
        out.write(this.iOperCmd, 0);
        if (this.stSecretWordPair != null) {
            out.write(this.stSecretWordPair, 1);
        }
        if (this.stModifiedPair != null) {
            out.write(this.stModifiedPair, 2);
        }
    }

    /**
     * Tags 0, 1 and 2 must stay in step with writeTo.
     */
    public final void readFrom(TagInputStream in) {
        this.iOperCmd = in.read(this.iOperCmd, 0, false);
        // The static cache, not the current field, is what the stream is given, so a pair set on
        // this object before readFrom does not guide the read. The result is cast to
        // SecretWordPair.
        this.stSecretWordPair = (SecretWordPair) in.read(cache_stSecretWordPair, 1, false);
        this.stModifiedPair = (SecretWordPair) in.read(cache_stModifiedPair, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iOperCmd, "iOperCmd");
        formatter.display(this.stSecretWordPair, "stSecretWordPair");
        formatter.display(this.stModifiedPair, "stModifiedPair");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iOperCmd, true);
        // True for the first two fields, false for the last. Adding a field means moving the false
        // to the new final call.
        formatter.displaySimple(this.stSecretWordPair, true);
        formatter.displaySimple(this.stModifiedPair, false);
    }
}
