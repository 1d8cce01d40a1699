/*
 * Receives VoiceManager's results: volume, status codes, record and speech start, and the packed
 * encoded audio.
 */
package com.tencent.yiya.voice;

public abstract interface VoiceCallback {
    public abstract void onVolume(int volume);

    public abstract void onStatus(int status);

    public abstract void onRecordStart();

    public abstract void onSpeechStart();

    public abstract void onAudioChunk(byte[] data);
}
