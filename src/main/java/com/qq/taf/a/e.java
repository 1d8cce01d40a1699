package com.qq.taf.a;

import com.qq.a.a.h;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Input stream of the wire format that com.qq.a.a.g writes. Each read looks for its tag among the
 * fields that follow, skipping the ones with smaller tags. A field that is missing gives the
 * caller's default for numbers and null for everything else, or an error when it is required.
 */
public class e {
    private static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5,
            STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11,
            ZERO = 12, SIMPLE_LIST = 13;

    private ByteBuffer a;
    protected String b = "UTF-8";
    /** Type of the field that the last successful lookup found. */
    private int c;

    public e() {
        a = ByteBuffer.allocate(0);
    }

    public e(byte[] bs) {
        a = ByteBuffer.wrap(bs);
    }

    public e(byte[] bs, int pos) {
        a = ByteBuffer.wrap(bs);
        a.position(pos);
    }

    public int a(String encoding) {
        b = encoding;
        return 0;
    }

    /** Reads a head: returns {type, tag} and moves past it. */
    private int[] head() {
        int first = a.get() & 0xFF;
        int tag = first >> 4;
        if (tag == 15) {
            tag = a.get() & 0xFF;
        }
        return new int[] {first & 0x0F, tag};
    }

    /**
     * Moves to the field with this tag in the current struct and leaves its type in c. Stops
     * before a larger tag or the struct's end.
     */
    private boolean find(int tag) {
        try {
            while (a.hasRemaining()) {
                int start = a.position();
                int[] hd = head();
                if (hd[0] == STRUCT_END || hd[1] > tag) {
                    a.position(start);
                    return false;
                }
                if (hd[1] == tag) {
                    c = hd[0];
                    return true;
                }
                skip(hd[0]);
            }
        } catch (BufferUnderflowException ex) {
            throw new RuntimeException("data is truncated", ex);
        }
        return false;
    }

    private boolean missing(int tag, boolean required) {
        if (find(tag)) {
            return false;
        }
        if (required) {
            throw new RuntimeException("require field not exist, tag: " + tag);
        }
        return true;
    }

    private RuntimeException mismatch(int tag) {
        return new RuntimeException("type mismatch, tag: " + tag + ", type: " + c);
    }

    private void skip(int type) {
        switch (type) {
            case BYTE: a.position(a.position() + 1); break;
            case SHORT: a.position(a.position() + 2); break;
            case INT: case FLOAT: a.position(a.position() + 4); break;
            case LONG: case DOUBLE: a.position(a.position() + 8); break;
            case STRING1: a.position(a.position() + (a.get() & 0xFF)); break;
            case STRING4: a.position(a.position() + a.getInt()); break;
            case MAP: {
                int n = a(0, 0, true);
                for (int k = 0; k < n * 2; k++) {
                    skip(head()[0]);
                }
                break;
            }
            case LIST: {
                int n = a(0, 0, true);
                for (int k = 0; k < n; k++) {
                    skip(head()[0]);
                }
                break;
            }
            case SIMPLE_LIST: {
                head();
                int n = a(0, 0, true);
                a.position(a.position() + n);
                break;
            }
            case STRUCT_BEGIN: toEnd(); break;
            case STRUCT_END: case ZERO: break;
            default: throw new RuntimeException("unknown type: " + type);
        }
    }

    /** Skips what is left of the current struct, its end mark included. */
    private void toEnd() {
        while (true) {
            int[] hd = head();
            if (hd[0] == STRUCT_END) {
                return;
            }
            skip(hd[0]);
        }
    }

    public boolean a(boolean v, int tag, boolean required) {
        return a((byte) (v ? 1 : 0), tag, required) != 0;
    }

    public byte a(byte v, int tag, boolean required) {
        return (byte) whole(v, tag, required, BYTE);
    }

    public short a(short v, int tag, boolean required) {
        return (short) whole(v, tag, required, SHORT);
    }

    public int a(int v, int tag, boolean required) {
        return (int) whole(v, tag, required, INT);
    }

    public long a(long v, int tag, boolean required) {
        return whole(v, tag, required, LONG);
    }

    /**
     * A whole number written in any type up to the widest one the caller's type holds (g writes
     * each number in the smallest type that fits it).
     */
    private long whole(long v, int tag, boolean required, int widest) {
        if (missing(tag, required)) {
            return v;
        }
        if (c == ZERO) {
            return 0;
        }
        if (c > widest) {
            throw mismatch(tag);
        }
        switch (c) {
            case BYTE: return a.get();
            case SHORT: return a.getShort();
            case INT: return a.getInt();
            default: return a.getLong();
        }
    }

    public float a(float v, int tag, boolean required) {
        if (missing(tag, required)) {
            return v;
        }
        switch (c) {
            case ZERO: return 0;
            case FLOAT: return a.getFloat();
            default: throw mismatch(tag);
        }
    }

    public double a(double v, int tag, boolean required) {
        if (missing(tag, required)) {
            return v;
        }
        switch (c) {
            case ZERO: return 0;
            case FLOAT: return a.getFloat();
            case DOUBLE: return a.getDouble();
            default: throw mismatch(tag);
        }
    }

    public String a(int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        int len;
        if (c == STRING1) {
            len = a.get() & 0xFF;
        } else if (c == STRING4) {
            len = a.getInt();
        } else {
            throw mismatch(tag);
        }
        if (len < 0 || len > a.remaining()) {
            throw new RuntimeException("string length is out of range: " + len);
        }
        byte[] bytes = new byte[len];
        a.get(bytes);
        try {
            return new String(bytes, b);
        } catch (java.io.UnsupportedEncodingException ex) {
            return new String(bytes);
        }
    }

    public byte[] a(byte[] template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (c == SIMPLE_LIST) {
            head();
            int n = a(0, 0, true);
            if (n < 0 || n > a.remaining()) {
                throw new RuntimeException("byte array length is out of range: " + n);
            }
            byte[] bytes = new byte[n];
            a.get(bytes);
            return bytes;
        }
        if (c == LIST) {
            int n = a(0, 0, true);
            if (n < 0 || n > a.remaining()) {
                throw new RuntimeException("byte array length is out of range: " + n);
            }
            byte[] bytes = new byte[n];
            for (int k = 0; k < n; k++) {
                bytes[k] = a((byte) 0, 0, true);
            }
            return bytes;
        }
        throw mismatch(tag);
    }

    /**
     * Reads a struct of the template's class into a new instance.
     */
    public h a(h template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (c != STRUCT_BEGIN) {
            throw mismatch(tag);
        }
        h v;
        try {
            v = template.getClass().newInstance();
        } catch (Exception ex) {
            throw new RuntimeException("can not create " + template.getClass().getName(), ex);
        }
        v.readFrom(this);
        toEnd();
        return v;
    }

    /**
     * Keys and values take the types of the template's first entry.
     */
    public HashMap a(Map template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (c != MAP) {
            throw mismatch(tag);
        }
        Map.Entry sample = (Map.Entry) template.entrySet().iterator().next();
        int n = a(0, 0, true);
        HashMap map = new HashMap();
        for (int k = 0; k < n; k++) {
            Object key = a(sample.getKey(), 0, true);
            Object value = a(sample.getValue(), 1, true);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Elements take the type of the template's first element.
     */
    public List a_5(List template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (c != LIST) {
            throw mismatch(tag);
        }
        Object sample = template.get(0);
        int n = a(0, 0, true);
        ArrayList list = new ArrayList();
        for (int k = 0; k < n; k++) {
            list.add(a(sample, 0, true));
        }
        return list;
    }

    /**
     * Reads a value of the template's run-time type.
     */
    public Object a(Object template, int tag, boolean required) {
        if (template instanceof Byte) {
            return Byte.valueOf(a((byte) 0, tag, required));
        } else if (template instanceof Boolean) {
            return Boolean.valueOf(a(false, tag, required));
        } else if (template instanceof Short) {
            return Short.valueOf(a((short) 0, tag, required));
        } else if (template instanceof Integer) {
            return Integer.valueOf(a(0, tag, required));
        } else if (template instanceof Long) {
            return Long.valueOf(a(0L, tag, required));
        } else if (template instanceof Float) {
            return Float.valueOf(a(0f, tag, required));
        } else if (template instanceof Double) {
            return Double.valueOf(a(0d, tag, required));
        } else if (template instanceof String) {
            return a(tag, required);
        } else if (template instanceof byte[]) {
            return a((byte[]) template, tag, required);
        } else if (template instanceof h) {
            return a((h) template, tag, required);
        } else if (template instanceof Map) {
            return a((Map) template, tag, required);
        } else if (template instanceof List) {
            return a_5((List) template, tag, required);
        }
        throw new IllegalArgumentException("can not read " + (template == null ? "null" : template.getClass().getName()));
    }
}
