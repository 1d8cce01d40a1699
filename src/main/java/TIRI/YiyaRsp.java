/*
 * Carries one reply under tags 0 to 10. It holds a session id and status, scene and operation
 * codes, four display and speech strings, two opaque byte payloads and a final int. writeTo emits
 * them in ascending tag order and readFrom reads them back the same way, with the two static
 * single-byte arrays as templates for tags 8 and 9. This class never decodes vcRes or
 * vcOtherOption; they stay as raw bytes.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Reply to a request: session, scene and op command, the texts to show and read, the
 * scene-specific encoded payload in vcRes, and encoded extra options.
 * Tags: sSessionID 0, iSessionStatus 1, iScene 2, iOpCMD 3, sOStr 4, sPrintStr 5, sReadStr 6, sPopStr 7, vcRes 8, vcOtherOption 9, iSecretType 10.
 */
public final class YiyaRsp extends Struct implements Cloneable {
    /**
     * Shared templates for tags 8 and 9. readFrom passes them on every call and casts the result
     * to byte[], so their contents must stay unchanged.
     */
    static byte[] cache_vcRes = new byte[]{0};
    static byte[] cache_vcOtherOption = new byte[]{0};

    public String sSessionID = "";
    /**
     * The four ints are always written, so a reply with iSessionStatus, iScene and iOpCMD all 0
     * still carries tags 1, 2 and 3.
     */
    public int iSessionStatus = 0;
    public int iScene = 0;
    public int iOpCMD = 0;
    public String sOStr = "";
    public String sPrintStr = "";
    public String sReadStr = "";
    public String sPopStr = "";
    /**
     * Both payload arrays start null while every string starts empty, so a fresh reply writes tags
     * 0 to 7 and 10 and skips 8 and 9.
     */
    public byte[] vcRes = null;
    public byte[] vcOtherOption = null;
    /**
     * iSecretType sits at tag 10, after the two optional arrays, so it is written last whether or
     * not they are present.
     */
    public int iSecretType = 0;

    public YiyaRsp() {
    }

    public final String className() {
        return "TIRI.YiyaRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaRsp";
    }

    public final String getSSessionID() {
        return this.sSessionID;
    }

    public final void setSSessionID(String sSessionID) {
        this.sSessionID = sSessionID;
    }

    public final int getISessionStatus() {
        return this.iSessionStatus;
    }

    public final void setISessionStatus(int iSessionStatus) {
        this.iSessionStatus = iSessionStatus;
    }

    public final int getIScene() {
        return this.iScene;
    }

    public final void setIScene(int iScene) {
        this.iScene = iScene;
    }

    public final int getIOpCMD() {
        return this.iOpCMD;
    }

    public final void setIOpCMD(int iOpCMD) {
        this.iOpCMD = iOpCMD;
    }

    public final String getSOStr() {
        return this.sOStr;
    }

    public final void setSOStr(String sOStr) {
        this.sOStr = sOStr;
    }

    public final String getSPrintStr() {
        return this.sPrintStr;
    }

    public final void setSPrintStr(String sPrintStr) {
        this.sPrintStr = sPrintStr;
    }

    public final String getSReadStr() {
        return this.sReadStr;
    }

    public final void setSReadStr(String sReadStr) {
        this.sReadStr = sReadStr;
    }

    public final String getSPopStr() {
        return this.sPopStr;
    }

    public final void setSPopStr(String sPopStr) {
        this.sPopStr = sPopStr;
    }

    public final byte[] getVcRes() {
        return this.vcRes;
    }

    /**
     * Keeps the caller's array itself; later edits to those bytes reach the next writeTo.
     */
    public final void setVcRes(byte[] vcRes) {
        this.vcRes = vcRes;
    }

    public final byte[] getVcOtherOption() {
        return this.vcOtherOption;
    }

    public final void setVcOtherOption(byte[] vcOtherOption) {
        this.vcOtherOption = vcOtherOption;
    }

    public final int getISecretType() {
        return this.iSecretType;
    }

    public final void setISecretType(int iSecretType) {
        this.iSecretType = iSecretType;
    }

    /**
     * A null or foreign argument returns false; otherwise all eleven fields are compared in tag
     * order until one differs.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaRsp)) {
            return false;
        }
        YiyaRsp other = (YiyaRsp) obj;
        return StructUtil.equals(this.sSessionID, other.sSessionID)
                && StructUtil.equals(this.iSessionStatus, other.iSessionStatus)
                && StructUtil.equals(this.iScene, other.iScene)
                && StructUtil.equals(this.iOpCMD, other.iOpCMD)
                && StructUtil.equals(this.sOStr, other.sOStr)
                && StructUtil.equals(this.sPrintStr, other.sPrintStr)
                && StructUtil.equals(this.sReadStr, other.sReadStr)
                && StructUtil.equals(this.sPopStr, other.sPopStr)
                && StructUtil.equals(this.vcRes, other.vcRes)
                && StructUtil.equals(this.vcOtherOption, other.vcOtherOption)
                && StructUtil.equals(this.iSecretType, other.iSecretType);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * With assertions disabled, a CloneNotSupportedException leaves copy null and the method
     * returns null.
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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        if (this.sSessionID != null) {
            out.write(this.sSessionID, 0);
        }
        // The ints need no null check; a primitive always has a value to write.
        out.write(this.iSessionStatus, 1);
        out.write(this.iScene, 2);
        out.write(this.iOpCMD, 3);
        if (this.sOStr != null) {
            out.write(this.sOStr, 4);
        }
        if (this.sPrintStr != null) {
            out.write(this.sPrintStr, 5);
        }
        if (this.sReadStr != null) {
            out.write(this.sReadStr, 6);
        }
        if (this.sPopStr != null) {
            out.write(this.sPopStr, 7);
        }
        if (this.vcRes != null) {
            out.write(this.vcRes, 8);
        }
        if (this.vcOtherOption != null) {
            out.write(this.vcOtherOption, 9);
        }
        out.write(this.iSecretType, 10);
    }

    public final void readFrom(TagInputStream in) {
        // Strings are read by tag alone, ints get their current value passed in, and the two byte
        // arrays are read through the shared templates.
        this.sSessionID = in.readString(0, false);
        this.iSessionStatus = in.read(this.iSessionStatus, 1, false);
        this.iScene = in.read(this.iScene, 2, false);
        this.iOpCMD = in.read(this.iOpCMD, 3, false);
        this.sOStr = in.readString(4, false);
        this.sPrintStr = in.readString(5, false);
        this.sReadStr = in.readString(6, false);
        this.sPopStr = in.readString(7, false);
        this.vcRes = (byte[]) in.read(cache_vcRes, 8, false);
        this.vcOtherOption = (byte[]) in.read(cache_vcOtherOption, 9, false);
        this.iSecretType = in.read(this.iSecretType, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.sSessionID, "sSessionID");
        formatter.display(this.iSessionStatus, "iSessionStatus");
        formatter.display(this.iScene, "iScene");
        formatter.display(this.iOpCMD, "iOpCMD");
        formatter.display(this.sOStr, "sOStr");
        formatter.display(this.sPrintStr, "sPrintStr");
        formatter.display(this.sReadStr, "sReadStr");
        formatter.display(this.sPopStr, "sPopStr");
        formatter.display(this.vcRes, "vcRes");
        formatter.display(this.vcOtherOption, "vcOtherOption");
        formatter.display(this.iSecretType, "iSecretType");
    }

    /**
     * Only iSecretType, the last field, passes false as the trailing flag.
     */
    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.sSessionID, true);
        formatter.displaySimple(this.iSessionStatus, true);
        formatter.displaySimple(this.iScene, true);
        formatter.displaySimple(this.iOpCMD, true);
        formatter.displaySimple(this.sOStr, true);
        formatter.displaySimple(this.sPrintStr, true);
        formatter.displaySimple(this.sReadStr, true);
        formatter.displaySimple(this.sPopStr, true);
        formatter.displaySimple(this.vcRes, true);
        formatter.displaySimple(this.vcOtherOption, true);
        formatter.displaySimple(this.iSecretType, false);
    }
}
