/*
 * Events VadDetector sends from its worker: chunk volume, speech start and range, other detector
 * codes, and each chunk.
 */
package com.tencent.yiya.voice;

public abstract interface VadListener {
    public abstract void onVolume(int volume);

    public abstract void onSpeechStart();
    public abstract void onSpeechRange(int startByte, int endByte);
    public abstract void onVadEvent(int action);

    public abstract void onAudio(byte[] data, int sizeInBytes);
}
