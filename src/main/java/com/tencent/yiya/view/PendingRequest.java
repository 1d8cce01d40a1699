package com.tencent.yiya.view;

/** A scene's request that waits on a voice message; cancelled when the message is dropped. */
public interface PendingRequest {
    void cancelData();
}
