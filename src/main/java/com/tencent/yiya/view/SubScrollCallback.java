package com.tencent.yiya.view;

/** A list inside the content: while it scrolls itself the content's scrolling is locked. */
public interface SubScrollCallback {
    void lockTouch();

    void unlockTouch();
}
