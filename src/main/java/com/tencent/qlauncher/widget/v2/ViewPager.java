/*
 * Lays its children side by side, each exactly the pager's size, and shows one at a time by
 * scrolling horizontally to page index times width. A touch is intercepted once a move passes the
 * touch slop and is more horizontal than vertical. onTouchEvent then drags the scroll offset, and
 * on release picks a page and calls setCurrentPage, which slides there through the Scroller and
 * computeScroll. The listener hears onPageSelected when the index changes, onPageScrolled when a
 * page is reached, and every change of the scroll offset.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each: the children of this view are the pages. A horizontal
 * swipe moves between them and the pager snaps to the nearest page, or to the next one on a fling.
 */
public class ViewPager extends ViewGroup {
    /**
     * Length in milliseconds of an animated slide to a page.
     */
    private static final int SNAP_DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ViewPagerListener listener;
    /**
     * Changed at once by setCurrentPage, before any slide toward it has finished.
     */
    private int currentPage;
    private boolean dragging;
    /**
     * True only while a slide started by setCurrentPage runs, so computeScroll reports
     * onPageScrolled once, at its end.
     */
    private boolean settling;
    private float downX;
    private float downY;
    private float lastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system's minimum, so only a firm swipe overrides rounding to the nearest
        // page.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public final void setPageListener(ViewPagerListener listener) {
        this.listener = listener;
    }

    public final int getCurrentItem() {
        return currentPage;
    }

    /**
     * Moves to the page (kept within the pages there are), sliding there when animate is set.
     */
    public final void setCurrentPage(int page, boolean animate) {
        // Clamped to 0..childCount-1; with no children, min gives -1 and max lifts it to 0.
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        int oldPage = currentPage;
        currentPage = target;
        if (oldPage != target && listener != null) {
            listener.onPageSelected(this, oldPage, target);
        }
        int destX = target * getWidth();
        // Without a width there is nowhere to slide, so it jumps instead and reports
        // onPageScrolled at once.
        if (animate && getWidth() > 0) {
            // Aborting stops the scroll where the old slide had reached, and the new slide starts
            // from that offset.
            scroller.abortAnimation();
            settling = true;
            scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, SNAP_DURATION);
            invalidate();
        } else {
            scroller.abortAnimation();
            scrollTo(destX, 0);
            if (listener != null) {
                listener.onPageScrolled(this, target);
            }
        }
    }

    /**
     * Whether the touch (in this view's coordinates) falls on the pages, so that the pager takes a
     * swipe starting there.
     */
    public final boolean consumesTouch(MotionEvent ev) {
        // A swipe needs more than one page to mean anything.
        return getChildCount() > 1 && ev.getX() >= 0 && ev.getX() < getWidth() && ev.getY() >= 0
                && ev.getY() < getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Every page is measured to exactly the pager's size, so the fixed strides in onLayout
        // match.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i spans i*width to (i+1)*width: at width 720, page 2 spans 1440..2160.
            child.layout(i * width, 0, (i + 1) * width, height);
        }
        // While a slide runs, the Scroller owns the offset; otherwise the offset snaps to the
        // current page, which also corrects it after a width change.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Touching down during a slide catches the pager at once, so the children never
                // get that gesture.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a mostly horizontal move past the slop starts a drag; resetting lastX lets
                // the drag start from here without a jump.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                // The offset follows the finger, growing as it moves left, and is clamped to
                // 0..the last page's start: 3 pages at 720 give at most 1440.
                int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + (lastX - x)));
                scrollTo(newX, 0);
                lastX = x;
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int width = Math.max(1, getWidth());
                // Rounds the offset to the nearest page: width 720 and scroll 1000 give
                // (1000+360)/720 = 1.
                int page = (getScrollX() + width / 2) / width;
                // A positive x velocity means the finger moved right, toward earlier pages. A
                // fling past the threshold goes one page from currentPage in that direction unless
                // rounding already did: at page 1 with scroll 800, a fast right fling gives page
                // 0. setCurrentPage clamps the result.
                if (velocity > minFlingVelocity && page >= currentPage) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity && page <= currentPage) {
                    page = currentPage + 1;
                }
                endDrag();
                setCurrentPage(page, true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture slides back to the current page.
                endDrag();
                setCurrentPage(currentPage, true);
                break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and asks for another frame; once it is
        // finished, a pending slide reports its arrival once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (settling) {
            settling = false;
            if (listener != null) {
                listener.onPageScrolled(this, currentPage);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards every change of the scroll offset, whether from drags, slides or jumps.
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
