package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Terminal request to download the app with the given name. Tags: sAppName 0.
 */
public final class TerminalDownLoadAppReq extends h implements Cloneable {
    public String sAppName = "";

    public TerminalDownLoadAppReq() {
    }

    public TerminalDownLoadAppReq(String sAppName) {
        this.sAppName = sAppName;
    }

    public final String className() {
        return "TIRI.TerminalDownLoadAppReq";
    }

    public final String fullClassName() {
        return "TIRI.TerminalDownLoadAppReq";
    }

    public final String getSAppName() {
        return this.sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TerminalDownLoadAppReq)) {
            return false;
        }
        TerminalDownLoadAppReq other = (TerminalDownLoadAppReq) obj;
        return i.a((Object) this.sAppName, (Object) other.sAppName);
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
        if (this.sAppName != null) {
            out.a(this.sAppName, 0);
        }
    }

    public final void readFrom(e in) {
        this.sAppName = in.a(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sAppName, "sAppName");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sAppName, false);
    }
}
