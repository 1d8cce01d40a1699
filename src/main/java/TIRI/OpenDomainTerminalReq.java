/*
 * Wraps one question string in a struct that can be written to and read from the tagged stream
 * under tag 0, compared, and printed.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Terminal request that asks an open-domain question. Tags: sQuestion 0.
 */
public final class OpenDomainTerminalReq extends Struct implements Cloneable {
    /**
     * Defaults to an empty string, so a default-built request still writes tag 0; only null
     * suppresses it.
     */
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

    /**
     * Null or any other type yields false; otherwise only sQuestion is compared.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenDomainTerminalReq)) {
            return false;
        }
        OpenDomainTerminalReq other = (OpenDomainTerminalReq) obj;
        return StructUtil.equals(this.sQuestion, other.sQuestion);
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
     * If sQuestion is null nothing at all is written, so the encoded struct carries no fields.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sQuestion != null) {
            out.write(this.sQuestion, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.sQuestion = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sQuestion, "sQuestion");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // With a single field, the one displaySimple call takes false, as the last field does in
        // the other structs.
        formatter.displaySimple(this.sQuestion, false);
    }
}
