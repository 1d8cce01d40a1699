/*
 * Carries one hot word as an int id and two strings under tags 0 to 2 of a tagged binary stream;
 * writeTo always emits the id and skips null strings, and readFrom reads all three tags as
 * optional.
 */
package TIRI;

import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.taf.a.TagInputStream;

/**
 * One hot word of TerminalDomainHotWordData: iId 0, sWord 1, sLink 2 (the page or app link the
 * word leads to).
 */
public final class HotWordsItem extends Struct implements Cloneable {
    public int iId = 0;
    public String sWord = "";
    public String sLink = "";

    public HotWordsItem() {
    }

    public HotWordsItem(int iId, String sWord, String sLink) {
        this.iId = iId;
        this.sWord = sWord;
        this.sLink = sLink;
    }

    /**
     * Unlike its sibling types, this class declares no fullClassName, equals, hashCode, clone or
     * display overrides.
     */
    public final String className() {
        return "TIRI.HotWordsItem";
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iId, 0);
        if (this.sWord != null) {
            out.write(this.sWord, 1);
        }
        if (this.sLink != null) {
            out.write(this.sLink, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iId = in.read(this.iId, 0, false);
        this.sWord = in.readString(1, false);
        this.sLink = in.readString(2, false);
    }
}
