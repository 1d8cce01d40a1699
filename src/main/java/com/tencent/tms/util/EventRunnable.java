package com.tencent.tms.util;

/**
 * One posted event with its arguments, ready to run on any thread.
 */
final class EventRunnable implements Runnable {
    private final Object event;
    private final Object[] args;

    private EventRunnable(Object event, Object[] args) {
        this.event = event;
        this.args = args;
    }

    static EventRunnable create(Object event, Object[] args) {
        return new EventRunnable(event, args);
    }

    static void invoke(Object event, Object[] args) {
        ((DownloadEventListener) event).onEvent(args);
    }

    @Override
    public void run() {
        invoke(event, args);
    }
}
