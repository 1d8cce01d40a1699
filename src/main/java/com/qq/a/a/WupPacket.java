/*
 * Wraps the named values of PacketValues in a RequestPacket that also carries a servant name,
 * function name, request id and version. encode() first serializes typedValues or plainValues,
 * chosen by that version, into the packet's sBuffer, then writes the whole packet behind a 4-byte
 * length. decode() reads the length, fills the packet from offset 4 and rebuilds the value maps
 * from sBuffer. The packet's iVersion steers both paths, and useVersion3() keeps it in step with
 * the parent's bytes-only mode.
 */
package com.qq.a.a;

import com.qq.taf.RequestPacket;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.StructUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class WupPacket extends PacketValues {

    /**
     * Holds the header fields and the encoded body; its iVersion is read by both encode() and
     * decode().
     */
    protected RequestPacket packet = new RequestPacket();
    /**
     * Set by decode() from the length prefix, which counts its own 4 bytes.
     */
    private int packetSize = 0;
    private int b_3 = 0;

    @Override
    public void put(String name, Object obj) {
        // A null name throws NullPointerException here, before the parent's null check can run.
        if (name.startsWith(".")) {
            throw new IllegalArgumentException("put name can not startwith . , now is " + name);
        }
        super.put(name, obj);
    }

    @Override
    public void useVersion3() {
        super.useVersion3();
        // Without this, encode() would still put typedValues in the body while the parent stores
        // values only in plainValues.
        this.packet.iVersion = (short) 3;
    }

    @Override
    public byte[] encode() {
        if (this.packet.iVersion == 2) {
            // Only version 2 requires both names to be non-empty; other versions turn null into an
            // empty string so the packet never writes a null name.
            if (this.packet.sServantName == null || this.packet.sServantName.equals("")) {
                throw new IllegalArgumentException("servantName can not is null");
            }
            if (this.packet.sFuncName == null || this.packet.sFuncName.equals("")) {
                throw new IllegalArgumentException("funcName can not is null");
            }
        } else {
            if (this.packet.sServantName == null) {
                this.packet.sServantName = "";
            }
            if (this.packet.sFuncName == null) {
                this.packet.sFuncName = "";
            }
        }
        TagOutputStream bodyOut = new TagOutputStream(0);
        bodyOut.setServerEncoding(this.encodingName);
        // Versions 1 and 2 put typedValues in the body, and every other version puts plainValues there.
        if (this.packet.iVersion == 2
                || this.packet.iVersion == 1) {
            bodyOut.write(this.typedValues, 0);
        } else {
            bodyOut.write(plainValues, 0);
        }
        packet.sBuffer = StructUtil.toBytes(bodyOut.getByteBuffer());

        TagOutputStream packetOut = new TagOutputStream(0);
        packetOut.setServerEncoding(encodingName);
        packet.writeTo(packetOut);
        byte[] bs = StructUtil.toBytes(packetOut.getByteBuffer());
        // The prefix counts itself: a 20-byte packet gives a 24-byte array whose first int is 24.
        ByteBuffer buf = ByteBuffer.allocate(bs.length + 4);//+4 for the length
        buf.putInt(bs.length + 4).put(bs);
        // array() returns the whole backing array, which the writes have exactly filled, so the
        // result does not depend on flip().
        buf.flip();
        return buf.array();
    }

    /**
     * Built on first use and shared by every packet; two threads may both build one, and either
     * map serves equally.
     */
    static volatile HashMap typedTemplate = null ;

    private void decodeTyped() {
        com.qq.taf.a.TagInputStream input = new com.qq.taf.a.TagInputStream(packet.sBuffer);
        input.setServerEncoding(super.encodingName);
        // The template's shape, name to {class name: bytes}, tells the reader how to decode each
        // entry.
        HashMap tpl = typedTemplate;
        if (tpl == null) {
            tpl = new HashMap();
            HashMap nullNestedMapCache = new HashMap();
            nullNestedMapCache.put("", (new byte[] {}));
            tpl.put("", nullNestedMapCache);
            typedTemplate = tpl;
        }
        this.typedValues = input.read(tpl, 0,
                false);
        this.decodedValues = new HashMap();
    }

    static volatile HashMap plainTemplate = null ;



    private void decodePlain() {
        com.qq.taf.a.TagInputStream input = new com.qq.taf.a.TagInputStream(packet.sBuffer);
        input.setServerEncoding(this.encodingName);
        HashMap tpl = plainTemplate;
        if (tpl == null) {
            tpl = new HashMap();
            tpl.put("", (new byte[] {}));
            plainTemplate = tpl;
        }
        this.plainValues = input.read(tpl, 0, false);
    }

    /**
     * Reverses encode(): the first 4 bytes are read big-endian into packetSize, and the packet is
     * decoded from offset 4.
     */
    @Override
    public void decode(byte[] buffer) {
        if (buffer.length < 4) {
            throw new IllegalArgumentException(
                    "decode package must include size head");
        }

        ByteBuffer bb = ByteBuffer.allocate(4);

        byte[] tmp = new byte[4];
        System.arraycopy(buffer, 0, tmp, 0, 4);
        bb.put(tmp).flip();
        // ByteBuffer reads big-endian by default, matching putInt in encode(); the value is stored
        // but not checked against the buffer length.
        this.packetSize = bb.getInt();
        try {
            com.qq.taf.a.TagInputStream input = new com.qq.taf.a.TagInputStream(buffer, 4);
            input.setServerEncoding(super.encodingName);
            packet.readFrom(input);
            // Version 3 bodies decode into plainValues; all other versions decode into typedValues,
            // with plainValues cleared and decodedValues reset to an empty map.
            if (packet.iVersion == 3) {
                decodePlain();
            } else {
                this.plainValues = null;
                decodeTyped();
            }
        } catch (Exception e) {
            // Failures from the header or the body are both rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public String getServantName() {
        return packet.sServantName;
    }

    public void setServantName(String ServantName) {
        packet.sServantName = ServantName;
    }

    public String getFuncName() {
        return packet.sFuncName;
    }

    public void setFuncName(String funcName) {
        packet.sFuncName = funcName;
    }

    public int getRequestId() {
        return packet.iRequestId;
    }

    public void setRequestId(int requestId) {
        packet.iRequestId = requestId;
    }

    /**
     * New packets default to version 2, so the names must be set before encode() is called.
     */
    public WupPacket() {
        packet.iVersion = 2;
    }
}
