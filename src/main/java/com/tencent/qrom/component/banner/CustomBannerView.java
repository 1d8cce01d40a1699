/*
 * Hosts the auto-scrolling banner pager and wires its parts together. setData installs an adapter
 * over the given views, a fixed-duration scroller and a page listener that drives the dot
 * indicator. Each setData call then shows the page after the one recorded last time and stores the
 * new index in preferences on a background task. The listener and the save task read the
 * package-private fields directly.
 */
package com.tencent.qrom.component.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.tms.search.util.PrefUtil;

import java.lang.reflect.Field;
import java.util.List;

public class CustomBannerView extends RelativeLayout {
    Context context;
    BannerIndicator indicator;
    /**
     * Number of real pages shown as dots; the listener only updates the dots when this is above
     * one.
     */
    int indicatorCount = 0;
    /**
     * Size of the view list, including the two wrap-around copies.
     */
    int itemCount = 0;
    BannerPageView pager;
    /**
     * Index of the page picked for this showing, later written to preferences by the save task.
     */
    int showCount = 0;

    public CustomBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public CustomBannerView(Context context) {
        this(context, null);
        init(context);
    }

    private void init(Context c) {
        this.context = c;
        this.pager = new BannerPageView(this.context, null);
    }

    public final void setData(List data, BannerIndicator indicator, int indicatorCount) {
        // Clears any earlier pager before checking the data, so a null or empty list leaves the
        // banner empty.
        removeAllViews();
        if (data != null && !data.isEmpty()) {
            this.indicatorCount = indicatorCount;
            this.indicator = indicator;
            if (this.pager != null) {
                this.itemCount = data.size();
                this.pager.setAdapter(new BannerAdapter(this, data, this.pager));
                replaceScroller(this.pager);
                addView(this.pager);
                this.pager.setOnPageChangeListener(new BannerPageChangeListener(this));
                advancePage();
            }
        }
    }

    private void advancePage() {
        try {
            if (this.context == null) {
                return;
            }
            // Show the page after the one shown last time, wrapping to the first real page
            this.showCount = PrefUtil.getInt(this.context, "KEY_APPCARD_SHOW_COUNT", 0) + 1;
            // Valid starting pages run from 1 to itemCount - 2. With itemCount 5, a stored 3 gives
            // 4, which wraps to 1.
            if (this.showCount > this.itemCount - 2) {
                this.showCount = 1;
            } else if (this.showCount <= 0) {
                this.showCount = 1;
            }
            if (this.pager != null) {
                this.pager.setCurrentItem(this.showCount);
                if (this.itemCount > 1) {
                    // setItems scrolls to the same page again and starts the 5000 ms cycle when
                    // the count is at least two.
                    this.pager.setItems(this.itemCount, this.showCount);
                }
                saveShowCountAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startAutoPlay() {
        if (this.pager != null) {
            this.pager.startAutoScroll();
        }
    }

    public final void stopAutoPlay() {
        if (this.pager != null) {
            this.pager.stopAutoScroll();
        }
    }

    private void saveShowCountAsync() {
        new ShowCountSaveTask(this).executeOnThreadPool(new Void[0]);
    }

    // Replaces ViewPager's private scroller with one that uses a fixed duration
    private void replaceScroller(BannerPageView bannerPageView) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If the field is missing or cannot be set, the error is ignored and the pager keeps
            // its default scroller.
            field.set(bannerPageView, new FixedDurationScroller(this, bannerPageView.getContext()));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e2) {
        } catch (IllegalAccessException e3) {
        }
    }
}
