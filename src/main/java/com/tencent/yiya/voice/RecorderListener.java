/*
 * AudioRecorder's callbacks for captured audio blocks and for stop, error and timeout.
 */
package com.tencent.yiya.voice;

public abstract interface RecorderListener {
    public abstract void onAudioData(byte[] data, int sizeInBytes);

    public abstract void onStopped();

    public abstract void onError();

    public abstract void onTimeout();
}
