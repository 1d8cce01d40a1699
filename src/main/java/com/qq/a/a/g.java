package com.qq.a.a;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Output stream of the wire format. Each field starts with a head: one byte (tag << 4 | type) for
 * tags below 15, else (0xF0 | type) and the tag in a second byte. Whole numbers take the smallest
 * type that holds them, and zero takes no bytes at all.
 */
public class g {
    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12,
            SIMPLE_LIST = 13;

    private ByteBuffer a;
    protected String b = "UTF-8";

    public g(int capacity) {
        a = ByteBuffer.allocate(capacity > 0 ? capacity : 128);
    }

    public g() {
        this(128);
    }

    public int a(String encoding) {
        b = encoding;
        return 0;
    }

    /**
     * The buffer itself: its position is the count of bytes written.
     */
    public ByteBuffer a() {
        return a;
    }

    private void c(int len) {
        if (a.remaining() < len) {
            ByteBuffer bigger = ByteBuffer.allocate((a.capacity() + len) * 2);
            bigger.put(a.array(), 0, a.position());
            a = bigger;
        }
    }

    void b(byte type, int tag) {
        if (tag < 15) {
            c(1);
            a.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            c(2);
            a.put((byte) (0xF0 | type));
            a.put((byte) tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void a(boolean v, int tag) {
        a((byte) (v ? 1 : 0), tag);
    }

    public void a(byte v, int tag) {
        if (v == 0) {
            b(ZERO, tag);
        } else {
            b(BYTE, tag);
            c(1);
            a.put(v);
        }
    }

    public void a(short v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            a((byte) v, tag);
        } else {
            b(SHORT, tag);
            c(2);
            a.putShort(v);
        }
    }

    public void a(int v, int tag) {
        if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            a((short) v, tag);
        } else {
            b(INT, tag);
            c(4);
            a.putInt(v);
        }
    }

    public void a(long v, int tag) {
        if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            a((int) v, tag);
        } else {
            b(LONG, tag);
            c(8);
            a.putLong(v);
        }
    }

    public void a(float v, int tag) {
        b(FLOAT, tag);
        c(4);
        a.putFloat(v);
    }

    public void a(double v, int tag) {
        b(DOUBLE, tag);
        c(8);
        a.putDouble(v);
    }

    public void a(String v, int tag) {
        byte[] bytes;
        try {
            bytes = v.getBytes(b);
        } catch (java.io.UnsupportedEncodingException ex) {
            bytes = v.getBytes();
        }
        if (bytes.length > 255) {
            b(STRING4, tag);
            c(4 + bytes.length);
            a.putInt(bytes.length);
        } else {
            b(STRING1, tag);
            c(1 + bytes.length);
            a.put((byte) bytes.length);
        }
        a.put(bytes);
    }

    public void a(byte[] v, int tag) {
        b(SIMPLE_LIST, tag);
        b(BYTE, 0);
        a(v.length, 0);
        c(v.length);
        a.put(v);
    }

    public void a(Collection v, int tag) {
        b(LIST, tag);
        a(v == null ? 0 : v.size(), 0);
        if (v != null) {
            for (Object o : v) {
                a(o, 0);
            }
        }
    }

    public void a(Map v, int tag) {
        b(MAP, tag);
        a(v == null ? 0 : v.size(), 0);
        if (v != null) {
            Iterator it = v.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                a(entry.getKey(), 0);
                a(entry.getValue(), 1);
            }
        }
    }

    public void a(h v, int tag) {
        b(STRUCT_BEGIN, tag);
        v.writeTo(this);
        b(STRUCT_END, 0);
    }

    /**
     * Writes a value whose type is known only at run time.
     */
    public void a(Object v, int tag) {
        if (v instanceof Byte) {
            a(((Byte) v).byteValue(), tag);
        } else if (v instanceof Boolean) {
            a(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Short) {
            a(((Short) v).shortValue(), tag);
        } else if (v instanceof Integer) {
            a(((Integer) v).intValue(), tag);
        } else if (v instanceof Long) {
            a(((Long) v).longValue(), tag);
        } else if (v instanceof Float) {
            a(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            a(((Double) v).doubleValue(), tag);
        } else if (v instanceof String) {
            a((String) v, tag);
        } else if (v instanceof byte[]) {
            a((byte[]) v, tag);
        } else if (v instanceof Map) {
            a((Map) v, tag);
        } else if (v instanceof Collection) {
            a((Collection) v, tag);
        } else if (v instanceof h) {
            a((h) v, tag);
        } else {
            throw new IllegalArgumentException("can not write " + (v == null ? "null" : v.getClass().getName()));
        }
    }
}
