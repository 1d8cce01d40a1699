/*
 * Draws the page indicator, one ImageView dot per page built by rebuildDots. The current page and
 * the home page are marked by switching among four dot drawables. setCurrentPage and setHomePage
 * each restore the previous dot's image before marking the new one, and each reads the other's
 * field to choose the combined home-active image. With more than 11 pages, only an 11-dot window
 * around the current page is shown, and its outer two dots fade on any side that has hidden dots
 * beyond it.
 */
package com.tencent.launcher.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.launcher.R;
import com.tencent.launcher.util.Logger;

public class PageView extends LinearLayout {

    /**
     * Index of the active dot, or -1 when none; setCurrentPage keeps it within the dot range.
     */
    private int currentPage = -1;
    /**
     * Index of the home dot, or -1 when no dot is the home page.
     */
    private int homePage = -1;
    /**
     * Horizontal padding for each dot, read from the dimension resources.
     */
    private int dotPaddingLeft;
    private int dotPaddingRight;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        dotPaddingLeft = r.getDimensionPixelOffset(R.dimen.page_view_dot_padding_left);
        dotPaddingRight = r.getDimensionPixelOffset(R.dimen.page_view_dot_padding_right);
    }

    // 当前滚动的位置
    public void setCurrentPage(int page) {
        // Skipped when the page is unchanged. The old dot goes back to its normal or home-normal
        // image before the new one is marked.
        if (page != this.currentPage) {
            final int N = getChildCount();
            final int oldCurrent = this.currentPage;
            if (oldCurrent > -1 && oldCurrent < N) {
                if (oldCurrent == this.homePage) {
                    ((ImageView) getChildAt(oldCurrent)).setImageResource(R.drawable.walkerdot_home_normal);
                } else {
                    ((ImageView) getChildAt(oldCurrent)).setImageResource(R.drawable.walkerdot_normal);
                }
            }
            // With no dots nothing is marked; otherwise clamped to [0, N-1].
            if (N == 0) {
                this.currentPage = -1;
                return;
            }
            // Out-of-range requests mark the nearest dot; asking for 15 with 10 dots marks dot 9,
            // and 9 is stored.
            page = Math.min(Math.max(0, page), N - 1);
            if (page == this.homePage) {
                ((ImageView) getChildAt(page)).setImageResource(R.drawable.walkerdot_home_active);
            } else {
                ((ImageView) getChildAt(page)).setImageResource(R.drawable.walkerdot_active);
            }
            this.currentPage = page;

            // The window normally runs from page - 5 to page + 5. With 20 dots, page 2 gives start
            // -3, so it becomes 0..10; page 18 gives end -4, so it becomes 9..19; page 10 stays
            // 5..15.
            if (N > 11) {
                int startPos = page - 5;
                int endPos = N - 1 - page - 5;

                Logger.log("PageView", "current - " + page);
                Logger.log("PageView", "childCount - " + N);
                Logger.log("PageView", "start - " + startPos);
                Logger.log("PageView", "end - " + endPos);

                if(startPos < 0){
                    startPos = 0;
                    endPos = startPos + 11 - 1;
                    Logger.log("PageView", "*** start - " + startPos);
                    Logger.log("PageView", "*** end - " + endPos);
                }else if(endPos < 0)
                {
                    endPos = N - 1;
                    startPos = endPos - 11 + 1;
                    Logger.log("PageView", "*** start - " + startPos);
                    Logger.log("PageView", "*** end - " + endPos);
                }
                else
                {
                    endPos = page + 5;
                    Logger.log("PageView", "***# start - " + startPos);
                    Logger.log("PageView", "***# end - " + endPos);
                }

                // Dots outside the window are GONE, so they take no space.
                for (int i = 0; i < startPos; i++) {
                    getChildAt(i).setVisibility(View.GONE);
                }
                for (int i = endPos + 1; i < N; i++) {
                    getChildAt(i).setVisibility(View.GONE);
                }

                // Visible dots are reset to full opacity before the edge fading below.
                for (int i = startPos; i <= endPos; i++) {
                    ImageView imageView = (ImageView) getChildAt(i);
                    imageView.getDrawable().setAlpha(255);
                    imageView.setVisibility(View.VISIBLE);
                }

                // When dots are hidden before the window, its first two dots fade to alpha 70 and
                // 130. mutate keeps the change off other dots that share the drawable state.
                if (startPos > 0) {
                    Drawable d1 = ((ImageView) getChildAt(startPos)).getDrawable();
                    d1.mutate();
                    d1.setAlpha(70);

                    Drawable d2 = ((ImageView) getChildAt(startPos + 1)).getDrawable();
                    d2.mutate();
                    d2.setAlpha(130);
                }

                // The same fading applies at the end of the window when dots are hidden after it.
                if (endPos < N - 1) {
                    Drawable d1 = ((ImageView) getChildAt(endPos)).getDrawable();
                    d1.mutate();
                    d1.setAlpha(70);

                    Drawable d2 = ((ImageView) getChildAt(endPos - 1)).getDrawable();
                    d2.mutate();
                    d2.setAlpha(130);
                }
            }
        }
    }

    /**
     * pageCount,currentPage分别为页面总数，初始页面
     */
    public void setPageCount(int pageCount, int currentPage) {
        // Passes the current home page through; rebuildDots clears the field only after the
        // argument has been read.
        rebuildDots(pageCount, currentPage, this.homePage);
    }

    /**
     * Replaces all dots with pageCount normal dots and resets both indices to -1, so the setters
     * below always repaint. Then it marks the home and current dots.
     */
    public void rebuildDots(int pageCount, int currentPage, int homePage) {
        removeAllViews();
        this.currentPage = -1;
        this.homePage = -1;

        Context context = getContext();
        for (int i = 0; i < pageCount; i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.walkerdot_normal);
            image.setPadding(dotPaddingLeft, 0, dotPaddingRight, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(image, params);
        }

        setHomePage(homePage);
        setCurrentPage(currentPage);

        // With zero or one page the indicator is hidden but keeps its space, since INVISIBLE is
        // used rather than GONE.
        if(pageCount<=1)
            this.setVisibility(INVISIBLE);
        else
            this.setVisibility(VISIBLE);
    }

    /**
     * Works like setCurrentPage but without clamping: an index outside the dots clears the home
     * page to -1 instead of picking the nearest dot.
     */
    public void setHomePage(int homePage) {
        if (homePage != this.homePage) {
            final int N = getChildCount();
            final int oldHome = this.homePage;
            if (oldHome > -1 && oldHome < N) {
                if (oldHome == this.currentPage) {
                    ((ImageView) getChildAt(oldHome)).setImageResource(R.drawable.walkerdot_active);
                } else {
                    ((ImageView) getChildAt(oldHome)).setImageResource(R.drawable.walkerdot_normal);
                }
            }
            if (homePage > -1 && homePage < N) {
                if (homePage == this.currentPage) {
                    ((ImageView) getChildAt(homePage)).setImageResource(R.drawable.walkerdot_home_active);
                } else {
                    ((ImageView) getChildAt(homePage)).setImageResource(R.drawable.walkerdot_home_normal);
                }
                this.homePage = homePage;
            } else {
                this.homePage = -1;
            }
        }
    }
}
