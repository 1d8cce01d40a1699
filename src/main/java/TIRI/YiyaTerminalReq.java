package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Scene command issued by the client, with its encoded parameters.
 * Tags: iScene 0, iCmd 1, vcParam 2.
 */
public final class YiyaTerminalReq extends h implements Cloneable {
    static byte[] cache_vcParam = new byte[]{0};

    public int iScene = 0;
    public int iCmd = 0;
    public byte[] vcParam = null;

    public YiyaTerminalReq() {
    }

    public YiyaTerminalReq(int iScene, int iCmd, byte[] vcParam) {
        this.iScene = iScene;
        this.iCmd = iCmd;
        this.vcParam = vcParam;
    }

    public final String className() {
        return "TIRI.YiyaTerminalReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaTerminalReq";
    }

    public final int getIScene() {
        return this.iScene;
    }

    public final void setIScene(int iScene) {
        this.iScene = iScene;
    }

    public final int getICmd() {
        return this.iCmd;
    }

    public final void setICmd(int iCmd) {
        this.iCmd = iCmd;
    }

    public final byte[] getVcParam() {
        return this.vcParam;
    }

    public final void setVcParam(byte[] vcParam) {
        this.vcParam = vcParam;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaTerminalReq)) {
            return false;
        }
        YiyaTerminalReq other = (YiyaTerminalReq) obj;
        return i.a(this.iScene, other.iScene)
                && i.a(this.iCmd, other.iCmd)
                && i.a(this.vcParam, other.vcParam);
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
        out.a(this.iScene, 0);
        out.a(this.iCmd, 1);
        if (this.vcParam != null) {
            out.a(this.vcParam, 2);
        }
    }

    public final void readFrom(e in) {
        this.iScene = in.a(this.iScene, 0, false);
        this.iCmd = in.a(this.iCmd, 1, false);
        this.vcParam = (byte[]) in.a(cache_vcParam, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iScene, "iScene");
        formatter.a(this.iCmd, "iCmd");
        formatter.a(this.vcParam, "vcParam");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iScene, true);
        formatter.a(this.iCmd, true);
        formatter.a(this.vcParam, false);
    }
}
