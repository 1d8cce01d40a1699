/*
 * Sets the header icon to the theme's search drawable found by name, with the bundled drawable id
 * as the fallback.
 */
package com.tencent.qlauncher.widget;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeConfig;

/**
 * Applies the theme's search icon to the search widget's header icon.
 */
final class SearchIconTask implements Runnable {
    final LauncherSearchWidget widget;
    final ThemeConfig config;

    SearchIconTask(LauncherSearchWidget widget, ThemeConfig config) {
        this.widget = widget;
        this.config = config;
    }

    @Override
    public final void run() {
        // When there is no header icon view yet, the task does nothing.
        if (widget.searchHeaderIcon != null) {
            widget.searchHeaderIcon.setImageDrawable(config.getDrawable("launcher_theme_widget_searchbox_ic_search",
                    R.drawable.launcher_theme_widget_searchbox_ic_search, true));
        }
    }
}
