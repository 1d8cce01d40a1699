package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * One-shot timer on the main thread. When it goes off it runs its runnable and tells its
 * listener. Starting it again while it is pending moves the time it goes off; cancel stops it.
 */
public final class DelayTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private DragListener listener;
    private long alarmTime;
    private boolean pending;

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    /** Goes off after the given milliseconds. */
    public void schedule(long delay) {
        handler.removeCallbacks(this);
        alarmTime = SystemClock.uptimeMillis() + delay;
        pending = true;
        handler.postAtTime(this, alarmTime);
    }

    public void start(long delay) {
        schedule(delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isRunning() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (runnable != null) {
            runnable.run();
        }
        if (listener != null) {
            listener.onAlarm(this);
        }
    }
}
