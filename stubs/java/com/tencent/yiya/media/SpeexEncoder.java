// Stand-in for the speech codec's Java face (the real one is a native speex library that can't
// load here). It compresses each 640-byte frame of 16 kHz 16-bit mono PCM for real, in a simpler
// way: every second sample (8 kHz), mu-law coded, one byte each, so 160 bytes a frame. The options
// are kept but change nothing.
package com.tencent.yiya.media;

public class SpeexEncoder {
    private final int mode;
    private final int[] options = new int[32];
    private boolean destroyed;

    public SpeexEncoder(int mode) {
        this.mode = mode;
    }

    public void setOptions(int option, int value) {
        if (option >= 0 && option < options.length) {
            options[option] = value;
        }
    }

    /** One frame of little-endian 16-bit samples in, its coded bytes out (null once destroyed). */
    public byte[] encode(byte[] frame) {
        if (destroyed) {
            return null;
        }
        int samples = frame.length / 2;
        byte[] out = new byte[samples / 2];
        for (int i = 0; i < out.length; i++) {
            int at = i * 4;
            short sample = (short) ((frame[at] & 0xff) | (frame[at + 1] << 8));
            out[i] = muLaw(sample);
        }
        return out;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The loudness of little-endian 16-bit samples, 0 to 100 (from their mean absolute value). */
    public static int getVolumePower(byte[] data, int offset, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            int at = offset + i * 2;
            short sample = (short) ((data[at] & 0xff) | (data[at + 1] << 8));
            sum += Math.abs(sample);
        }
        if (samples == 0) {
            return 0;
        }
        return (int) Math.min(100, sum / samples * 100 / 8192);
    }

    private static byte muLaw(short pcm) {
        int sign = (pcm >> 8) & 0x80;
        int magnitude = sign != 0 ? -pcm : pcm;
        if (magnitude > 32635) {
            magnitude = 32635;
        }
        magnitude += 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
