package com.tencent.tms.util;

/**
 * Where {@link EventBus} runs a posted event.
 */
public enum ExecutionMode {
    /** On the posting thread. */
    DIRECT,
    /** On the main (UI) thread. */
    MAIN,
    /** On a pooled thread, each event on its own. */
    ASYNC,
    /** One after another on a single background thread. */
    SINGLE,
    /** On a handler thread when posted from the main thread, else on the posting thread. */
    HANDLER,
    /** On a pooled thread when posted from the main thread, else on the posting thread. */
    BACKGROUND
}
