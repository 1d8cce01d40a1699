/*
 * Carries a recipe answer (a name, a byte-array picture and a list of RecipeTagCon sections)
 * through the tagged stream. writeTo emits tags 0 to 2 and skips any null field. readFrom reads
 * the same tags, handing the reader the static cache_vcPic and cache_vcTagCon samples so it knows
 * which types to build. Those two static samples are shared by every instance and are set up once,
 * by the static block, before any readFrom can run.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * Recipe answer: the dish name, an encoded picture, and a list of RecipeTagCon sections. Tags:
 * sRecipeName 0, vcPic 1, vcTagCon 2.
 */
public final class RecipeRsp extends Struct implements Cloneable {
    /**
     * Passed to in.read at tag 1 so the reader is asked for a byte array; it is shared across all
     * instances and should not be changed.
     */
    static byte[] cache_vcPic = new byte[]{0};
    static ArrayList cache_vcTagCon = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vcTagCon.add(new RecipeTagCon());
    }

    public String sRecipeName = "";
    /**
     * Unlike sRecipeName, both collections default to null, so a default-built instance writes
     * only tag 0.
     */
    public byte[] vcPic = null;
    /**
     * Expected to hold RecipeTagCon elements, matching the sample in cache_vcTagCon; the raw
     * ArrayList type does not enforce this.
     */
    public ArrayList vcTagCon = null;

    public RecipeRsp() {
    }

    /**
     * The array and list are stored by reference, so later changes the caller makes to them show
     * up in this struct.
     */
    public RecipeRsp(String sRecipeName, byte[] vcPic, ArrayList vcTagCon) {
        this.sRecipeName = sRecipeName;
        this.vcPic = vcPic;
        this.vcTagCon = vcTagCon;
    }

    public final String className() {
        return "TIRI.RecipeRsp";
    }

    public final String fullClassName() {
        return "TIRI.RecipeRsp";
    }

    public final String getSRecipeName() {
        return this.sRecipeName;
    }

    public final void setSRecipeName(String sRecipeName) {
        this.sRecipeName = sRecipeName;
    }

    public final byte[] getVcPic() {
        return this.vcPic;
    }

    public final void setVcPic(byte[] vcPic) {
        this.vcPic = vcPic;
    }

    /**
     * Returns the stored list itself, so edits made through it change what writeTo sends.
     */
    public final ArrayList getVcTagCon() {
        return this.vcTagCon;
    }

    public final void setVcTagCon(ArrayList vcTagCon) {
        this.vcTagCon = vcTagCon;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RecipeRsp)) {
            return false;
        }
        RecipeRsp other = (RecipeRsp) obj;
        return StructUtil.equals(this.sRecipeName, other.sRecipeName)
                && StructUtil.equals(this.vcPic, other.vcPic)
                && StructUtil.equals(this.vcTagCon, other.vcTagCon);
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

    public final void writeTo(TagOutputStream out) {
        if (this.sRecipeName != null) {
            out.write(this.sRecipeName, 0);
        }
        if (this.vcPic != null) {
            out.write(this.vcPic, 1);
        }
        if (this.vcTagCon != null) {
            out.write(this.vcTagCon, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sRecipeName = in.readString(0, false);
        // The casts assume the reader returns values of the same types as the samples passed in.
        this.vcPic = (byte[]) in.read(cache_vcPic, 1, false);
        this.vcTagCon = (ArrayList) in.readList(cache_vcTagCon, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sRecipeName, "sRecipeName");
        formatter.display(this.vcPic, "vcPic");
        formatter.display(this.vcTagCon, "vcTagCon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sRecipeName, true);
        formatter.displaySimple(this.vcPic, true);
        formatter.displaySimple(this.vcTagCon, false);
    }
}
