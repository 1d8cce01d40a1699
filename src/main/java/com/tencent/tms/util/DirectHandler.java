package com.tencent.tms.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the event on the posting thread; a delayed event is queued to the posting thread's looper
 * (or the main looper when that thread has none).
 */
final class DirectHandler implements EventHandler {

    @Override
    public void post(Object event, Object[] args, long delay) {
        if (delay > 0) {
            Looper looper = Looper.myLooper();
            new Handler(looper != null ? looper : Looper.getMainLooper())
                    .postDelayed(EventRunnable.create(event, args), delay);
        } else {
            EventRunnable.invoke(event, args);
        }
    }
}
