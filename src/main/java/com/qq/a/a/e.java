package com.qq.a.a;

import com.qq.taf.RequestPacket;
import com.qq.a.a.g;
import com.qq.a.a.i;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Packet codec: an int length prefix, then a RequestPacket whose sBuffer holds the encoded body.
 */
public final class e extends d {

    protected RequestPacket a_7 = new RequestPacket();
    private int a_5 = 0;
    private int b_3 = 0;

    /**
     * Names that start with "." are rejected before the parent class stores the value.
     */
    @Override
    public void a(String name, Object obj) {
        if (name.startsWith(".")) {
            throw new IllegalArgumentException("put name can not startwith . , now is " + name);
        }
        super.a(name, obj);
    }

    /**
     * Switches the packet to version 3 after the parent's own step has run.
     */
    @Override
    public void a_3() {
        super.a_3();
        this.a_7.iVersion = (short) 3;
    }

    /**
     * Version 2 demands non-empty servant and function names; any other version turns a null name
     * into "".
     */
    @Override
    public byte[] a() {
        if (this.a_7.iVersion == 2) {
            if (this.a_7.sServantName == null || this.a_7.sServantName.equals("")) {
                throw new IllegalArgumentException("servantName can not is null");
            }
            if (this.a_7.sFuncName == null || this.a_7.sFuncName.equals("")) {
                throw new IllegalArgumentException("funcName can not is null");
            }
        } else {
            if (this.a_7.sServantName == null) {
                this.a_7.sServantName = "";
            }
            if (this.a_7.sFuncName == null) {
                this.a_7.sFuncName = "";
            }
        }
        g bodyOut = new g(0);
        bodyOut.a(this.a_3);
        // Versions 1 and 2 put field a in the body, and every other version puts c there.
        if (this.a_7.iVersion == 2
                || this.a_7.iVersion == 1) {
            bodyOut.a(this.a, 0);
        } else {
            bodyOut.a(c, 0);
        }
        a_7.sBuffer = i.a(bodyOut.a());

        g packetOut = new g(0);
        packetOut.a(a_3);
        a_7.writeTo(packetOut);
        byte[] bs = i.a(packetOut.a());
        // The prefix counts its own 4 bytes: a 100-byte packet is sent as 104 bytes with prefix
        // 104, big-endian.
        ByteBuffer buf = ByteBuffer.allocate(bs.length + 4);//+4 for the length
        buf.putInt(bs.length + 4).put(bs);
        buf.flip();
        return buf.array();
    }

    /**
     * Built on first decode and shared by all instances.
     */
    static volatile HashMap e = null ;

    private void c() {
        com.qq.taf.a.e input = new com.qq.taf.a.e(a_7.sBuffer);
        input.a(super.a_3);
        HashMap tpl = e;
        if (tpl == null) {
            tpl = new HashMap();
            HashMap nullNestedMapCache = new HashMap();
            nullNestedMapCache.put("", (new byte[] {}));
            tpl.put("", nullNestedMapCache);
            e = tpl;
        }
        this.a = input.a(tpl, 0,
                false);
        this.b = new HashMap();
    }

    static volatile HashMap d = null ;



    private void b() {
        com.qq.taf.a.e input = new com.qq.taf.a.e(a_7.sBuffer);
        input.a(this.a_3);
        HashMap tpl = d;
        if (tpl == null) {
            tpl = new HashMap();
            tpl.put("", (new byte[] {}));
            d = tpl;
        }
        this.c = input.a(tpl, 0, false);
    }

    /**
     * Reverses a(): the first 4 bytes are read big-endian into a_5, and the packet is decoded from
     * offset 4.
     */
    @Override
    public void a(byte[] buffer) {
        if (buffer.length < 4) {
            throw new IllegalArgumentException(
                    "decode package must include size head");
        }

        ByteBuffer bb = ByteBuffer.allocate(4);

        byte[] tmp = new byte[4];
        System.arraycopy(buffer, 0, tmp, 0, 4);
        bb.put(tmp).flip();
        this.a_5 = bb.getInt();
        try {
            com.qq.taf.a.e input = new com.qq.taf.a.e(buffer, 4);
            input.a(super.a_3);
            a_7.readFrom(input);
            // Version 3 bodies decode into c; all other versions decode into a, with c cleared and
            // b reset to an empty map.
            if (a_7.iVersion == 3) {
                b();
            } else {
                this.c = null;
                c();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String a_5() {
        return a_7.sServantName;
    }

    public void b(String ServantName) {
        a_7.sServantName = ServantName;
    }

    public String b_3() {
        return a_7.sFuncName;
    }

    public void c(String funcName) {
        a_7.sFuncName = funcName;
    }

    public int a_6() {
        return a_7.iRequestId;
    }

    public void a(int requestId) {
        a_7.iRequestId = requestId;
    }

    /**
     * New packets default to version 2, so the names must be set before a() is called.
     */
    public e() {
        a_7.iVersion = 2;
    }
}
