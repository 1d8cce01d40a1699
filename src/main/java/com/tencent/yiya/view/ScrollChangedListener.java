package com.tencent.yiya.view;

/** Told by YiyaContentScrollView when its content scrolls: the bubbles' menus go away. */
public interface ScrollChangedListener {
    void dismissAllMenus();
}
