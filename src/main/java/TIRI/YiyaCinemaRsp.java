package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Cinema answer: sub-command, the CinemaInfo list, and the raw entity result used for a location
 * retry. Tags: iSubCmd 0, vcCinemaInfo 1, vcNerResult 2.
 */
public final class YiyaCinemaRsp extends h implements Cloneable {
    static ArrayList cache_vcCinemaInfo = new ArrayList();
    static byte[] cache_vcNerResult = new byte[]{0};

    // One sample element per list tells the reader the element type.
    static {
        cache_vcCinemaInfo.add(new CinemaInfo());
    }

    public int iSubCmd = 0;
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
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.vcCinemaInfo, other.vcCinemaInfo)
                && i.a(this.vcNerResult, other.vcNerResult);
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
        out.a(this.iSubCmd, 0);
        if (this.vcCinemaInfo != null) {
            out.a(this.vcCinemaInfo, 1);
        }
        if (this.vcNerResult != null) {
            out.a(this.vcNerResult, 2);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.vcCinemaInfo = (ArrayList) in.a_5(cache_vcCinemaInfo, 1, false);
        this.vcNerResult = (byte[]) in.a(cache_vcNerResult, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.vcCinemaInfo, "vcCinemaInfo");
        formatter.a(this.vcNerResult, "vcNerResult");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.vcCinemaInfo, true);
        formatter.a(this.vcNerResult, false);
    }
}
