package TIRI;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * Reply to a request: session, scene and op command, the texts to show and read, the
 * scene-specific encoded payload in vcRes, and encoded extra options.
 * Tags: sSessionID 0, iSessionStatus 1, iScene 2, iOpCMD 3, sOStr 4, sPrintStr 5, sReadStr 6, sPopStr 7, vcRes 8, vcOtherOption 9, iSecretType 10.
 */
public final class YiyaRsp extends h implements Cloneable {
    static byte[] cache_vcRes = new byte[]{0};
    static byte[] cache_vcOtherOption = new byte[]{0};

    public String sSessionID = "";
    public int iSessionStatus = 0;
    public int iScene = 0;
    public int iOpCMD = 0;
    public String sOStr = "";
    public String sPrintStr = "";
    public String sReadStr = "";
    public String sPopStr = "";
    public byte[] vcRes = null;
    public byte[] vcOtherOption = null;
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

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaRsp)) {
            return false;
        }
        YiyaRsp other = (YiyaRsp) obj;
        return i.a((Object) this.sSessionID, (Object) other.sSessionID)
                && i.a(this.iSessionStatus, other.iSessionStatus)
                && i.a(this.iScene, other.iScene)
                && i.a(this.iOpCMD, other.iOpCMD)
                && i.a((Object) this.sOStr, (Object) other.sOStr)
                && i.a((Object) this.sPrintStr, (Object) other.sPrintStr)
                && i.a((Object) this.sReadStr, (Object) other.sReadStr)
                && i.a((Object) this.sPopStr, (Object) other.sPopStr)
                && i.a(this.vcRes, other.vcRes)
                && i.a(this.vcOtherOption, other.vcOtherOption)
                && i.a(this.iSecretType, other.iSecretType);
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
        if (this.sSessionID != null) {
            out.a(this.sSessionID, 0);
        }
        out.a(this.iSessionStatus, 1);
        out.a(this.iScene, 2);
        out.a(this.iOpCMD, 3);
        if (this.sOStr != null) {
            out.a(this.sOStr, 4);
        }
        if (this.sPrintStr != null) {
            out.a(this.sPrintStr, 5);
        }
        if (this.sReadStr != null) {
            out.a(this.sReadStr, 6);
        }
        if (this.sPopStr != null) {
            out.a(this.sPopStr, 7);
        }
        if (this.vcRes != null) {
            out.a(this.vcRes, 8);
        }
        if (this.vcOtherOption != null) {
            out.a(this.vcOtherOption, 9);
        }
        out.a(this.iSecretType, 10);
    }

    public final void readFrom(e in) {
        this.sSessionID = in.a(0, false);
        this.iSessionStatus = in.a(this.iSessionStatus, 1, false);
        this.iScene = in.a(this.iScene, 2, false);
        this.iOpCMD = in.a(this.iOpCMD, 3, false);
        this.sOStr = in.a(4, false);
        this.sPrintStr = in.a(5, false);
        this.sReadStr = in.a(6, false);
        this.sPopStr = in.a(7, false);
        this.vcRes = (byte[]) in.a(cache_vcRes, 8, false);
        this.vcOtherOption = (byte[]) in.a(cache_vcOtherOption, 9, false);
        this.iSecretType = in.a(this.iSecretType, 10, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSessionID, "sSessionID");
        formatter.a(this.iSessionStatus, "iSessionStatus");
        formatter.a(this.iScene, "iScene");
        formatter.a(this.iOpCMD, "iOpCMD");
        formatter.a(this.sOStr, "sOStr");
        formatter.a(this.sPrintStr, "sPrintStr");
        formatter.a(this.sReadStr, "sReadStr");
        formatter.a(this.sPopStr, "sPopStr");
        formatter.a(this.vcRes, "vcRes");
        formatter.a(this.vcOtherOption, "vcOtherOption");
        formatter.a(this.iSecretType, "iSecretType");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.sSessionID, true);
        formatter.a(this.iSessionStatus, true);
        formatter.a(this.iScene, true);
        formatter.a(this.iOpCMD, true);
        formatter.a(this.sOStr, true);
        formatter.a(this.sPrintStr, true);
        formatter.a(this.sReadStr, true);
        formatter.a(this.sPopStr, true);
        formatter.a(this.vcRes, true);
        formatter.a(this.vcOtherOption, true);
        formatter.a(this.iSecretType, false);
    }
}
