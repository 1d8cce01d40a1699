package com.tencent.yiya.manager;

/** Told when the assistant's state changes (YiyaManager.notifyListener). */
public interface YiyaManagerListener {
    void onChanged();
}
