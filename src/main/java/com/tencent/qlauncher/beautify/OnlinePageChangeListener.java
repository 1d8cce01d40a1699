/*
 * Relays ViewPager page events to the online activity: a page selection goes to access$2600 with
 * the new index, and scrolling is forwarded to the activity's pageListener as a horizontal scroll
 * change.
 */
package com.tencent.qlauncher.beautify;

import android.support.v4.view.ViewPager;

final class OnlinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BeautifyOnlineActivity activity;

    OnlinePageChangeListener(BeautifyOnlineActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int index) {
        BeautifyOnlineActivity.access$2600(activity, index);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset, as when a page sits exactly in place, is not forwarded, and the
        // other three scroll arguments are always passed as 0.
        if (positionOffsetPixels > 0) {
            activity.pageListener.onScrollChanged(positionOffsetPixels, 0, 0, 0);
        }
    }
}
