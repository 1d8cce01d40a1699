/*
 * Static helpers that the stream structs use for field equality, ordering and hashing, and for
 * turning a ByteBuffer into a byte array. Hex-digit lookup tables are also built once at class
 * load.
 */
package com.qq.a.a;

import java.nio.ByteBuffer;

public final class StructUtil {
    private static final byte[] highDigits;
    private static final byte[] lowDigits;

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(byte a, byte b) {
        return a == b;
    }

    public static boolean equals(short a, short b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return a == b;
    }

    public static boolean equals(double a, double b) {
        return a == b;
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise the left object's equals
     * decides.
     */
    public static boolean equals(Object a, Object b) {
        return (a == null ? a == b : a.equals(b));
    }

    public static int compare(int a, int b) {
        return (a < b ? -1 : (a > b ? 1 : 0));
    }

    public static int compare(long a, long b) {
        return (a < b ? -1 : (a > b ? 1 : 0));
    }

    /**
     * Delegates to compareTo, so a null first argument throws NullPointerException.
     */
    public static int compare(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    public static int hash(int i) {
        return (int) i + 629;
    }

    /**
     * XORs the high 32 bits into the low 32 before adding 629; for i = 1L << 32, i >> 32 is 1, 1 ^
     * i truncates to int 1, and the result is 630.
     */
    public static int hash(long i) {
        return ((int) (i >> 32 ^ i)) + 629;
    }

    /**
     * Seeds with 17 and folds each element in as b * 37 + hashCode. An empty array gives 17, and
     * one element whose hashCode is 0 gives 17 * 37 = 629, the same as null.
     */
    private static int hash(Struct[] a) {
        if (a == null) {
            return 629;
        }
        int b = 17;
        for (int i = 0; i < a.length; i++) {
            b = b * 37 + a[i].hashCode();
        }
        return b;
    }

    /**
     * Null gives 629, a Struct keeps its own hashCode, other objects get +629, and arrays that are not
     * Struct[] all give 629.
     */
    public static int hash(Object o) {
        // Every path inside the loop returns, so its body runs exactly once.
        while (true) {
            if (o == null) {
                return 629;
            }
            if (!o.getClass().isArray()) {
                if (o instanceof Struct) {
                    return o.hashCode();
                } else {
                    return o.hashCode() + 629;
                }
            }
            if (o instanceof Struct[]) {
                return hash((Struct[]) o);
            } else { // arrays of any other element type hash to the default value
                return 629;
            }
        }
    }

    /**
     * Copies bytes 0 to position - 1 of the backing array, so a position of 3 yields 3 bytes; the
     * buffer must be array-backed for buf.array() to succeed.
     */
    public static byte[] toBytes(ByteBuffer buf) {
        byte[] tmp = new byte[buf.position()];
        System.arraycopy(buf.array(), 0, tmp, 0, tmp.length);
        return tmp;
    }

    static {
        byte digits[] = {(byte) '0', (byte) '1', (byte) '2', (byte) '3',
                (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
                (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'};
        byte high[] = new byte[256];
        byte low[] = new byte[256];
        // Each byte value gets its two hex characters: for 0xAB (171), 171 >>> 4 = 10 gives 'A'
        // and 171 & 0xF = 11 gives 'B'.
        for (int ix = 0; ix < 256; ix++) {
            high[ix] = digits[(ix >>> 4)];
            low[ix] = digits[(ix & 0xF)];
        }
        highDigits = high;
        lowDigits = low;
    }
}
