/*
 * Routes events to an EventHandler chosen by ExecutionMode. dispatch rejects null events.
 * dispatchToHandler looks up the handler for the mode's ordinal in a SparseArray and creates and
 * caches one on first use, so each mode has one handler shared by all posts. Each handler decides
 * the thread and how delay is applied, and one lazily created EventBus holds the cache.
 */
package com.tencent.tms.util;

import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class EventBus {
    
    /**
     * Package-visible, so other classes in com.tencent.tms.util can submit work to one cached
     * thread pool made by EventThreadFactory.
     */
    final static Executor executor = Executors.newCachedThreadPool(new EventThreadFactory());
    
    /**
     * Keyed by ExecutionMode ordinal; the capacity of 6 matches the six handler kinds
     * createHandler can build.
     */
    private final SparseArray handlers = new SparseArray(6);
    
    private static EventBus instance;
    
    /**
     * Posts the specified event. 
     */
    public static void post(DownloadEventListener event, ExecutionMode mode, Object... args) {
        // A zero delay lets each handler run the event at once where its thread rules allow.
        getInstance().dispatch(event, mode, 0, args);
    }
    
    /**
     * Posts the specified event with a delay of delayMillis ms. 
     */
    public static void postDelayed(DownloadEventListener event, ExecutionMode mode, long delayMillis, Object... args) {
        // The delay is taken from the delayMillis argument.
        getInstance().dispatch(event, mode, delayMillis, args);
    }
    
    private void dispatch(DownloadEventListener event, ExecutionMode mode, long delayed, Object... args) {
        if (event == null) {
            throw new NullPointerException("The event is null.");
        }
        
        // dispatch the event to event handler.
        dispatchToHandler(event, mode, args, delayed);
    }
    
    private void dispatchToHandler(Object event, ExecutionMode mode, Object[] args, long delayed) {
        EventHandler handler;
        // Lookup and creation share one lock, so two threads posting the same mode for the first
        // time don't build two handlers. The post itself runs outside the lock.
        synchronized (handlers) {
            handler = (EventHandler) handlers.get(mode.ordinal(), null);
            if (handler == null) {
                handler = createHandler(mode);
                handlers.append(mode.ordinal(), handler);
            }
        }

        handler.post(event, args, delayed);
    }
    
    private static EventBus getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        
        return instance;
    }
    
    private static EventHandler createHandler(ExecutionMode mode) {
        EventHandler handler;
        switch (mode) {
        case MAIN:
            handler = new MainThreadHandler(Looper.getMainLooper());
            break;
            
        case ASYNC:
            handler = new AsyncHandler();
            break;
            
        case SINGLE:
            handler = new SingleHandler();
            break;
            
        case HANDLER:
            handler = new BackgroundHandler();
            break;
            
        case BACKGROUND:
            handler = new BackgroundPoolHandler();
            break;
            
        // Any mode without its own case gets a DirectHandler.
        default:
            handler = new DirectHandler();
            break;
        }
        
        return handler;
    }
}
