/*
 * Sets the search bar layout's background to the theme drawable found by name, with the bundled
 * drawable id as the fallback.
 */
package com.tencent.qlauncher.widget;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeConfig;

/**
 * Applies the theme's search box background to the search bar.
 */
final class SearchBackgroundTask implements Runnable {
    final LauncherSearchWidget widget;
    final ThemeConfig config;

    SearchBackgroundTask(LauncherSearchWidget widget, ThemeConfig config) {
        this.widget = widget;
        this.config = config;
    }

    @Override
    public final void run() {
        // The layout may not exist yet; in that case the task does nothing and applies no
        // background.
        if (widget.searchBarLayout != null) {
            widget.searchBarLayout.setBackgroundDrawable(config.getDrawable("launcher_theme_widget_searchbox_bg_normal",
                    R.drawable.launcher_theme_widget_searchbox_bg_normal, true));
        }
    }
}
