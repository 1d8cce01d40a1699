/*
 * Runs events on the looper it was given, inline when the caller is already on that looper and no
 * delay is asked for.
 */
package com.tencent.tms.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 针对Android UI主线程的Handler实现
 *
 */
final class MainThreadHandler extends Handler implements EventHandler {

    /**
     * Construct a handler for main thread handler.
     */
    public MainThreadHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public void post(Object event, Object[] args, long delay) {
        // Example: delay 0 on the main thread runs the event inline. From a worker thread, or with
        // delay 100, the event is wrapped and queued on the looper.
        if (delay > 0 || getLooper() != Looper.myLooper()) {
            postDelayed(EventRunnable.create(event, args), delay);
        } else {
            EventRunnable.invoke(event, args);
        }
    }
    
}
