package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Terminal request that asks an open-domain question. Tags: sQuestion 0.
 */
public final class OpenDomainTerminalReq extends h implements Cloneable {
    public String sQuestion = "";

    public OpenDomainTerminalReq() {
    }

    public OpenDomainTerminalReq(String sQuestion) {
        this.sQuestion = sQuestion;
    }

    public final String className() {
        return "TIRI.OpenDomainTerminalReq";
    }

    public final String fullClassName() {
        return "TIRI.OpenDomainTerminalReq";
    }

    public final String getSQuestion() {
        return this.sQuestion;
    }

    public final void setSQuestion(String sQuestion) {
        this.sQuestion = sQuestion;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenDomainTerminalReq)) {
            return false;
        }
        OpenDomainTerminalReq other = (OpenDomainTerminalReq) obj;
        return i.a((Object) this.sQuestion, (Object) other.sQuestion);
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
        if (this.sQuestion != null) {
            out.a(this.sQuestion, 0);
        }
    }

    public final void readFrom(e in) {
        this.sQuestion = in.a(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sQuestion, "sQuestion");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sQuestion, false);
    }
}
