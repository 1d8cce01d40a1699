package TIRI;

import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.taf.a.e;

/**
 * One hot word of TerminalDomainHotWordData: iId 0, sWord 1, sLink 2 (the page or app link the
 * word leads to).
 */
public final class HotWordsItem extends h implements Cloneable {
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

    public final String className() {
        return "TIRI.HotWordsItem";
    }

    public final void writeTo(g out) {
        out.a(this.iId, 0);
        if (this.sWord != null) {
            out.a(this.sWord, 1);
        }
        if (this.sLink != null) {
            out.a(this.sLink, 2);
        }
    }

    public final void readFrom(e in) {
        this.iId = in.a(this.iId, 0, false);
        this.sWord = in.a(1, false);
        this.sLink = in.a(2, false);
    }
}
