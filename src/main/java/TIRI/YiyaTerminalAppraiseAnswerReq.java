package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * The user's rating of an answer to a question.
 * Tags: sQuestion 0, sAnswer 1, iAppraiseFlag 2.
 */
public final class YiyaTerminalAppraiseAnswerReq extends h implements Cloneable {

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
        return i.a((Object) this.sQuestion, (Object) other.sQuestion)
                && i.a((Object) this.sAnswer, (Object) other.sAnswer)
                && i.a(this.iAppraiseFlag, other.iAppraiseFlag);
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
        if (this.sQuestion != null) {
            out.a(this.sQuestion, 0);
        }
        if (this.sAnswer != null) {
            out.a(this.sAnswer, 1);
        }
        out.a(this.iAppraiseFlag, 2);
    }

    public final void readFrom(e in) {
        this.sQuestion = in.a(0, false);
        this.sAnswer = in.a(1, false);
        this.iAppraiseFlag = in.a(this.iAppraiseFlag, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sQuestion, "sQuestion");
        formatter.a(this.sAnswer, "sAnswer");
        formatter.a(this.iAppraiseFlag, "iAppraiseFlag");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sQuestion, true);
        formatter.a(this.sAnswer, true);
        formatter.a(this.iAppraiseFlag, false);
    }
}
