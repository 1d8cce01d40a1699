/*
 * Keeps the dot indicator in step with a wrap-around pager whose first and last positions
 * duplicate the last and first real pages. The selected position is remembered in onPageSelected
 * and acted on once scrolling goes idle.
 */
package com.tencent.qrom.component.banner;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomBannerView bannerView;
    int currentPosition;

    BannerPageChangeListener(CustomBannerView customBannerView) {
        this.bannerView = customBannerView;
        this.currentPosition = 0;
    }

    public final void onPageScrollStateChanged(int state) {
        // When idle on a wrap-around edge page, jump silently to its real counterpart
        if (this.bannerView.indicatorCount > 1 && state == 0) {
            if (this.currentPosition == 0) {
                this.bannerView.pager.setCurrentItem(this.bannerView.itemCount - 2, false);
            } else if (this.currentPosition == this.bannerView.itemCount - 1) {
                this.bannerView.pager.setCurrentItem(1, false);
            }
        }
    }

    public final void onPageScrolled(int i, float f, int i2) {
    }

    public final void onPageSelected(int position) {
        int count = this.bannerView.indicatorCount;
        this.currentPosition = position;
        if (count > 1) {
            // Positions map to dots as position - 1, with the edge copies mapped to their real
            // pages. With itemCount 5, position 0 gives dot 2, position 4 gives dot 0 and position
            // 2 gives dot 1.
            if (position == 0) {
                this.bannerView.indicator.setPosition(this.bannerView.itemCount - 3, count);
            } else if (position == this.bannerView.itemCount - 1) {
                this.bannerView.indicator.setPosition(0, count);
            } else {
                this.bannerView.indicator.setPosition(position - 1, count);
            }
        }
    }
}
