package com.tencent.qlauncher.news.view;

/**
 * Hears whether the chosen channels were kept: errCode 0 when they were.
 */
public interface ChannelSetCallback {
    void onChannelSetResult(boolean success, int errCode);
}
