/*
 * Follows the theme list's pager and keeps the owning layout in step. Scrolling onto an online
 * list frame reports its index and category id to the owner's frame listener. Selecting a page
 * moves the owner's selected index and the highlighted tab to that page.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;

final class ThemePageChangeListener implements ViewPagerListener {
    final ThemeListFrameLinearLayout owner;

    ThemePageChangeListener(ThemeListFrameLinearLayout themeListFrameLinearLayout) {
        this.owner = themeListFrameLinearLayout;
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
    }

    @Override
    public final void onPageScrolled(ViewPager viewPager, int i) {
        // Nothing is reported without a listener or when the child at this index is not an online
        // list frame.
        if (this.owner.frameSelectListener != null) {
            View childAt = viewPager.getChildAt(i);
            if (childAt instanceof ThemeOnlineListFrame) {
                this.owner.frameSelectListener.onFrameSelected(viewPager, i, ((ThemeOnlineListFrame) childAt).getCategoryId());
                return;
            }
            ThemeOnlineFrameSelectListener themeOnlineFrameSelectListener = this.owner.frameSelectListener;
        }
    }

    @Override
    public final void onPageSelected(ViewPager viewPager, int i, int i2) {
        // The tab update runs only when the index really changes. It relies on the tab at index i2
        // in the tab container matching page i2.
        if (this.owner.selectedIndex != i2) {
            this.owner.selectedIndex = i2;
            ThemeListFrameLinearLayout.updateTabSelection(this.owner, (TextView) this.owner.tabContainer.getChildAt(this.owner.selectedIndex));
        }
    }
}
