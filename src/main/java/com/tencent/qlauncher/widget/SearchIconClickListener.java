package com.tencent.qlauncher.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * A tap on the search icon opens the search app without a hot word.
 */
final class SearchIconClickListener implements View.OnClickListener {
    final LauncherSearchWidget widget;
    final ImageView icon;

    SearchIconClickListener(LauncherSearchWidget widget, ImageView icon) {
        this.widget = widget;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        icon.setPressed(false);
        LauncherSearchWidget.launchSearch(widget.getContext(), "launcher_search_icon", "", 1);
    }
}
