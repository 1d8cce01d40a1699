package com.tencent.yiya.view;

/** Told by YiyaContentScrollView when its content has been scrolled near the bottom. */
public interface MainViewCallback {
    void onNearBottom();
}
