package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qlauncher.widget.v2.ViewPager;

/**
 * The pager of the online wallpaper page: one page per wallpaper group (the layout holds the
 * online list as its first page).
 */
public class WallPaperOnlineViewPager extends ViewPager {

    public WallPaperOnlineViewPager(Context context) {
        super(context);
    }

    public WallPaperOnlineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentPage(item, smoothScroll);
    }
}
