package com.tencent.yiya.manager;

/** Told by YiyaManager.notifyListener: the music player goes on to the next song. */
public interface YiyaManagerListener {
    void skipToNext();
}
