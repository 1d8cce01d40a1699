/*
 * Thread factory for the event pool, giving each thread it creates a numbered name.
 */
package com.tencent.tms.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of the event pool "EventBus-pool-N".
 */
final class EventThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0 for each factory, so the first thread ends in -1, and numbers
        // never repeat even under concurrent calls.
        return new Thread(r, "EventBus-pool-" + count.incrementAndGet());
    }
}
