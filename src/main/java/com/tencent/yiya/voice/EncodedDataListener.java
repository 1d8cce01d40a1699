/*
 * Receives encoded frames from SpeexCompressor, each with its length in bytes.
 */
package com.tencent.yiya.voice;

public abstract interface EncodedDataListener {
    public abstract void onEncoded(byte[] encoded, int chunkSize);
}
