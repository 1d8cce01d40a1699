package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Recipe answer: the dish name, an encoded picture, and a list of RecipeTagCon sections. Tags:
 * sRecipeName 0, vcPic 1, vcTagCon 2.
 */
public final class RecipeRsp extends h implements Cloneable {
    static byte[] cache_vcPic = new byte[]{0};
    static ArrayList cache_vcTagCon = new ArrayList();

    // One sample element per list tells the reader the element type.
    static {
        cache_vcTagCon.add(new RecipeTagCon());
    }

    public String sRecipeName = "";
    public byte[] vcPic = null;
    public ArrayList vcTagCon = null;

    public RecipeRsp() {
    }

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
        return i.a((Object) this.sRecipeName, (Object) other.sRecipeName)
                && i.a(this.vcPic, other.vcPic)
                && i.a(this.vcTagCon, other.vcTagCon);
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
        if (this.sRecipeName != null) {
            out.a(this.sRecipeName, 0);
        }
        if (this.vcPic != null) {
            out.a(this.vcPic, 1);
        }
        if (this.vcTagCon != null) {
            out.a(this.vcTagCon, 2);
        }
    }

    public final void readFrom(e in) {
        this.sRecipeName = in.a(0, false);
        this.vcPic = (byte[]) in.a(cache_vcPic, 1, false);
        this.vcTagCon = (ArrayList) in.a_5(cache_vcTagCon, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sRecipeName, "sRecipeName");
        formatter.a(this.vcPic, "vcPic");
        formatter.a(this.vcTagCon, "vcTagCon");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sRecipeName, true);
        formatter.a(this.vcPic, true);
        formatter.a(this.vcTagCon, false);
    }
}
