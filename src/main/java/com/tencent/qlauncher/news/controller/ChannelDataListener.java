package com.tencent.qlauncher.news.controller;

/**
 * Hears the channels that ChannelController loaded (a List of NewsChannel), on the main thread.
 */
public interface ChannelDataListener {
    void onDataLoaded(Object obj);
}
