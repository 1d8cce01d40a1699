/*
 * Paged container whose pages are CellLayouts of thumbnails; it adds lookup of the page shown or
 * being scrolled to, and removal of empty pages.
 */
package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.PagedView;

public class ThumbnailPagedView extends PagedView {

    public ThumbnailPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final CellLayout getCurrentCellLayout() {
        return ((CellLayout)getChildAt(getCurrentPageIndex()));
    }
    public final int getCurrentPageIndex() {
        // A pending scroll target (mNextPage other than -1) takes precedence over mCurrentPage, so
        // callers act on the page being moved to.
        return mNextPage == -1 ? mCurrentPage : mNextPage;
    }

    public final void removeEmptyPages() {
        // 从前向后移除空屏，至少保留一屏
        for (int i = 0; i < getChildCount(); ) {
            final CellLayout layout = (CellLayout)getChildAt(i);
            if (layout.getChildCount() == 0 && getChildCount() > 1) {
                removeViewAt(i);
                // Example: with current page 2, removing empty page 0 makes the current page 1,
                // which is still the same page.
                if (mCurrentPage > i) {
                    mCurrentPage--;
                }
                if (mCurrentPage < 0) {
                    mCurrentPage = 0;
                }
                setCurrentPage(mCurrentPage);
            } else {
                i++;
            }
        }
    }
}
