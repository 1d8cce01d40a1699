package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Device setting command: eFuncType picks the setting and eOPCode asks for on (1) or off (2).
 * Tags: eFuncType 0, eOPCode 1.
 */
public final class SetFunctionRsp extends h implements Cloneable {
    public int eFuncType = 0;
    public int eOPCode = 0;

    public SetFunctionRsp() {
    }

    public SetFunctionRsp(int eFuncType, int eOPCode) {
        this.eFuncType = eFuncType;
        this.eOPCode = eOPCode;
    }

    public final String className() {
        return "TIRI.SetFunctionRsp";
    }

    public final String fullClassName() {
        return "TIRI.SetFunctionRsp";
    }

    public final int getEFuncType() {
        return this.eFuncType;
    }

    public final void setEFuncType(int eFuncType) {
        this.eFuncType = eFuncType;
    }

    public final int getEOPCode() {
        return this.eOPCode;
    }

    public final void setEOPCode(int eOPCode) {
        this.eOPCode = eOPCode;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SetFunctionRsp)) {
            return false;
        }
        SetFunctionRsp other = (SetFunctionRsp) obj;
        return i.a(this.eFuncType, other.eFuncType)
                && i.a(this.eOPCode, other.eOPCode);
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
        out.a(this.eFuncType, 0);
        out.a(this.eOPCode, 1);
    }

    public final void readFrom(e in) {
        this.eFuncType = in.a(this.eFuncType, 0, false);
        this.eOPCode = in.a(this.eOPCode, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.eFuncType, "eFuncType");
        formatter.a(this.eOPCode, "eOPCode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.eFuncType, true);
        formatter.a(this.eOPCode, false);
    }
}
