/*
 * Holds two int codes serialized under tags 0 and 1. writeTo sends both ints with no checks, and
 * readFrom reads the same tags in the same order. equals compares both ints, while hashCode
 * returns a constant. display and displaySimple print them in tag order into a caller's
 * StringBuilder.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Device setting command: eFuncType picks the setting and eOPCode asks for on (1) or off (2).
 * Tags: eFuncType 0, eOPCode 1.
 */
public final class SetFunctionRsp extends Struct implements Cloneable {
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

    /**
     * Null or any non-SetFunctionRsp argument returns false. eOPCode is compared only if eFuncType
     * matched.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof SetFunctionRsp)) {
            return false;
        }
        SetFunctionRsp other = (SetFunctionRsp) obj;
        return StructUtil.equals(this.eFuncType, other.eFuncType)
                && StructUtil.equals(this.eOPCode, other.eOPCode);
    }

    /**
     * Always 0, with a stack trace printed first, so the field values never affect hashing.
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
     * Depends wholly on super.clone(). It returns null when that throws CloneNotSupportedException
     * and assertions are off.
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
     * No field here can be null, so both writes happen on every call: tag 0, then tag 1.
     */
    public final void writeTo(TagOutputStream out) {
        out.write(this.eFuncType, 0);
        out.write(this.eOPCode, 1);
    }

    /**
     * Each read receives the field's current value alongside its tag. The tag numbers must stay 0
     * and 1 to match writeTo.
     */
    public final void readFrom(TagInputStream in) {
        this.eFuncType = in.read(this.eFuncType, 0, false);
        this.eOPCode = in.read(this.eOPCode, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.eFuncType, "eFuncType");
        formatter.display(this.eOPCode, "eOPCode");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.eFuncType, true);
        // The last field passes false and the one before it true. That order must be kept if
        // fields are added.
        formatter.displaySimple(this.eOPCode, false);
    }
}
