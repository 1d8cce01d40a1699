/*
 * Coordinates one listening session. AudioRecorder captures PCM, VadDetector chunks and checks it,
 * and SpeexCompressor encodes each chunk. The encoded frames collect in pcmChunks until a speech
 * range is known; then the frames between its indices are packed and handed to
 * VoiceCallback.onAudioChunk. The active flag gates this pipeline and is cleared by resetState,
 * stop and shutdown, so late blocks from the workers are ignored. Callbacks arrive on several
 * threads: audio on the recorder's worker, detection events on the detector's, encoded frames on
 * the compressor's, and the timeout on the main thread.
 */
package com.tencent.yiya.voice;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class VoiceManager implements EncodedDataListener, VadListener, RecorderListener {
    private VoiceCallback callback = null;
    /**
     * Indices into this list come from detector byte offsets divided by the 640-byte frame size.
     */
    private List pcmChunks = null;
    /**
     * Frame indices of the detected speech; both are -1 until onSpeechRange sets them.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    private boolean active = false;

    private final SpeexCompressor compressor;
    private final VadDetector detector;
    private final AudioRecorder recorder;

    public VoiceManager() {
        recorder = new AudioRecorder(this);
        detector = new VadDetector(this);
        compressor = new SpeexCompressor(this);
        pcmChunks = new ArrayList();
    }

    public final void setCallback(VoiceCallback cb) {
        callback = cb;
    }

    public final void start() {
        active = true;

        // prepare comes first because startCapture does nothing without the AudioRecord and worker
        // handler; the detector and compressor start before audio can reach them.
        recorder.prepare();
        detector.start();
        compressor.start();
        recorder.startCapture();
    }

    public final void resetState() {
        active = false;

        recorder.stopLoop();
        detector.reset();
        compressor.reset();

        startIndex = -1;
        endIndex = -1;
    }

    public final void stop() {
        boolean wasActive = active;
        active = false;

        // Read before detector.reset, whose message 2 sets the offset back to -1.
        int startByte = detector.getStartByte();
        // Converts the detector's byte offset to a frame index; for example, 9600 bytes gives
        // frame 15.
        int index = (startByte == -1) ? -1 : startByte / 640;
        recorder.stopLoop();

        detector.reset();
        compressor.reset();

        if ((index != -1) && (pcmChunks.size() > 0)) {
            // Flushes from the speech start to the last collected frame.
            flushChunks(index, pcmChunks.size());
        } else {
            // Nothing was said: the frames go, and listening ends as on the detector's no-speech
            // event.
            pcmChunks.clear();
            if (wasActive && callback != null)
                callback.onStatus(3);
        }

        startIndex = -1;
        endIndex = -1;
    }

    public final void releaseRecorder() {
        recorder.releaseRecord();
    }

    public final void shutdown() {
        active = false;

        recorder.quitThread();
        detector.stop();
        compressor.stop();
    }

    @Override
    public final void onAudioData(byte[] data, int sizeInBytes) {
        QRomLog.d("YiyaVoiceManager", "onRecording sizeInBytes : " + sizeInBytes);
        if (sizeInBytes > 0) {
            if (active) {
                detector.feed(data, sizeInBytes);
            }
        } else {
            // A non-positive length drops the collected frames and resets the session.
            pcmChunks.clear();
            resetState();
        }
    }

    @Override
    public final void onTimeout() {
        resetState();
        if (callback != null) {
            callback.onStatus(12);
            pcmChunks.clear();
        }
    }

    @Override
    public final void onStopped() {
        // Only an active session reports a stop, so a stop that follows a reset stays silent.
        if ((callback != null) && active) {
            callback.onStatus(102);
            pcmChunks.clear();
        }
        resetState();
    }

    @Override
    public final void onError() {
        if (callback != null) {
            callback.onStatus(100);
        }
    }

    @Override
    public final void onAudio(byte[] data, int sizeInBytes) {
        if (active == true)
            compressor.submit(data, 4800);
    }

    @Override
    public final void onVolume(int volume) {
        if (callback != null)
            callback.onVolume(volume);
    }

    @Override
    public final void onVadEvent(int action) {
        if (callback != null) {
            // The detector's code is passed through as the status.
            callback.onStatus(action);
            pcmChunks.clear();
        }
        resetState();
    }

    @Override
    public final void onSpeechStart() {
        if (callback != null)
            callback.onSpeechStart();
    }

    @Override
    public final void onSpeechRange(int start, int end) {
        // Byte offsets become frame indices, with three frames of margin after the end; for
        // example, start 9600 and end 32000 give 15 and 53.
        startIndex = (start / 640);
        endIndex = (end / 640 + 3);
        // An end before the start cancels the session with status 1; for example, start 32000 and
        // end 0 give 50 and 3.
        if (startIndex > endIndex) {
            resetState();
            if (callback != null) {
                callback.onStatus(1);
                pcmChunks.clear();
            }
            return;
        }
        if (callback != null)
            callback.onRecordStart();
    }

    @Override
    public final void onEncoded(byte[] data, int chunkSize) {
        if ((chunkSize > 0) && (active == true)) {
            pcmChunks.add(data);
            // Flushes once the end index is known and either the compressor queue has drained or
            // more frames exist than the end index.
            if (((endIndex > 0) && (!compressor.hasPendingMessages()))
                    || ((endIndex != -1) && (endIndex < pcmChunks.size()))) {
                // min keeps the flush inside the list when the queue drained before endIndex was
                // reached.
                int i = Math.min(endIndex, pcmChunks.size());
                flushChunks(startIndex, i);
            }
        }
    }

    /**
     * Synchronized because stop calls it on the caller's thread while onEncoded calls it on the
     * compressor's. Each frame is written after one byte holding its length; for example, frames
     * of 40 and 38 bytes give 1+40+1+38 = 80 bytes.
     */
    private synchronized void flushChunks(int start, int end) {
        if (!pcmChunks.isEmpty()) {
            int totalLength = 0;
            int cnt = start;
            while (cnt < end) {
                totalLength += ((byte[]) pcmChunks.get(cnt)).length + 1;
                cnt++;
            }
            byte[] results = new byte[totalLength];
            cnt = 0;
            int index = start;
            while (index < end) {
                byte[] chunk = (byte[]) pcmChunks.get(index);
                results[cnt] = ((byte) chunk.length);
                cnt++;
                System.arraycopy(chunk, 0, results, cnt, chunk.length);
                cnt += chunk.length;
                index++;
            }
            if (callback != null) {
                callback.onAudioChunk(results);
            }
            // The whole list is emptied after packing, so frames before start are dropped as well.
            pcmChunks.clear();
        }
    }
}
