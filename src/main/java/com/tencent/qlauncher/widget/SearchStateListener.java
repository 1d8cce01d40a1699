package com.tencent.qlauncher.widget;

public interface SearchStateListener {
    /**
     * visible is the new state. animate says whether to animate the change.
     */
    void onVisibilityChanged(boolean visible, boolean animate);
}
