package com.tencent.qlauncher.widget;

import android.view.View;

/**
 * A tap on the search bar opens the search app with the hot word shown in the bar.
 */
final class SearchBarClickListener implements View.OnClickListener {
    final LauncherSearchWidget widget;

    SearchBarClickListener(LauncherSearchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        LauncherSearchWidget.launchSearch(widget.getContext(), "launcher_search_bar", LauncherSearchWidget.currentWord, 0);
    }
}
