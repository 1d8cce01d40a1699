package com.tencent.qlauncher.widget;

public interface SearchStateListener {
    /**
     * hidden is the new state. animate says whether to animate the change.
     */
    void onStateChanged(boolean hidden, boolean animate);
}
