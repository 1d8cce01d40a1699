/*
 * Holds a question, the answer given to it and an integer rating flag, and serializes them as
 * tagged fields. The two strings go under tags 0 and 1 only when they are non-null, and the flag
 * always goes under tag 2. readFrom reads the same three tags into the same fields. There is only
 * a no-argument constructor, so callers fill the record through the setters.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * The user's rating of an answer to a question.
 * Tags: sQuestion 0, sAnswer 1, iAppraiseFlag 2.
 */
public final class YiyaTerminalAppraiseAnswerReq extends Struct implements Cloneable {

    /**
     * Both strings start empty, not null. An untouched record therefore writes all three tags: two
     * empty strings and a flag of 0.
     */
    public String sQuestion = "";
    public String sAnswer = "";
    public int iAppraiseFlag = 0;

    public YiyaTerminalAppraiseAnswerReq() {
    }

    public final String className() {
        return "TIRI.YiyaTerminalAppraiseAnswerReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTerminalAppraiseAnswerReq";
    }

    public final String getSQuestion() {
        return this.sQuestion;
    }

    public final void setSQuestion(String sQuestion) {
        this.sQuestion = sQuestion;
    }

    public final String getSAnswer() {
        return this.sAnswer;
    }

    public final void setSAnswer(String sAnswer) {
        this.sAnswer = sAnswer;
    }

    public final int getIAppraiseFlag() {
        return this.iAppraiseFlag;
    }

    public final void setIAppraiseFlag(int iAppraiseFlag) {
        this.iAppraiseFlag = iAppraiseFlag;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTerminalAppraiseAnswerReq)) {
            return false;
        }
        YiyaTerminalAppraiseAnswerReq other = (YiyaTerminalAppraiseAnswerReq) obj;
        // Compares question, answer and flag in that order and stops at the first mismatch. Null,
        // or an object of another type, fails the instanceof check.
        return StructUtil.equals(this.sQuestion, other.sQuestion)
                && StructUtil.equals(this.sAnswer, other.sAnswer)
                && StructUtil.equals(this.iAppraiseFlag, other.iAppraiseFlag);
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
    public final void writeTo(TagOutputStream out) {
        // Example: with sQuestion "a", sAnswer null and iAppraiseFlag 1, tag 0 is written with "a"
        // and tag 2 with 1, and tag 1 is left out.
        if (this.sQuestion != null) {
            out.write(this.sQuestion, 0);
        }
        if (this.sAnswer != null) {
            out.write(this.sAnswer, 1);
        }
        out.write(this.iAppraiseFlag, 2);
    }

    public final void readFrom(TagInputStream in) {
        // The tags read here must stay in step with writeTo. A mismatch would put the answer text
        // into sQuestion, or drop it.
        this.sQuestion = in.readString(0, false);
        this.sAnswer = in.readString(1, false);
        this.iAppraiseFlag = in.read(this.iAppraiseFlag, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sQuestion, "sQuestion");
        formatter.display(this.sAnswer, "sAnswer");
        formatter.display(this.iAppraiseFlag, "iAppraiseFlag");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // The two strings pass true and the final flag passes false, in the same field order as
        // display.
        formatter.displaySimple(this.sQuestion, true);
        formatter.displaySimple(this.sAnswer, true);
        formatter.displaySimple(this.iAppraiseFlag, false);
    }
}
