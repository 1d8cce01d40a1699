/*
 * Reads a shadow radius, two offsets and a color from the theme config, each with a bundled
 * resource as the fallback, and applies them together as the search bar text's shadow layer.
 */
package com.tencent.qlauncher.widget;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeConfig;

/**
 * Gives the search bar text the theme's icon text shadow (radius, offsets and color).
 */
final class TextShadowTask implements Runnable {
    final LauncherSearchWidget widget;
    final ThemeConfig config;

    TextShadowTask(LauncherSearchWidget widget, ThemeConfig config) {
        this.widget = widget;
        this.config = config;
    }

    @Override
    public final void run() {
        // Returns before any config lookup when the bar is missing.
        if (widget.searchBar == null) {
            return;
        }
        // The radius falls back to the searchbox-specific dimension, while the offsets below fall
        // back to the icon ones.
        int radius = config.getDimension("launcher_theme_icon_shadow_radius_text", R.dimen.launcher_theme_widget_searchbox_text_shadow_radius_text);
        int dx = config.getDimension("launcher_theme_icon_shadow_dx_text", R.dimen.launcher_theme_icon_shadow_dx_text);
        int dy = config.getDimension("launcher_theme_icon_shadow_dy_text", R.dimen.launcher_theme_icon_shadow_dy_text);
        int color = config.getColor("launcher_theme_icon_color_shadow", R.color.launcher_theme_icon_color_shadow, true);
        // A radius of 0 from the theme removes the shadow, just as ClearShadowTask does.
        widget.searchBar.setShadowLayer(radius, dx, dy, color);
    }
}
