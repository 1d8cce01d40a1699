/*
 * Describes one novel search result of four strings and an int and moves it through the tagged
 * stream. writeTo sends strResourceName, strOwner, strPicurl and sJumpUrl under tags 0 to 3 when
 * non-null and iOnShelf under tag 4 always, and readFrom reads tags 0 to 4 in that order. Since
 * every string starts as an empty string, a freshly built entry writes all five tags. There are no
 * containers, so no static samples are kept; equals, display and displaySimple walk the five
 * fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One book in a novel search reply. iOnShelf 1 means the book can be opened directly.
 * Tags: strResourceName 0, strOwner 1, strPicurl 2, sJumpUrl 3, iOnShelf 4.
 */
public final class YiyaNovelInfo extends Struct implements Cloneable {

    public String strResourceName = "";
    public String strOwner = "";
    public String strPicurl = "";
    public String sJumpUrl = "";
    /**
     * A plain int; nothing here limits it to 0 or 1, so any value read from tag 4 is kept as it
     * is.
     */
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

    /**
     * Returns false for null or another type, otherwise compares the five fields in tag order and
     * stops at the first difference.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaNovelInfo)) {
            return false;
        }
        YiyaNovelInfo other = (YiyaNovelInfo) obj;
        return StructUtil.equals(this.strResourceName, other.strResourceName)
                && StructUtil.equals(this.strOwner, other.strOwner)
                && StructUtil.equals(this.strPicurl, other.strPicurl)
                && StructUtil.equals(this.sJumpUrl, other.sJumpUrl)
                && StructUtil.equals(this.iOnShelf, other.iOnShelf);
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
     * If super.clone() throws, assert false raises an error when assertions are enabled; with them
     * disabled the caller receives null.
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
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        // An entry that differs from the defaults only by setStrPicurl(null) writes tags 0, 1, 3
        // and 4 and skips 2.
        if (this.strResourceName != null) {
            out.write(this.strResourceName, 0);
        }
        if (this.strOwner != null) {
            out.write(this.strOwner, 1);
        }
        if (this.strPicurl != null) {
            out.write(this.strPicurl, 2);
        }
        if (this.sJumpUrl != null) {
            out.write(this.sJumpUrl, 3);
        }
        out.write(this.iOnShelf, 4);
    }

    public final void readFrom(TagInputStream in) {
        // Unlike the int read on tag 4, readString receives no current value, so the empty-string
        // initialisers above are not passed into these four calls.
        this.strResourceName = in.readString(0, false);
        this.strOwner = in.readString(1, false);
        this.strPicurl = in.readString(2, false);
        this.sJumpUrl = in.readString(3, false);
        this.iOnShelf = in.read(this.iOnShelf, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.strResourceName, "strResourceName");
        formatter.display(this.strOwner, "strOwner");
        formatter.display(this.strPicurl, "strPicurl");
        formatter.display(this.sJumpUrl, "sJumpUrl");
        formatter.display(this.iOnShelf, "iOnShelf");
    }

    /**
     * Only the last field, iOnShelf, passes false; the four strings before it pass true.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.strResourceName, true);
        formatter.displaySimple(this.strOwner, true);
        formatter.displaySimple(this.strPicurl, true);
        formatter.displaySimple(this.sJumpUrl, true);
        formatter.displaySimple(this.iOnShelf, false);
    }
}
