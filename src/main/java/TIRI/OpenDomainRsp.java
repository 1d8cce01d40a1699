package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Open-domain answer: the question as asked, the printed and spoken answer, an optional category
 * answer, and the get-more mode. Tags: sOriginQuestion 0, sAnswer 1, sAnswerRead 2, sCatAnswer 3,
 * iGetMore 4.
 */
public final class OpenDomainRsp extends h implements Cloneable {
    public String sOriginQuestion = "";
    public String sAnswer = "";
    public String sAnswerRead = "";
    public String sCatAnswer = "";
    public int iGetMore = 0;

    public OpenDomainRsp() {
    }

    public OpenDomainRsp(String sOriginQuestion, String sAnswer, String sAnswerRead, String sCatAnswer, int iGetMore) {
        this.sOriginQuestion = sOriginQuestion;
        this.sAnswer = sAnswer;
        this.sAnswerRead = sAnswerRead;
        this.sCatAnswer = sCatAnswer;
        this.iGetMore = iGetMore;
    }

    public final String className() {
        return "TIRI.OpenDomainRsp";
    }

    public final String fullClassName() {
        return "TIRI.OpenDomainRsp";
    }

    public final String getSOriginQuestion() {
        return this.sOriginQuestion;
    }

    public final void setSOriginQuestion(String sOriginQuestion) {
        this.sOriginQuestion = sOriginQuestion;
    }

    public final String getSAnswer() {
        return this.sAnswer;
    }

    public final void setSAnswer(String sAnswer) {
        this.sAnswer = sAnswer;
    }

    public final String getSAnswerRead() {
        return this.sAnswerRead;
    }

    public final void setSAnswerRead(String sAnswerRead) {
        this.sAnswerRead = sAnswerRead;
    }

    public final String getSCatAnswer() {
        return this.sCatAnswer;
    }

    public final void setSCatAnswer(String sCatAnswer) {
        this.sCatAnswer = sCatAnswer;
    }

    public final int getIGetMore() {
        return this.iGetMore;
    }

    public final void setIGetMore(int iGetMore) {
        this.iGetMore = iGetMore;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof OpenDomainRsp)) {
            return false;
        }
        OpenDomainRsp other = (OpenDomainRsp) obj;
        return i.a((Object) this.sOriginQuestion, (Object) other.sOriginQuestion)
                && i.a((Object) this.sAnswer, (Object) other.sAnswer)
                && i.a((Object) this.sAnswerRead, (Object) other.sAnswerRead)
                && i.a((Object) this.sCatAnswer, (Object) other.sCatAnswer)
                && i.a(this.iGetMore, other.iGetMore);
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
        if (this.sOriginQuestion != null) {
            out.a(this.sOriginQuestion, 0);
        }
        if (this.sAnswer != null) {
            out.a(this.sAnswer, 1);
        }
        if (this.sAnswerRead != null) {
            out.a(this.sAnswerRead, 2);
        }
        if (this.sCatAnswer != null) {
            out.a(this.sCatAnswer, 3);
        }
        out.a(this.iGetMore, 4);
    }

    public final void readFrom(e in) {
        this.sOriginQuestion = in.a(0, false);
        this.sAnswer = in.a(1, false);
        this.sAnswerRead = in.a(2, false);
        this.sCatAnswer = in.a(3, false);
        this.iGetMore = in.a(this.iGetMore, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sOriginQuestion, "sOriginQuestion");
        formatter.a(this.sAnswer, "sAnswer");
        formatter.a(this.sAnswerRead, "sAnswerRead");
        formatter.a(this.sCatAnswer, "sCatAnswer");
        formatter.a(this.iGetMore, "iGetMore");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sOriginQuestion, true);
        formatter.a(this.sAnswer, true);
        formatter.a(this.sAnswerRead, true);
        formatter.a(this.sCatAnswer, true);
        formatter.a(this.iGetMore, false);
    }
}
