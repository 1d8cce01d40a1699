package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The adapter-driven pager (the support library's ViewPager), for pages built by a PagerAdapter
 * rather than laid out as children like {@link ViewPager}.
 */
public class ViewPagerV2 extends android.support.v4.view.ViewPager {

    public ViewPagerV2(Context context) {
        super(context);
    }

    public ViewPagerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
