/*
 * Parses the tagged format into numbers, strings, byte arrays, structs, maps and lists from a
 * ByteBuffer whose position is the read cursor. Each typed read calls missing, which calls find to
 * scan forward to the wanted tag and record its type in lastType; the read then checks that type
 * and consumes the payload. Fields must be read in ascending tag order, because find never moves
 * backwards. Unwanted fields and whole containers are passed over by skip and toEnd, and
 * read(Object) dispatches on a template's run-time type so maps, lists and structs recurse.
 */
package com.qq.taf.a;

import com.qq.a.a.Struct;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Input stream of the wire format that com.qq.a.a.TagOutputStream writes. Each read looks for its
 * tag among the fields that follow, skipping the ones with smaller tags. A field that is missing
 * gives the caller's default for numbers and null for everything else, or an error when it is
 * required.
 */
public class TagInputStream {
    /**
     * Must match the codes in TagOutputStream; whole relies on BYTE through LONG being ordered by
     * width.
     */
    private static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5,
            STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11,
            ZERO = 12, SIMPLE_LIST = 13;

    /**
     * Wraps the caller's array, so changes to that array show through to later reads.
     */
    private ByteBuffer buffer;
    protected String encodingName = "UTF-8";
    /** Type of the field that the last successful lookup found. */
    private int lastType;

    /**
     * With no bytes every lookup fails, so reads return defaults or throw for required fields.
     */
    public TagInputStream() {
        buffer = ByteBuffer.allocate(0);
    }

    public TagInputStream(byte[] bs) {
        buffer = ByteBuffer.wrap(bs);
    }

    /**
     * Starts reading at pos, which lets a caller step over a prefix such as a four-byte length.
     */
    public TagInputStream(byte[] bs, int pos) {
        buffer = ByteBuffer.wrap(bs);
        buffer.position(pos);
    }

    public int setServerEncoding(String encoding) {
        encodingName = encoding;
        return 0;
    }

    /** Reads a head: returns {type, tag} and moves past it. */
    private int[] head() {
        // Byte 0x36 gives type 6 and tag 3; a high nibble of 15 means the tag is in the next byte,
        // so 0xF2 0x14 gives type 2 and tag 20.
        int first = buffer.get() & 0xFF;
        int tag = first >> 4;
        if (tag == 15) {
            tag = buffer.get() & 0xFF;
        }
        return new int[] {first & 0x0F, tag};
    }

    /**
     * Moves to the field with this tag in the current struct and leaves its type in lastType. Stops
     * before a larger tag or the struct's end.
     */
    private boolean find(int tag) {
        try {
            while (buffer.hasRemaining()) {
                int start = buffer.position();
                int[] hd = head();
                // Rewinding to start leaves a larger-tagged field or the end mark in place for a
                // later read or for toEnd; fields of smaller tag are consumed on the way.
                if (hd[0] == STRUCT_END || hd[1] > tag) {
                    buffer.position(start);
                    return false;
                }
                if (hd[1] == tag) {
                    lastType = hd[0];
                    return true;
                }
                skip(hd[0]);
            }
        } catch (BufferUnderflowException ex) {
            throw new RuntimeException("data is truncated", ex);
        }
        return false;
    }

    /**
     * Returns true only for an absent optional field, which the read turns into its default.
     */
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
        return new RuntimeException("type mismatch, tag: " + tag + ", type: " + lastType);
    }

    private void skip(int type) {
        switch (type) {
            case BYTE: buffer.position(buffer.position() + 1); break;
            case SHORT: buffer.position(buffer.position() + 2); break;
            case INT: case FLOAT: buffer.position(buffer.position() + 4); break;
            case LONG: case DOUBLE: buffer.position(buffer.position() + 8); break;
            case STRING1: buffer.position(buffer.position() + (buffer.get() & 0xFF)); break;
            case STRING4: buffer.position(buffer.position() + buffer.getInt()); break;
            case MAP: {
                // A map's count is itself an int field with tag 0, followed by a key and a value
                // per entry, each with its own head.
                int n = read(0, 0, true);
                for (int k = 0; k < n * 2; k++) {
                    skip(head()[0]);
                }
                break;
            }
            case LIST: {
                int n = read(0, 0, true);
                for (int k = 0; k < n; k++) {
                    skip(head()[0]);
                }
                break;
            }
            // Mirrors TagOutputStream.write(byte[]): the element-type head, then the count, then
            // that many raw bytes.
            case SIMPLE_LIST: {
                head();
                int n = read(0, 0, true);
                buffer.position(buffer.position() + n);
                break;
            }
            // A nested struct is skipped through its own end mark, so that mark does not end the
            // outer struct's scan.
            case STRUCT_BEGIN: toEnd(); break;
            case STRUCT_END: case ZERO: break;
            default: throw new RuntimeException("unknown type: " + type);
        }
    }

    /** Skips what is left of the current struct, its end mark included. */
    private void toEnd() {
        // Inner end marks are consumed by skip through STRUCT_BEGIN, so only this struct's own end
        // mark returns.
        while (true) {
            int[] hd = head();
            if (hd[0] == STRUCT_END) {
                return;
            }
            skip(hd[0]);
        }
    }

    public boolean read(boolean v, int tag, boolean required) {
        // Any nonzero byte reads as true.
        return read((byte) (v ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte v, int tag, boolean required) {
        return (byte) whole(v, tag, required, BYTE);
    }

    public short read(short v, int tag, boolean required) {
        return (short) whole(v, tag, required, SHORT);
    }

    public int read(int v, int tag, boolean required) {
        return (int) whole(v, tag, required, INT);
    }

    public long read(long v, int tag, boolean required) {
        return whole(v, tag, required, LONG);
    }

    /**
     * A whole number written in any type up to the widest one the caller's type holds
     * (TagOutputStream writes each number in the smallest type that fits it).
     */
    private long whole(long v, int tag, boolean required, int widest) {
        if (missing(tag, required)) {
            return v;
        }
        // ZERO is checked before the width test because its code 12 is above every width.
        if (lastType == ZERO) {
            return 0;
        }
        // A value wider than the caller's type is refused: a byte field holding a SHORT throws,
        // while an int field holding a BYTE reads it sign-extended; floats and doubles also fail,
        // their codes being above LONG.
        if (lastType > widest) {
            throw mismatch(tag);
        }
        switch (lastType) {
            case BYTE: return buffer.get();
            case SHORT: return buffer.getShort();
            case INT: return buffer.getInt();
            default: return buffer.getLong();
        }
    }

    public float read(float v, int tag, boolean required) {
        if (missing(tag, required)) {
            return v;
        }
        // Only ZERO and FLOAT are accepted; a DOUBLE is not narrowed.
        switch (lastType) {
            case ZERO: return 0;
            case FLOAT: return buffer.getFloat();
            default: throw mismatch(tag);
        }
    }

    public double read(double v, int tag, boolean required) {
        if (missing(tag, required)) {
            return v;
        }
        switch (lastType) {
            case ZERO: return 0;
            // A double field also accepts a FLOAT value, widened.
            case FLOAT: return buffer.getFloat();
            case DOUBLE: return buffer.getDouble();
            default: throw mismatch(tag);
        }
    }

    public String readString(int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        int len;
        if (lastType == STRING1) {
            len = buffer.get() & 0xFF;
        } else if (lastType == STRING4) {
            len = buffer.getInt();
        } else {
            throw mismatch(tag);
        }
        // A STRING4 length is a signed int, so it is checked against the remaining bytes before
        // any array is allocated.
        if (len < 0 || len > buffer.remaining()) {
            throw new RuntimeException("string length is out of range: " + len);
        }
        byte[] bytes = new byte[len];
        buffer.get(bytes);
        try {
            return new String(bytes, encodingName);
        } catch (java.io.UnsupportedEncodingException ex) {
            return new String(bytes);
        }
    }

    /**
     * The template only selects this overload; both the SIMPLE_LIST form and a LIST of byte fields
     * are accepted, and a missing optional field gives null.
     */
    public byte[] read(byte[] template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (lastType == SIMPLE_LIST) {
            head();
            int n = read(0, 0, true);
            if (n < 0 || n > buffer.remaining()) {
                throw new RuntimeException("byte array length is out of range: " + n);
            }
            byte[] bytes = new byte[n];
            buffer.get(bytes);
            return bytes;
        }
        if (lastType == LIST) {
            int n = read(0, 0, true);
            // Each byte in this form takes at least one head byte, so a count beyond the remaining
            // bytes is rejected before allocation.
            if (n < 0 || n > buffer.remaining()) {
                throw new RuntimeException("byte array length is out of range: " + n);
            }
            byte[] bytes = new byte[n];
            for (int k = 0; k < n; k++) {
                bytes[k] = read((byte) 0, 0, true);
            }
            return bytes;
        }
        throw mismatch(tag);
    }

    /**
     * Reads a struct of the template's class into a new instance.
     */
    public Struct read(Struct template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (lastType != STRUCT_BEGIN) {
            throw mismatch(tag);
        }
        Struct v;
        try {
            // The template supplies only its class, which needs an accessible no-argument
            // constructor; its field values are ignored.
            v = template.getClass().newInstance();
        } catch (Exception ex) {
            throw new RuntimeException("can not create " + template.getClass().getName(), ex);
        }
        v.readFrom(this);
        // Fields that readFrom did not ask for, and the end mark, are skipped here so the cursor
        // lands after the struct.
        toEnd();
        return v;
    }

    /**
     * Keys and values take the types of the template's first entry.
     */
    public HashMap read(Map template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (lastType != MAP) {
            throw mismatch(tag);
        }
        // The template must hold at least one entry, else next() throws; for a template {"": {"":
        // byte[]}} each value is read as a nested map of byte arrays.
        Map.Entry sample = (Map.Entry) template.entrySet().iterator().next();
        int n = read(0, 0, true);
        HashMap map = new HashMap();
        for (int k = 0; k < n; k++) {
            Object key = read(sample.getKey(), 0, true);
            Object value = read(sample.getValue(), 1, true);
            // A repeated key keeps the later value.
            map.put(key, value);
        }
        return map;
    }

    /**
     * Elements take the type of the template's first element.
     */
    public List readList(List template, int tag, boolean required) {
        if (missing(tag, required)) {
            return null;
        }
        if (lastType != LIST) {
            throw mismatch(tag);
        }
        // An empty template list throws from get(0).
        Object sample = template.get(0);
        int n = read(0, 0, true);
        ArrayList list = new ArrayList();
        for (int k = 0; k < n; k++) {
            list.add(read(sample, 0, true));
        }
        return list;
    }

    /**
     * Reads a value of the template's run-time type.
     */
    public Object read(Object template, int tag, boolean required) {
        // Number and Boolean templates pass 0 or false as the default, so a missing optional
        // number comes back as zero rather than null, while strings, arrays, structs, maps and
        // lists come back null; Map is tested before List, and other Collection templates throw.
        if (template instanceof Byte) {
            return Byte.valueOf(read((byte) 0, tag, required));
        } else if (template instanceof Boolean) {
            return Boolean.valueOf(read(false, tag, required));
        } else if (template instanceof Short) {
            return Short.valueOf(read((short) 0, tag, required));
        } else if (template instanceof Integer) {
            return Integer.valueOf(read(0, tag, required));
        } else if (template instanceof Long) {
            return Long.valueOf(read(0L, tag, required));
        } else if (template instanceof Float) {
            return Float.valueOf(read(0f, tag, required));
        } else if (template instanceof Double) {
            return Double.valueOf(read(0d, tag, required));
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return read((byte[]) template, tag, required);
        } else if (template instanceof Struct) {
            return read((Struct) template, tag, required);
        } else if (template instanceof Map) {
            return read((Map) template, tag, required);
        } else if (template instanceof List) {
            return readList((List) template, tag, required);
        }
        throw new IllegalArgumentException("can not read " + (template == null ? "null" : template.getClass().getName()));
    }
}
