/*
 * Carries a cinema answer: an int sub-command, a raw list whose elements are CinemaInfo structs,
 * and a byte array, converted to and from the tagged stream by writeTo and readFrom under matching
 * tags 0 to 2. readFrom depends on the two static prototypes to learn the list's element type and
 * the array type. equals compares all fields, clone uses the superclass, and the display methods
 * print fields in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * Cinema answer: sub-command, the CinemaInfo list, and the raw entity result used for a location
 * retry. Tags: iSubCmd 0, vcCinemaInfo 1, vcNerResult 2.
 */
public final class YiyaCinemaRsp extends Struct implements Cloneable {
    /**
     * Raw list, typed only by the one CinemaInfo the static block adds; readList uses that sample
     * to build tag 1 elements, so it must keep exactly that element type.
     */
    static ArrayList cache_vcCinemaInfo = new ArrayList();
    /**
     * Byte-array prototype for tag 2, static and shared across instances.
     */
    static byte[] cache_vcNerResult = new byte[]{0};

    // One sample element per list tells the reader the element type.
    static {
        cache_vcCinemaInfo.add(new CinemaInfo());
    }

    public int iSubCmd = 0;
    /**
     * Null until set or read; a null list or array is simply left out by writeTo.
     */
    public ArrayList vcCinemaInfo = null;
    public byte[] vcNerResult = null;

    public YiyaCinemaRsp() {
    }

    public YiyaCinemaRsp(int iSubCmd, ArrayList vcCinemaInfo, byte[] vcNerResult) {
        this.iSubCmd = iSubCmd;
        this.vcCinemaInfo = vcCinemaInfo;
        this.vcNerResult = vcNerResult;
    }

    public final String className() {
        return "TIRI.YiyaCinemaRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaCinemaRsp";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList getVcCinemaInfo() {
        return this.vcCinemaInfo;
    }

    public final void setVcCinemaInfo(ArrayList vcCinemaInfo) {
        this.vcCinemaInfo = vcCinemaInfo;
    }

    public final byte[] getVcNerResult() {
        return this.vcNerResult;
    }

    public final void setVcNerResult(byte[] vcNerResult) {
        this.vcNerResult = vcNerResult;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaCinemaRsp)) {
            return false;
        }
        YiyaCinemaRsp other = (YiyaCinemaRsp) obj;
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.vcCinemaInfo, other.vcCinemaInfo)
                && StructUtil.equals(this.vcNerResult, other.vcNerResult);
    }

    public final int hashCode() {
        try {
            // Prints the stack trace of an exception it raises itself and returns 0 on every call,
            // so all instances hash alike.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            // With assertions off, a refused superclass clone yields null rather than an
            // exception.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        out.write(this.iSubCmd, 0);
        // Only iSubCmd is unconditional, so with both references null the stream carries tag 0
        // alone.
        if (this.vcCinemaInfo != null) {
            out.write(this.vcCinemaInfo, 1);
        }
        if (this.vcNerResult != null) {
            out.write(this.vcNerResult, 2);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        // The cast is unchecked; elements come out as whatever type the CinemaInfo sample leads
        // readList to build.
        this.vcCinemaInfo = (ArrayList) in.readList(cache_vcCinemaInfo, 1, false);
        this.vcNerResult = (byte[]) in.read(cache_vcNerResult, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.vcCinemaInfo, "vcCinemaInfo");
        formatter.display(this.vcNerResult, "vcNerResult");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        // Every field but the last is printed with true; vcNerResult gets false.
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.vcCinemaInfo, true);
        formatter.displaySimple(this.vcNerResult, false);
    }
}
