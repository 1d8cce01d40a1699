package com.tencent.remote.common;

/**
 * Broadcast actions of the remote process: the periodic wakeup that QubeRemoteStaticReceiver turns
 * into a service start, and the keep-alive that QubeRemoteService listens for while it runs.
 */
public final class RemoteActions {
    public static final String ACTION_TIMED_WAKEUP = "com.tencent.remote.action.TIMED_WAKEUP";
    public static final String ACTION_KEEP_ALIVE = "com.tencent.remote.action.KEEP_ALIVE";

    private RemoteActions() {
    }
}
