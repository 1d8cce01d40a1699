// Stand-in for the speech engine's Java face (the real one reads text aloud through a native
// library that can't load here). It "reads" on a worker thread: the listener hears the start, and
// the finish after a time that grows with the text (or when stopped); audio files play through
// MediaPlayer. What it read is kept in spoken, for the host to show.
package com.iflytek.tts.TtsService;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tts {
    public interface OnTtsListener {
        void onTtsStart();

        void onTtsError();

        void onTtsFinish(boolean completed);
    }

    /** Milliseconds a character takes to read. */
    static final long CHAR_MILLIS = 60;

    private static volatile OnTtsListener listener;
    /** The texts read so far, in order. */
    public static final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());

    private String resource;
    private Thread reader;
    private MediaPlayer player;
    private volatile boolean playing;

    public static void setOnTtsListener(OnTtsListener ttsListener) {
        listener = ttsListener;
    }

    public int JniCreate(String resourcePath) {
        resource = resourcePath;
        return 0;
    }

    public int JniSetParam(int param, int value) {
        return resource == null ? -1 : 0;
    }

    public boolean isTtsPlaying() {
        return playing;
    }

    public synchronized void startRead(final String text) {
        stop();
        spoken.add(text);
        playing = true;
        OnTtsListener l = listener;
        if (l != null) {
            l.onTtsStart();
        }
        reader = new Thread("Tts") {
            public void run() {
                boolean completed = true;
                try {
                    Thread.sleep(CHAR_MILLIS * text.length());
                } catch (InterruptedException e) {
                    completed = false;
                }
                finish(completed);
            }
        };
        reader.start();
    }

    public synchronized void startReadAudio(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    finish(true);
                }
            });
            player.prepare();
            playing = true;
            OnTtsListener l = listener;
            if (l != null) {
                l.onTtsStart();
            }
            player.start();
        } catch (Exception e) {
            playing = false;
            OnTtsListener l = listener;
            if (l != null) {
                l.onTtsError();
            }
        }
    }

    private void finish(boolean completed) {
        if (!playing) {
            return;
        }
        playing = false;
        OnTtsListener l = listener;
        if (l != null) {
            l.onTtsFinish(completed);
        }
    }

    public synchronized void stop() {
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
        if (player != null) {
            player.stop();
            finish(false);
        }
    }

    public synchronized void resetMediaplayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void destroy() {
        stop();
        resetMediaplayer();
        resource = null;
    }
}
