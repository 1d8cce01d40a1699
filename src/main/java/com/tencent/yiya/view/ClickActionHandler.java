package com.tencent.yiya.view;

/** Takes a tap on a bubble's command link that only acts on the handler's own state. */
public interface ClickActionHandler {
    void onClientClick();
}
