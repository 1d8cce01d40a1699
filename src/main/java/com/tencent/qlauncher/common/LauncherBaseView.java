package com.tencent.qlauncher.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the page indicators. The paged view it follows reports the current page and the page
 * count through update(int, int); the view redraws itself through drawIndicator while
 * isIndicatorEnabled() holds (by default when there is more than one page).
 */
public abstract class LauncherBaseView extends View {
    protected int currentPage;
    protected int pageCount;
    /** Gap between two marks, 8dp. */
    protected int dotSpacing;

    private final Paint bitmapPaint;

    public LauncherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /** The paged view moved to currentPage, or its page count changed. */
    public void update(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        invalidate();
    }

    /** The paged view settled on a page. */
    public void onScrollFinished() {
    }

    public boolean isIndicatorEnabled() {
        return pageCount > 1;
    }

    public abstract void drawIndicator(Canvas canvas);

    /** Frees the bitmaps the indicator draws; the view is not drawn afterwards. */
    public void releaseBitmaps() {
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getPageCount() {
        return pageCount;
    }

    /** Space kept free at the left: the left padding. */
    public final int getLeftOffset() {
        return getPaddingLeft();
    }

    public final int getSpacing() {
        return dotSpacing;
    }

    /** Paint for drawing bitmaps, with bitmap filtering. */
    public final Paint getBitmapPaint() {
        return bitmapPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isIndicatorEnabled()) {
            drawIndicator(canvas);
        }
    }
}
