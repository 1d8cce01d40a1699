/*
 * Serializes numbers, strings, byte arrays, collections, maps and structs into a growing
 * ByteBuffer in the tagged format that TagInputStream reads. Each typed write emits a head through
 * writeHead and then its payload, calling reserve first so the buffer grows as needed.
 * write(Object) dispatches on run-time type, and containers and structs recurse into it; callers
 * then take getByteBuffer() and copy up to its position.
 */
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
public class TagOutputStream {
    /**
     * Type codes fill the low four bits of a head and must match the codes in TagInputStream.
     */
    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12,
            SIMPLE_LIST = 13;

    /**
     * Replaced by reserve when it grows, so getByteBuffer must be called after the last write, not
     * before.
     */
    private ByteBuffer buffer;
    protected String encodingName = "UTF-8";

    public TagOutputStream(int capacity) {
        buffer = ByteBuffer.allocate(capacity > 0 ? capacity : 128);
    }

    public TagOutputStream() {
        this(128);
    }

    public int setServerEncoding(String encoding) {
        encodingName = encoding;
        return 0;
    }

    /**
     * The buffer itself: its position is the count of bytes written.
     */
    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    /**
     * Growth doubles the sum of old capacity and request: capacity 128 needing 40 more gives 336;
     * only bytes up to position are copied.
     */
    private void reserve(int len) {
        if (buffer.remaining() < len) {
            ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + len) * 2);
            bigger.put(buffer.array(), 0, buffer.position());
            buffer = bigger;
        }
    }

    void writeHead(byte type, int tag) {
        // Tag 15 is kept as the escape value in the high nibble, so tag 3 with STRING1 is the byte
        // 0x36 while tag 20 with INT becomes 0xF2 then 0x14.
        if (tag < 15) {
            reserve(1);
            buffer.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            reserve(2);
            buffer.put((byte) (0xF0 | type));
            buffer.put((byte) tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        // Zero costs only the head; the reader maps ZERO back to 0 for any number type.
        if (v == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            reserve(1);
            buffer.put(v);
        }
    }

    public void write(short v, int tag) {
        // Each wider writer narrows into the next one when the value fits, so the long 100 ends as
        // BYTE with one payload byte and 300 as SHORT with two.
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            write((byte) v, tag);
        } else {
            writeHead(SHORT, tag);
            reserve(2);
            buffer.putShort(v);
        }
    }

    public void write(int v, int tag) {
        if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            write((short) v, tag);
        } else {
            writeHead(INT, tag);
            reserve(4);
            buffer.putInt(v);
        }
    }

    public void write(long v, int tag) {
        if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            write((int) v, tag);
        } else {
            writeHead(LONG, tag);
            reserve(8);
            buffer.putLong(v);
        }
    }

    /**
     * Floating values are never narrowed and always carry four or eight bytes, even for zero.
     */
    public void write(float v, int tag) {
        writeHead(FLOAT, tag);
        reserve(4);
        buffer.putFloat(v);
    }

    public void write(double v, int tag) {
        writeHead(DOUBLE, tag);
        reserve(8);
        buffer.putDouble(v);
    }

    public void write(String v, int tag) {
        byte[] bytes;
        try {
            bytes = v.getBytes(encodingName);
        } catch (java.io.UnsupportedEncodingException ex) {
            bytes = v.getBytes();
        }
        // The limit is on encoded bytes, not characters: a 300-byte string gets a STRING4 head and
        // a four-byte length.
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            reserve(4 + bytes.length);
            buffer.putInt(bytes.length);
        } else {
            writeHead(STRING1, tag);
            reserve(1 + bytes.length);
            buffer.put((byte) bytes.length);
        }
        buffer.put(bytes);
    }

    public void write(byte[] v, int tag) {
        // The inner head with tag 0 marks the element type and carries no value; the count follows
        // as an int field with tag 0, then the raw bytes, so {1, 2} at tag 4 gives 4D 00 00 02 01
        // 02.
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(v.length, 0);
        reserve(v.length);
        buffer.put(v);
    }

    public void write(Collection v, int tag) {
        writeHead(LIST, tag);
        // A null collection is written as an empty list; elements all use tag 0.
        write(v == null ? 0 : v.size(), 0);
        if (v != null) {
            for (Object o : v) {
                write(o, 0);
            }
        }
    }

    public void write(Map v, int tag) {
        writeHead(MAP, tag);
        write(v == null ? 0 : v.size(), 0);
        if (v != null) {
            Iterator it = v.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                write(entry.getKey(), 0);
                // Keys take tag 0 and values tag 1, in the map's iteration order, as
                // TagInputStream.read(Map) expects.
                write(entry.getValue(), 1);
            }
        }
    }

    public void write(Struct v, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        v.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /**
     * Writes a value whose type is known only at run time.
     */
    public void write(Object v, int tag) {
        // Byte and Boolean both become a byte field, so the reader cannot tell them apart; Map is
        // tested before Collection, and null or unlisted types such as Character throw.
        if (v instanceof Byte) {
            write(((Byte) v).byteValue(), tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Short) {
            write(((Short) v).shortValue(), tag);
        } else if (v instanceof Integer) {
            write(((Integer) v).intValue(), tag);
        } else if (v instanceof Long) {
            write(((Long) v).longValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Map) {
            write((Map) v, tag);
        } else if (v instanceof Collection) {
            write((Collection) v, tag);
        } else if (v instanceof Struct) {
            write((Struct) v, tag);
        } else {
            throw new IllegalArgumentException("can not write " + (v == null ? "null" : v.getClass().getName()));
        }
    }
}
