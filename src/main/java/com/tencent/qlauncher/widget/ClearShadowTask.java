package com.tencent.qlauncher.widget;

/**
 * Removes the text shadow of the search bar.
 */
final class ClearShadowTask implements Runnable {
    final LauncherSearchWidget widget;

    ClearShadowTask(LauncherSearchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (widget.searchBar != null) {
            widget.searchBar.setShadowLayer(0f, 0f, 0f, 0);
        }
    }
}
