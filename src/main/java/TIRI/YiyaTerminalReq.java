/*
 * Packs a client command for the tagged stream: a scene number, a command number and an opaque
 * byte array of parameters. writeTo always writes the two integers under tags 0 and 1, and writes
 * the byte array under tag 2 only when it is non-null. readFrom reads the same tags, using a
 * shared one-byte array as the type sample for tag 2. The bytes are carried as they are; this
 * class does not interpret them.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Scene command issued by the client, with its encoded parameters.
 * Tags: iScene 0, iCmd 1, vcParam 2.
 */
public final class YiyaTerminalReq extends Struct implements Cloneable {
    /**
     * Shared by all instances. It only gives readFrom a byte-array template, and its single 0 byte
     * is not a parameter value.
     */
    static byte[] cache_vcParam = new byte[]{0};

    public int iScene = 0;
    public int iCmd = 0;
    /**
     * Null by default, so a request built without parameters writes only tags 0 and 1. The array
     * is stored by reference, so changing its contents after setVcParam changes what writeTo
     * sends.
     */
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
        // Scene, command and parameter bytes are all compared through StructUtil. Null, or an
        // object of another type, gives false.
        return StructUtil.equals(this.iScene, other.iScene)
                && StructUtil.equals(this.iCmd, other.iCmd)
                && StructUtil.equals(this.vcParam, other.vcParam);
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
        out.write(this.iScene, 0);
        out.write(this.iCmd, 1);
        if (this.vcParam != null) {
            out.write(this.vcParam, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iScene = in.read(this.iScene, 0, false);
        this.iCmd = in.read(this.iCmd, 1, false);
        // Replaces vcParam with what tag 2 yields. The sample array is passed only to select the
        // byte-array type.
        this.vcParam = (byte[]) in.read(cache_vcParam, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iScene, "iScene");
        formatter.display(this.iCmd, "iCmd");
        formatter.display(this.vcParam, "vcParam");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iScene, true);
        formatter.displaySimple(this.iCmd, true);
        formatter.displaySimple(this.vcParam, false);
    }
}
