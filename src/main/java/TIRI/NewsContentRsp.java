package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

import java.util.ArrayList;

/**
 * News answer: sub-command (tag 0) and the news entries (tag 1).
 */
public final class NewsContentRsp extends h implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static ArrayList cache_vNewsContentHW = new ArrayList();

    static {
        cache_vNewsContentHW.add(new NewsContentHW());
    }

    public int iSubCmd = 0;
    public ArrayList<NewsContentHW> vNewsContentHW = null;

    public NewsContentRsp() {
    }

    public NewsContentRsp(int iSubCmd, ArrayList<NewsContentHW> vNewsContentHW) {
        this.iSubCmd = iSubCmd;
        this.vNewsContentHW = vNewsContentHW;
    }

    public final String className() {
        return "TIRI.NewsContentRsp";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList<NewsContentHW> getVNewsContentHW() {
        return this.vNewsContentHW;
    }

    public final void setVNewsContentHW(ArrayList<NewsContentHW> vNewsContentHW) {
        this.vNewsContentHW = vNewsContentHW;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NewsContentRsp)) {
            return false;
        }
        NewsContentRsp other = (NewsContentRsp) obj;
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.vNewsContentHW, other.vNewsContentHW);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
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

    public final void writeTo(g out) {
        out.a(this.iSubCmd, 0);
        if (this.vNewsContentHW != null) {
            out.a(this.vNewsContentHW, 1);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.vNewsContentHW = (ArrayList<NewsContentHW>) in.a_5(cache_vNewsContentHW, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.vNewsContentHW, "vNewsContentHW");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.vNewsContentHW, false);
    }
}
