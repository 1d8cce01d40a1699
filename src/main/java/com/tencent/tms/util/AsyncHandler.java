package com.tencent.tms.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs every event on the shared event pool; a delay is waited on the main looper first.
 */
final class AsyncHandler implements EventHandler {
    private Handler timer;

    @Override
    public void post(Object event, Object[] args, long delay) {
        final EventRunnable runnable = EventRunnable.create(event, args);
        if (delay > 0) {
            timer().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.executor.execute(runnable);
                }
            }, delay);
        } else {
            EventBus.executor.execute(runnable);
        }
    }

    private synchronized Handler timer() {
        if (timer == null) {
            timer = new Handler(Looper.getMainLooper());
        }
        return timer;
    }
}
