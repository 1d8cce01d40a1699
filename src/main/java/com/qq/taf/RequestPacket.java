package com.qq.taf;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.taf.a.e;

/**
 * The frame of every request and answer: the servant and function that it is for, and the encoded
 * body in sBuffer.
 */
public final class RequestPacket extends h implements Cloneable {
    static byte[] cache_sBuffer = new byte[] {0};

    public short iVersion = 0;
    public int iRequestId = 0;
    public String sServantName = null;
    public String sFuncName = null;
    public byte[] sBuffer = null;

    public final void writeTo(g out) {
        out.a(this.iVersion, 0);
        out.a(this.iRequestId, 1);
        out.a(this.sServantName, 2);
        out.a(this.sFuncName, 3);
        out.a(this.sBuffer, 4);
    }

    /**
     * Every field is required: a frame without one of them is no frame of this protocol.
     */
    public final void readFrom(e in) {
        this.iVersion = in.a(this.iVersion, 0, true);
        this.iRequestId = in.a(this.iRequestId, 1, true);
        this.sServantName = in.a(2, true);
        this.sFuncName = in.a(3, true);
        this.sBuffer = in.a(cache_sBuffer, 4, true);
    }

    public final void display(StringBuilder sb, int level) {
        c ds = new c(sb, level);
        ds.a(this.iVersion, "iVersion");
        ds.a(this.iRequestId, "iRequestId");
        ds.a(this.sServantName, "sServantName");
        ds.a(this.sFuncName, "sFuncName");
        ds.a(this.sBuffer, "sBuffer");
    }
}
