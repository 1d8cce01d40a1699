/*
 * Runs posted events on one lazily started HandlerThread, which quits after a minute with no
 * queued events. post runs an event at once on the caller's thread only when there is no delay and
 * the caller is not on the main thread; otherwise enqueue starts a thread if needed, cancels any
 * pending shutdown and queues the event. After an event runs and the queue is empty, handleMessage
 * schedules shutdown. Shutdown quits the looper and clears handler, so the next enqueue starts a
 * fresh thread under a new name.
 */
package com.tencent.tms.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The implementation of event handler, used to handle event in background thread.
 */
final class BackgroundHandler implements Handler.Callback, EventHandler {
    private static final int MSG_RUN_EVENT = 1;
    private static final int MSG_DESTORY = 0;
    /**
     * Idle time in milliseconds before the worker thread is stopped.
     */
    private static final long DEFAULT_KEEP_ALIVE = 60000;
    private Handler handler;
    private static int threadCount;
    
    @Override
    public void post(Object event, Object[] args, long delay) {
        if (delay > 0 || Looper.getMainLooper() == Looper.myLooper()) {
            enqueue(event, args, delay);
        } else {
            EventRunnable.invoke(event, args);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_RUN_EVENT:
            EventRunnable event = (EventRunnable) msg.obj;
            event.run();
            
            synchronized (this) {
                // Shutdown is scheduled only once no events are waiting. If new work arrives
                // first, enqueue removes the delayed MSG_DESTORY.
                if (handler != null && !handler.hasMessages(MSG_RUN_EVENT)) {
                    // Waits a moment to stop thread.
                    handler.sendEmptyMessageDelayed(MSG_DESTORY, DEFAULT_KEEP_ALIVE);
                }
            }
            break;
            
        case MSG_DESTORY:
            synchronized (this) {
                // The null check keeps a second destroy message from quitting a looper again.
                // Clearing handler under the lock makes enqueue build a new thread.
                if (handler != null) {
                    handler.getLooper().quit();
                    handler = null;
                }
            }
            break;
        }
        
        return true;
    }
    
    private void enqueue(Object event, Object[] args, long delay) {
        synchronized (this) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("EventBus-handlerthread-" + (++threadCount));
                thread.start();
                handler = new Handler(thread.getLooper(), this);
            }
            
            // Cancels a pending shutdown so the live thread keeps running for this event.
            handler.removeMessages(MSG_DESTORY);
            handler.sendMessageDelayed(Message.obtain(handler, MSG_RUN_EVENT, EventRunnable.create(event, args)), delay);
        }
    }
}
