package com.tencent.tms.util;

/**
 * Receiver of events posted through {@link EventBus}: args are the objects given to post().
 */
public interface DownloadEventListener {
    void onEvent(Object[] args);
}
