/*
 * Regroups incoming PCM into 4800-byte chunks and runs voice activity detection on them on its own
 * HandlerThread. feed runs on the caller's thread: it fills a carry-over buffer and posts each
 * complete chunk as message 1. The worker reports the chunk's volume, passes the chunk to a lazily
 * created VadChecker, and updates the tracked speech start and end byte offsets from the result.
 * It then notifies the VadListener, and only after that forwards the chunk itself. reset and stop
 * post messages 2 and 3, so the checker is reset or released on the worker thread that uses it.
 */
package com.tencent.yiya.voice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.inputmethod.business.inputdecode.impl.asr.impl.vad.VadChecker;
import com.tencent.yiya.media.SpeexEncoder;

import qrom.component.log.QRomLog;

public class VadDetector
        implements Handler.Callback {
    private static final String tag = VadDetector.class.getSimpleName();
    private VadChecker.VadData vadData;
    private VadChecker checker;
    private Handler handler = null;
    /**
     * Holds fewer than 4800 bytes left over from the last feed; bufferedBytes is its fill level.
     */
    private byte[] buffer = null;
    private int bufferedBytes = 0;
    /**
     * Byte offsets reported by the checker; -1 means none has been seen since the last reset.
     */
    private int startByte = -1;
    private int endByte = -1;
    private VadListener listener = null;

    public VadDetector(VadListener l) {
        listener = l;
        buffer = new byte[4800];
    }

    public final int getStartByte() {
        return startByte;
    }

    /**
     * start() must have run first, because handler is used without a null check. For example, with
     * 3000 bytes buffered and len 2000, one chunk of the 3000 buffered bytes plus 1800 new bytes
     * is posted, and the last 200 bytes become the new buffer.
     */
    public final void feed(byte[] data, int len) {
        int offset = 0;
        while (bufferedBytes + len - offset >= 4800) {
            // A new array for each chunk, since it crosses to another thread and is later passed
            // on by reference.
            byte[] chunk = new byte[4800];
            if (bufferedBytes != 0) {
                System.arraycopy(buffer, 0, chunk, 0, bufferedBytes);
            }
            System.arraycopy(data, offset, chunk, bufferedBytes, 4800 - bufferedBytes);
            offset += 4800 - bufferedBytes;

            bufferedBytes = 0;
            handler.obtainMessage(1, chunk).sendToTarget();
        }
        if (offset < len) {
            System.arraycopy(data, offset, buffer, bufferedBytes, len - offset);
            bufferedBytes = len - offset + bufferedBytes;
        }
    }

    public final void reset() {
        bufferedBytes = 0;
        if (handler != null) {
            handler.sendEmptyMessage(2);
            // Queued chunks are dropped, while the checker reset itself runs later on the worker
            // thread.
            handler.removeMessages(1);
        }
    }

    public final void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("YiyaDetector", 10);
            thread.start();
            handler = new Handler(thread.getLooper(), this);
        }
    }

    private void ensureChecker() {
        // Created on the worker thread at the first chunk, and created again after stop has
        // released it.
        if (checker == null) {
            checker = new VadChecker();
            vadData = new VadChecker.VadData();
        }
    }

    public final void stop() {
        if (handler != null) {
            handler.removeMessages(1);
            // Message 3 quits the looper, so chunks posted after it are not handled.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                byte[] data = (byte[]) msg.obj;

                // The listener gets the events for a chunk before it gets the chunk's audio.
                processFrame(data);

                if (listener != null) {
                    // The length is fixed at 4800 because every chunk that feed builds is full.
                    listener.onAudio(data, 4800);
                }
                break;
            case 2:
                if (checker != null) {
                    startByte = -1;
                    endByte = -1;
                    checker.reset();
                }
                break;
            case 3:
                if (checker != null) {
                    try {
                        checker.release();
                    } catch (Exception e) {
                        QRomLog.e(tag, e);
                    }
                    checker = null;
                    vadData = null;
                }
                handler.getLooper().quit();
                // A later start() sees handler as null and creates a fresh thread.
                handler = null;
                break;
        }
        return true;
    }

    private void processFrame(byte[] data) {
        if (listener != null) {
            int volume = SpeexEncoder.getVolumePower(data, 0, 4800);
            listener.onVolume(volume);
        }

        ensureChecker();
        // The same vadData object is reused and cleared before each check.
        vadData.reset();
        int action = checker.checkVAD(data, 4800, vadData);
        // endByte only grows until message 2 sets it back to -1.
        if (vadData.endByte > endByte) {
            endByte = vadData.endByte;
        }
        int result = action;
        // Codes are handled as the checker returns them; codes not listed here trigger no
        // callback.
        switch (result) {
            case 5:
                startByte = vadData.startByte;
                if (listener != null) {
                    listener.onSpeechStart();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            // These codes reach the listener unchanged through onVadEvent.
            case 10:
                if (listener != null) {
                    listener.onVadEvent(result);
                }
                break;
            case 7:
                startByte = vadData.startByte;
                // Records the start without notifying the listener.
                break;
            case 8:
                if (listener != null) {
                    // Reports the range using the largest end seen so far.
                    listener.onSpeechRange(startByte, endByte);
                }
                break;
            case 9:
                startByte = vadData.startByte;
                // Both ends come from this check and replace the tracked ones.
                endByte = vadData.endByte;
                if (listener != null) {
                    listener.onSpeechRange(startByte, endByte);
                }
                break;
        }
    }
}
