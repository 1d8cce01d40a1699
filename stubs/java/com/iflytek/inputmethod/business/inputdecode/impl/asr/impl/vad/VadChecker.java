// Stand-in for the voice-activity detector (the real one is a native library that can't load
// here). It decides by loudness: a block of 16-bit PCM whose mean absolute sample passes a
// threshold is speech. checkVAD answers 5 when speech starts (its first byte in startByte), 8 when
// it has ended (EndBlocks quiet blocks after the last loud one, whose end is in endByte), 3 when
// nothing was said for NoSpeechBlocks blocks, else 0. Offsets count the bytes seen since reset.
package com.iflytek.inputmethod.business.inputdecode.impl.asr.impl.vad;

public class VadChecker {
    static final int THRESHOLD = 600;
    static final int END_BLOCKS = 4;
    static final int NO_SPEECH_BLOCKS = 40;

    public static class VadData {
        public int startByte = -1;
        public int endByte = -1;

        public void reset() {
            startByte = -1;
            endByte = -1;
        }
    }

    private long seen;
    private int speechStart = -1;
    private int lastLoudEnd = -1;
    private int quietBlocks;
    private int blocks;
    private boolean ended;

    public int checkVAD(byte[] data, int length, VadData out) {
        int blockStart = (int) seen;
        seen += length;
        blocks++;
        if (ended) {
            return 0;
        }
        boolean loud = meanAbs(data, length) >= THRESHOLD;
        if (speechStart < 0) {
            if (loud) {
                speechStart = blockStart;
                lastLoudEnd = (int) seen;
                out.startByte = speechStart;
                out.endByte = lastLoudEnd;
                return 5;
            }
            if (blocks >= NO_SPEECH_BLOCKS) {
                ended = true;
                return 3;
            }
            return 0;
        }
        if (loud) {
            lastLoudEnd = (int) seen;
            quietBlocks = 0;
            out.endByte = lastLoudEnd;
            return 0;
        }
        quietBlocks++;
        if (quietBlocks >= END_BLOCKS) {
            ended = true;
            out.startByte = speechStart;
            out.endByte = lastLoudEnd;
            return 8;
        }
        return 0;
    }

    public void reset() {
        seen = 0;
        speechStart = -1;
        lastLoudEnd = -1;
        quietBlocks = 0;
        blocks = 0;
        ended = false;
    }

    public void release() {
        reset();
    }

    private static int meanAbs(byte[] data, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] << 8));
            sum += Math.abs(sample);
        }
        return samples == 0 ? 0 : (int) (sum / samples);
    }
}
