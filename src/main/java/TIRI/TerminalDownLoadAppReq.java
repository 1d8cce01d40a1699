/*
 * Wraps one string that writeTo sends under tag 0 and readFrom reads back from the same tag.
 * equals compares that string, and display and displaySimple print it into a caller's
 * StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Terminal request to download the app with the given name. Tags: sAppName 0.
 */
public final class TerminalDownLoadAppReq extends Struct implements Cloneable {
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

    /**
     * The instanceof test returns false for null and for any other class. Otherwise sAppName is
     * compared through StructUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof TerminalDownLoadAppReq)) {
            return false;
        }
        TerminalDownLoadAppReq other = (TerminalDownLoadAppReq) obj;
        return StructUtil.equals(this.sAppName, other.sAppName);
    }

    /**
     * Returns 0 for every request after printing a stack trace, regardless of sAppName.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * A plain super.clone() call. The result is null if CloneNotSupportedException is thrown while
     * assertions are off.
     */
    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        // A null sAppName is skipped, so the stream then carries no tag at all for this request.
        if (this.sAppName != null) {
            out.write(this.sAppName, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        // Reads tag 0 as writeTo writes it. The old sAppName is not passed to the reader.
        this.sAppName = in.readString(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sAppName, "sAppName");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sAppName, false);
    }
}
