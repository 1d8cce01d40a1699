/*
 * Handles taps on the theme list's tabs. While the owning layout is enabled, a tap makes the
 * tapped tab the selected one, highlights it and switches the pager to the matching page.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;
import android.widget.TextView;

import com.tencent.launcher.R;

final class ThemeListTabClickListener implements View.OnClickListener {
    final ThemeListFrameLinearLayout owner;

    ThemeListTabClickListener(ThemeListFrameLinearLayout themeListFrameLinearLayout) {
        this.owner = themeListFrameLinearLayout;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.enabled) {
            // Each tab carries its own index in the theme_subclass_index tag, so the tab needs no
            // lookup in the tab container.
            this.owner.selectedIndex = ((Integer) view.getTag(R.id.theme_subclass_index)).intValue();
            ThemeListFrameLinearLayout.updateTabSelection(this.owner, (TextView) view);
            this.owner.pagerController.selectItem(this.owner.selectedIndex, false);
        }
    }
}
