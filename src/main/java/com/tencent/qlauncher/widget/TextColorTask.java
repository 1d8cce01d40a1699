package com.tencent.qlauncher.widget;

/**
 * Applies the theme's text color to the search bar text.
 */
final class TextColorTask implements Runnable {
    final LauncherSearchWidget widget;
    final int color;

    TextColorTask(LauncherSearchWidget widget, int color) {
        this.widget = widget;
        this.color = color;
    }

    @Override
    public final void run() {
        if (widget.searchBar != null) {
            widget.searchBar.setTextColor(color);
        }
    }
}
