/*
 * Turns a stream of PCM byte blocks into encoded frames on its own HandlerThread. submit posts
 * each block as message 1. encodeFrames cuts the stream into 640-byte frames, carrying an
 * incomplete frame over in frameBuffer and leftoverBytes to the next block, and passes each
 * non-null encoding to the EncodedDataListener on the worker thread. start and stop are
 * synchronized with the worker's teardown in message 2, which destroys the encoder only if start
 * has not set a new handler in the meantime.
 */
package com.tencent.yiya.voice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.yiya.media.SpeexEncoder;

public final class SpeexCompressor implements Handler.Callback {
    private static final int FRAME_SIZE = 640;

    private EncodedDataListener listener;
    private SpeexEncoder encoder;
    private Handler handler = null;
    private byte[] frameBuffer;
    private int leftoverBytes;

    public SpeexCompressor(EncodedDataListener listener) {
        this.listener = listener;
    }

    /**
     * True while blocks wait in the queue; the block being encoded doesn't count, because the
     * looper has already taken it off the queue.
     */
    public final boolean hasPendingMessages() {
        return handler != null && handler.hasMessages(1);
    }

    public final void submit(byte[] data, int len) {
        if (handler != null) {
            // The array is posted by reference, so the caller must not refill it before it is
            // encoded; len travels in arg2.
            handler.obtainMessage(1, 0, len, data).sendToTarget();
        }
    }

    public final void reset() {
        // Drops any partial frame and any queued blocks; a block that is already being encoded
        // still finishes.
        leftoverBytes = 0;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public final synchronized void start() {
        if (encoder == null) {
            encoder = new SpeexEncoder(1);
            encoder.setOptions(12, 0);
            encoder.setOptions(4, 5);
            encoder.setOptions(16, 2);
            encoder.setOptions(24, 16000);
            // The frame buffer is created with the encoder and discarded with it in message 2.
            frameBuffer = new byte[FRAME_SIZE];
        }
        if (handler == null) {
            HandlerThread thread = new HandlerThread("compress_thread");
            thread.start();

            handler = new Handler(thread.getLooper(), this);
        }
    }

    public final synchronized void stop() {
        reset();
        if (handler != null) {
            handler.sendEmptyMessage(2);
            // handler is set to null here so that message 2 can tell whether start ran again
            // before it was handled.
            handler = null;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                byte[] buffer = (byte[]) msg.obj;
                int bytes = msg.arg2;
                encodeFrames(buffer, bytes);
                break;
            case 2:
                synchronized (this) {
                    if (handler == null && encoder != null) {
                        encoder.destroy();
                        encoder = null;
                        frameBuffer = null;
                    }
                }
                // After this, start() creates a new thread, and a new encoder if this one was destroyed.
                Looper.myLooper().quit();
                break;
        }
        return true;
    }

    private void encodeFrames(byte[] data, int totalBytes) {
        int offset = 0;
        // If data is too short to complete the pending frame, it is appended and kept.
        if (leftoverBytes > 0) {
            // Takes just enough bytes to finish the pending frame, or all of data if data is
            // shorter.
            offset = Math.min(FRAME_SIZE - leftoverBytes, totalBytes);
            System.arraycopy(data, 0, frameBuffer, leftoverBytes, offset);
            if (leftoverBytes + offset < FRAME_SIZE) {
                leftoverBytes += offset;
                return;
            }

            // When a full 640 bytes were carried over, offset is 0 and the held frame is encoded
            // without reading from data.
            byte[] encoded = encoder.encode(frameBuffer);
            if (encoded != null) {
                listener.onEncoded(encoded, encoded.length);
            }
        }
        // The strict less-than keeps a final frame that ends exactly at totalBytes in the buffer.
        // With nothing carried over, 4800 bytes give seven frames and keep 320 bytes, while 1280
        // bytes give one frame and keep 640.
        while (offset + FRAME_SIZE < totalBytes) {
            System.arraycopy(data, offset, frameBuffer, 0, FRAME_SIZE);
            offset += FRAME_SIZE;

            byte[] encoded = encoder.encode(frameBuffer);
            if (encoded != null) {
                listener.onEncoded(encoded, encoded.length);
            }
        }
        // Between 0 and 640 here; it becomes the fill level of frameBuffer for the next call.
        leftoverBytes = totalBytes - offset;
        if (leftoverBytes > 0) {
            System.arraycopy(data, offset, frameBuffer, 0, leftoverBytes);
        }
    }
}
