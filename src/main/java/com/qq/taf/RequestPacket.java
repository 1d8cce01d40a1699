package com.qq.taf;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.taf.a.TagInputStream;

/**
 * The frame of every request and answer: the servant and function that it is for, and the encoded
 * body in sBuffer.
 */
public final class RequestPacket extends Struct implements Cloneable {
    static byte[] cache_sBuffer = new byte[] {0};

    public short iVersion = 0;
    public int iRequestId = 0;
    public String sServantName = null;
    public String sFuncName = null;
    public byte[] sBuffer = null;

    public final void writeTo(TagOutputStream out) {
        out.write(this.iVersion, 0);
        out.write(this.iRequestId, 1);
        out.write(this.sServantName, 2);
        out.write(this.sFuncName, 3);
        out.write(this.sBuffer, 4);
    }

    /**
     * Every field is required: a frame without one of them is no frame of this protocol.
     */
    public final void readFrom(TagInputStream in) {
        this.iVersion = in.read(this.iVersion, 0, true);
        this.iRequestId = in.read(this.iRequestId, 1, true);
        this.sServantName = in.readString(2, true);
        this.sFuncName = in.readString(3, true);
        this.sBuffer = in.read(cache_sBuffer, 4, true);
    }

    public final void display(StringBuilder sb, int level) {
        StructFormatter ds = new StructFormatter(sb, level);
        ds.display(this.iVersion, "iVersion");
        ds.display(this.iRequestId, "iRequestId");
        ds.display(this.sServantName, "sServantName");
        ds.display(this.sFuncName, "sFuncName");
        ds.display(this.sBuffer, "sBuffer");
    }
}
