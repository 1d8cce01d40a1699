/*
 * Captures 16 kHz mono 16-bit PCM on a dedicated HandlerThread and hands each block to a
 * RecorderListener. prepare must run first: it creates the AudioRecord, the worker handler and a
 * main-looper handler. startCapture, releaseRecord and quitThread then post codes 1, 2 and 4 to
 * the worker. Code 1 blocks the worker in a read loop until stopLoop clears the volatile recording
 * flag, a read fails, or the 30-second timeout fires. The timeout is posted as code 3 to the main
 * looper, because the worker is busy, so the same handleMessage runs on two threads.
 */
package com.tencent.yiya.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class AudioRecorder implements Handler.Callback {
    private AudioRecord audioRecord;
    private volatile boolean recording;
    /**
     * Computed once for the format the recorder uses; it also sizes each read buffer.
     */
    private static final int bufferSize = AudioRecord.getMinBufferSize(16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private final RecorderListener callback;
    private Handler workHandler, timeoutHandler;

    public AudioRecorder(RecorderListener callback) {
        this.callback = callback;
    }

    public final void startCapture() {
        // Does nothing if prepare hasn't run or failed to build the AudioRecord.
        if (audioRecord != null && workHandler != null) {
            workHandler.sendEmptyMessage(1);
        }
    }

    public final void stopLoop() {
        recording = false;
        if (workHandler != null) {
            // Removes a capture that has not started yet; a running loop ends only through the
            // flag above.
            workHandler.removeMessages(1);
        }
    }

    public final void releaseRecord() {
        stopLoop();
        // Code 2 is queued behind any running capture, so the release waits until that loop has
        // returned.
        if (workHandler != null && audioRecord != null) {
            workHandler.sendEmptyMessage(2);
        }
    }

    public final void prepare() {
        if (audioRecord == null) {
            try {
                audioRecord = new AudioRecord(1, 16000,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                // On failure audioRecord stays null, so startCapture and code 1 do nothing.
                this.callback.onError();
            }
        }
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("YiyaRecorder", 10);
            thread.start();
            workHandler = new Handler(thread.getLooper(), this);
        }
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper(), this);
        }
    }

    public final void quitThread() {
        if (workHandler != null) {
            // Code 4 releases the recorder and quits the worker looper; workHandler becomes null
            // there, so a later prepare starts a new thread.
            workHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (audioRecord != null) {
                    // One array is reused for every read, so onAudioData must use or copy the
                    // bytes before it returns.
                    byte[] data = new byte[bufferSize];
                    recording = true;
                    // Caps one capture at 30 seconds; the finally block cancels the timeout when
                    // the loop ends earlier.
                    timeoutHandler.sendEmptyMessageDelayed(3, 30000L);
                    try {
                        audioRecord.startRecording();
                        // The first 1280 bytes (640 samples, or 40 ms in this format) are read and
                        // never passed on.
                        audioRecord.read(data, 0, 1280);
                        while (recording) {
                            int len = audioRecord.read(data, 0, data.length);
                            // Zero bytes or the negative codes -3 and -2 end the capture as a
                            // stop; any other length is passed to the listener as it is.
                            if ((len == -3) || (len == -2) || (len == 0)) {
                                this.callback.onStopped();
                                // releaseRecord queues code 2, which runs on this same thread
                                // after the return.
                                releaseRecord();
                                // a failed read skips stop()
                                return true;
                            }
                            this.callback.onAudioData(data, len);
                        }
                        audioRecord.stop();
                    } catch (Exception e) {
                        this.callback.onStopped();
                        releaseRecord();
                    } finally {
                        timeoutHandler.removeMessages(3);
                    }
                }
                break;
            case 2:
                if (audioRecord != null) {
                    audioRecord.release();
                    // Setting null lets a later prepare build a fresh AudioRecord.
                    audioRecord = null;
                }
                break;
            case 3:
                // Runs on the main thread; clearing the flag ends the worker's loop at its next
                // check.
                callback.onTimeout();
                stopLoop();
                break;
            case 4:
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                if (workHandler != null) {
                    workHandler.getLooper().quit();
                    workHandler = null;
                }
                break;
        }
        return true;
    }
}
