/*
 * Queues every posted event on a Handler over one lazily started HandlerThread, so events run one
 * at a time off the main thread.
 */
package com.tencent.tms.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs events one after another, in posting order, on one background thread.
 */
final class SingleHandler implements EventHandler {
    private Handler handler;

    @Override
    public void post(Object event, Object[] args, long delay) {
        // A zero delay still queues the event behind earlier ones; delayed events run by due time,
        // with equal times in posting order.
        handler().postDelayed(EventRunnable.create(event, args), delay);
    }

    private synchronized Handler handler() {
        // The method is synchronized, so concurrent first posts still start only one thread;
        // getLooper waits until that thread has its looper.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("EventBus-single");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
