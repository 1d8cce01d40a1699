package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One book in a novel search reply. iOnShelf 1 means the book can be opened directly.
 * Tags: strResourceName 0, strOwner 1, strPicurl 2, sJumpUrl 3, iOnShelf 4.
 */
public final class YiyaNovelInfo extends h implements Cloneable {

    public String strResourceName = "";
    public String strOwner = "";
    public String strPicurl = "";
    public String sJumpUrl = "";
    public int iOnShelf = 0;

    public YiyaNovelInfo() {
    }

    public final String className() {
        return "TIRI.YiyaNovelInfo";
    }

    public final String fullClassName() {
        return "TIRI.YiyaNovelInfo";
    }

    public final String getStrResourceName() {
        return this.strResourceName;
    }

    public final void setStrResourceName(String strResourceName) {
        this.strResourceName = strResourceName;
    }

    public final String getStrOwner() {
        return this.strOwner;
    }

    public final void setStrOwner(String strOwner) {
        this.strOwner = strOwner;
    }

    public final String getStrPicurl() {
        return this.strPicurl;
    }

    public final void setStrPicurl(String strPicurl) {
        this.strPicurl = strPicurl;
    }

    public final String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public final void setSJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    public final int getIOnShelf() {
        return this.iOnShelf;
    }

    public final void setIOnShelf(int iOnShelf) {
        this.iOnShelf = iOnShelf;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaNovelInfo)) {
            return false;
        }
        YiyaNovelInfo other = (YiyaNovelInfo) obj;
        return i.a((Object) this.strResourceName, (Object) other.strResourceName)
                && i.a((Object) this.strOwner, (Object) other.strOwner)
                && i.a((Object) this.strPicurl, (Object) other.strPicurl)
                && i.a((Object) this.sJumpUrl, (Object) other.sJumpUrl)
                && i.a(this.iOnShelf, other.iOnShelf);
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(g out) {
        if (this.strResourceName != null) {
            out.a(this.strResourceName, 0);
        }
        if (this.strOwner != null) {
            out.a(this.strOwner, 1);
        }
        if (this.strPicurl != null) {
            out.a(this.strPicurl, 2);
        }
        if (this.sJumpUrl != null) {
            out.a(this.sJumpUrl, 3);
        }
        out.a(this.iOnShelf, 4);
    }

    public final void readFrom(e in) {
        this.strResourceName = in.a(0, false);
        this.strOwner = in.a(1, false);
        this.strPicurl = in.a(2, false);
        this.sJumpUrl = in.a(3, false);
        this.iOnShelf = in.a(this.iOnShelf, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.strResourceName, "strResourceName");
        formatter.a(this.strOwner, "strOwner");
        formatter.a(this.strPicurl, "strPicurl");
        formatter.a(this.sJumpUrl, "sJumpUrl");
        formatter.a(this.iOnShelf, "iOnShelf");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.strResourceName, true);
        formatter.a(this.strOwner, true);
        formatter.a(this.strPicurl, true);
        formatter.a(this.sJumpUrl, true);
        formatter.a(this.iOnShelf, false);
    }
}
