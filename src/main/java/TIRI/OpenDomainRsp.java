/*
 * Carries an open-domain answer (the original question, the text to show, the text to speak, a
 * category answer and a get-more mode) and converts it to and from the tagged stream. writeTo and
 * readFrom use tags 0 to 4 in field order. The four strings share one rule: a null string is left
 * out on write, while iGetMore at tag 4 is always written. equals, display and displaySimple cover
 * the same five fields, so a new field must be added to all of them as well as to both stream
 * methods.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Open-domain answer: the question as asked, the printed and spoken answer, an optional category
 * answer, and the get-more mode. Tags: sOriginQuestion 0, sAnswer 1, sAnswerRead 2, sCatAnswer 3,
 * iGetMore 4.
 */
public final class OpenDomainRsp extends Struct implements Cloneable {
    /**
     * All four strings start as empty strings rather than null, so a default-built instance writes
     * every tag from 0 to 4.
     */
    public String sOriginQuestion = "";
    public String sAnswer = "";
    /**
     * Holds a separate spoken text at tag 2; nothing here derives it from sAnswer, so the caller
     * must fill both.
     */
    public String sAnswerRead = "";
    public String sCatAnswer = "";
    /**
     * No range check is made; any int set here, including a negative one, is written at tag 4.
     */
    public int iGetMore = 0;

    public OpenDomainRsp() {
    }

    /**
     * Arguments are stored as given; passing null for any string means writeTo omits that tag.
     */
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
        // Compares in tag order from sOriginQuestion to iGetMore and stops at the first field that
        // differs.
        return StructUtil.equals(this.sOriginQuestion, other.sOriginQuestion)
                && StructUtil.equals(this.sAnswer, other.sAnswer)
                && StructUtil.equals(this.sAnswerRead, other.sAnswerRead)
                && StructUtil.equals(this.sCatAnswer, other.sCatAnswer)
                && StructUtil.equals(this.iGetMore, other.iGetMore);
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
     * Example: with sCatAnswer set to null and the rest at defaults, the output holds tags 0, 1, 2
     * and 4 but no tag 3.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sOriginQuestion != null) {
            out.write(this.sOriginQuestion, 0);
        }
        if (this.sAnswer != null) {
            out.write(this.sAnswer, 1);
        }
        if (this.sAnswerRead != null) {
            out.write(this.sAnswerRead, 2);
        }
        if (this.sCatAnswer != null) {
            out.write(this.sCatAnswer, 3);
        }
        out.write(this.iGetMore, 4);
    }

    /**
     * Reads in the same tag order as writeTo; each readString result replaces its field outright.
     */
    public final void readFrom(TagInputStream in) {
        this.sOriginQuestion = in.readString(0, false);
        this.sAnswer = in.readString(1, false);
        this.sAnswerRead = in.readString(2, false);
        this.sCatAnswer = in.readString(3, false);
        this.iGetMore = in.read(this.iGetMore, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sOriginQuestion, "sOriginQuestion");
        formatter.display(this.sAnswer, "sAnswer");
        formatter.display(this.sAnswerRead, "sAnswerRead");
        formatter.display(this.sCatAnswer, "sCatAnswer");
        formatter.display(this.iGetMore, "iGetMore");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sOriginQuestion, true);
        formatter.displaySimple(this.sAnswer, true);
        formatter.displaySimple(this.sAnswerRead, true);
        formatter.displaySimple(this.sCatAnswer, true);
        // Only the last field gets false; keep that when reordering or adding fields.
        formatter.displaySimple(this.iGetMore, false);
    }
}
