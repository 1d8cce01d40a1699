/*
 * Scroller that makes every scroll take 1500 ms and ignores any duration the caller asks for.
 * Pager page changes, including timed ones, therefore animate at one steady pace.
 */
package com.tencent.qrom.component.banner;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    final CustomBannerView bannerView;
    private int duration;

    public FixedDurationScroller(CustomBannerView customBannerView, Context context) {
        super(context);
        this.duration = 1500;
        this.bannerView = customBannerView;
    }

    public final void startScroll(int x, int y, int dx, int dy, int duration) {
        super.startScroll(x, y, dx, dy, this.duration);
    }

    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
