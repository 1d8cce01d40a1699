/*
 * Draws a bar one page wide that slides as the attached ViewPager scrolls. setViewPager must be
 * called before anything is drawn. After that, each scroll change in the pager's view tree
 * triggers a redraw, and onDraw maps the pager's scroll offset onto this view's width.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.yiya.ColorRes;

/**
 * The bar under the download manager's tabs: it spans one page's share of the width and follows
 * the pager's scroll.
 */
public class DownloadPageIndicator extends View implements ViewTreeObserver.OnScrollChangedListener {
    private final Paint paint = new Paint();
    private ViewPager viewPager;

    public DownloadPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(ColorRes.tabSelected));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener goes on the pager's tree observer, so a scroll anywhere in that view tree
        // redraws the bar.
        viewPager.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a pager is set or laid out, and these checks keep both divisions
        // below away from zero.
        if (viewPager == null || viewPager.getChildCount() == 0 || viewPager.getWidth() == 0) {
            return;
        }
        float width = getWidth() / (float) viewPager.getChildCount();
        // Example: a 300-wide bar over 3 pages gives width 100. With a 360-wide pager scrolled to
        // 360 (the second page), left is 360 * 100 / 360 = 100.
        float left = viewPager.getScrollX() * width / viewPager.getWidth();
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }
}
