package com.tencent.tms.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Events posted from the main thread, or with a delay, run on the shared event pool; others run
 * inline on the posting thread.
 */
final class BackgroundPoolHandler implements EventHandler {
    private Handler timer;

    @Override
    public void post(Object event, Object[] args, long delay) {
        if (delay > 0) {
            final EventRunnable runnable = EventRunnable.create(event, args);
            timer().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.executor.execute(runnable);
                }
            }, delay);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            EventBus.executor.execute(EventRunnable.create(event, args));
        } else {
            EventRunnable.invoke(event, args);
        }
    }

    private synchronized Handler timer() {
        if (timer == null) {
            timer = new Handler(Looper.getMainLooper());
        }
        return timer;
    }
}
