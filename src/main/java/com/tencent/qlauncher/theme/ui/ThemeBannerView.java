/*
 * Builds the store's banner strip as a vertical layout: a pager as tall as theme_banner_height,
 * holding one centred text page per banner, with a page indicator under it. The pager's page
 * listener is given the indicator so the two can stay in step. setBannerList rebuilds every page
 * and puts both pager and indicator back on the first page, and release empties the pager.
 * launchActivity starts a screen from this view's context and swallows any exception the start
 * throws.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.model.ThemeBanner;
import com.tencent.qlauncher.wallpaper.v2.view.TopicIndicator;
import com.tencent.qlauncher.widget.v2.ViewPager;

import java.util.List;

/**
 * The banners at the top of the online theme grid: one page per banner (its title over its
 * picture), a dot indicator below. A tap opens what the banner names (BannerItemClickListener).
 */
public class ThemeBannerView extends LinearLayout {
    final ViewPager container;
    private final TopicIndicator indicator;

    public ThemeBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = new ViewPager(context);
        int height = getResources().getDimensionPixelSize(R.dimen.theme_banner_height);
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        indicator = new TopicIndicator(context);
        addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page listener is set once here, and setBannerList never replaces it, so it stays in
        // place when the pages are rebuilt.
        container.setPageListener(new BannerPageChangeListener(this, indicator));
    }

    public final void setBannerList(List banners) {
        // Old pages are dropped first, so a second call replaces the banners instead of adding to
        // them; an empty list leaves an empty pager and a zero-page indicator.
        container.removeAllViews();
        for (Object o : banners) {
            ThemeBanner banner = (ThemeBanner) o;
            TextView page = new TextView(getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            page.setBackgroundResource(R.color.theme_banner_bg);
            page.setText(banner.title);
            page.setOnClickListener(new BannerItemClickListener(this, banner));
            container.addView(page);
        }
        // Indicator and pager both go back to page 0, without animation, whatever page was showing
        // before.
        indicator.setCurrentPage(0, banners.size());
        container.setCurrentPage(0, false);
    }

    public final void release() {
        container.removeAllViews();
    }

    static void launchActivity(ThemeBannerView view, Intent intent) {
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // a screen that can't start leaves the store as it is
        }
    }
}
