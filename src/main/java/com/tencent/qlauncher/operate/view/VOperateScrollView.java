/*
 * Stacks up to three children in one column (the folder content, the messages, the refresh view)
 * at their full measured heights and scrolls the group itself with scrollTo, so the part below the
 * measured height is reached only by scrolling. Touch handling first steals a vertical drag past
 * the touch slop (only when canScroll holds), then follows the finger, and past the end feeds the
 * over-pull to the refresh view. On release it either starts a refresh or snaps back into range.
 * The owner ends a refresh with setRefreshing(false). The Scroller serves only scrollToTop, and
 * the auto-scroll runnable steps 20 px per frame.
 */
package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Body of the operate folder: the folder's own content on top, the operate messages below it and,
 * under them, the refresh view. Collapsed, only the content and the messages' title strip show and
 * nothing scrolls; expanded, the whole column scrolls, and pulling past its end by the refresh
 * view's height asks for more messages. A tap counts as a click.
 */
public class VOperateScrollView extends ViewGroup {
    private View mainView;
    private View optView;
    private VOptRefreshView refreshView;

    private boolean expanded;
    private boolean locked;
    private boolean scrollFrozen;
    private boolean scrollBlocked;
    private boolean refreshing;
    private int titleHeight;

    private final Scroller scroller;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** How far the column is pulled past its end. */
    private int overPull;

    private int autoScrollDirection;
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // clamp keeps the target in 0..maxScroll. Example: scrollY 490, maxScroll 500 and
            // direction 1 give 500; on the next frame the target equals scrollY, so the chain
            // ends.
            int to = clamp(getScrollY() + autoScrollDirection * 20);
            // it stops at either end
            if (autoScrollDirection != 0 && to != getScrollY()) {
                scrollTo(0, to);
                postOnAnimation(this);
            }
        }
    };

    public VOperateScrollView(Context context) {
        this(context, null);
    }

    public VOperateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setContentViews(View main, View opt) {
        // removeAllViews also drops a refresh view set earlier, which is why it is added back
        // below; onLayout orders the children by field, not by child index.
        removeAllViews();
        mainView = main;
        optView = opt;
        addView(main, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(opt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (refreshView != null) {
            addView(refreshView);
        }
    }

    public final void setRefreshView(VOptRefreshView view) {
        // Removing the old refresh view first keeps a single refresh child in the group.
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** While refreshing, the refresh view stays shown under the messages. */
    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) {
            // Once refreshing is false, contentHeight no longer counts the refresh view, so
            // maxScroll shrinks and the scroll position is clamped back into range.
            overPull = 0;
            if (refreshView != null) {
                refreshView.setState(0, 0f);
            }
            scrollTo(0, clamp(getScrollY()));
        }
        requestLayout();
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            // A collapsed view never scrolls, so a running scrollToTop is stopped and the offset
            // goes back to 0.
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }
        requestLayout();
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setScrollFrozen(boolean frozen) {
        this.scrollFrozen = frozen;
    }

    public final void setScrollBlocked(boolean blocked) {
        this.scrollBlocked = blocked;
    }

    public final void setTitleHeight(int height) {
        this.titleHeight = height;
        requestLayout();
    }

    public final void scrollToTop(int duration) {
        scroller.forceFinished(true);
        // Scrolls by -scrollY, so the animation ends at 0; computeScroll advances it each frame.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), duration);
        postInvalidateOnAnimation();
    }

    /** Scrolls on every frame, up for -1 and down for 1, until stopAutoScroll. */
    public final void startAutoScroll(int direction) {
        autoScrollDirection = direction;
        // Removing a pending runnable first keeps only one per-frame chain running when the
        // direction changes.
        removeCallbacks(autoScrollRunnable);
        postOnAnimation(autoScrollRunnable);
    }

    public final void stopAutoScroll() {
        autoScrollDirection = 0;
        removeCallbacks(autoScrollRunnable);
    }

    /** Where the folder's own content lies, in this view's scrolled coordinates. */
    public final Rect getContentBounds() {
        Rect r = new Rect();
        if (mainView != null) {
            // These are the child's layout bounds, unchanged by scrollY; with no content view the
            // Rect stays empty.
            r.set(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom());
        }
        return r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // a grid offered no limit measures one row: the messages may take all their rows
        int unbounded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        int mainHeight = 0;
        int optHeight = 0;
        if (mainView != null) {
            // the folder's content takes at most the height this view is offered
            int offered = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE >> 2 : MeasureSpec.getSize(heightMeasureSpec);
            mainView.measure(childWidth, MeasureSpec.makeMeasureSpec(offered, MeasureSpec.AT_MOST));
            mainHeight = mainView.getMeasuredHeight();
        }
        if (optView != null) {
            optView.measure(childWidth, unbounded);
            optHeight = optView.getMeasuredHeight();
        }
        if (refreshView != null) {
            // The refresh view always gets exactly its preferred height but is not counted in this
            // view's measured height: it lies below and shows only through scrolling or over-pull.
            refreshView.measure(childWidth,
                    MeasureSpec.makeMeasureSpec(refreshView.getPreferredHeight(), MeasureSpec.EXACTLY));
        }
        // Example: content 300, messages 800, title 60 give 360 collapsed and 1100 expanded; an
        // offered height of 900 caps the latter, leaving maxScroll 200.
        int height = mainHeight + (expanded ? optHeight : Math.min(titleHeight, optHeight));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        if (mainView != null) {
            mainView.layout(0, top, width, top + mainView.getMeasuredHeight());
            top += mainView.getMeasuredHeight();
        }
        if (optView != null) {
            optView.layout(0, top, width, top + optView.getMeasuredHeight());
            top += optView.getMeasuredHeight();
        }
        if (refreshView != null) {
            refreshView.layoutView(0, top, width, top + refreshView.getMeasuredHeight());
        }
    }

    /**
     * Uses the laid-out heights, so it reflects the last layout. The refresh view counts only
     * while refreshing, which keeps it in the scroll range during a refresh.
     */
    private int contentHeight() {
        int h = 0;
        if (mainView != null) {
            h += mainView.getHeight();
        }
        if (optView != null) {
            h += optView.getHeight();
        }
        if (refreshing && refreshView != null) {
            h += refreshView.getHeight();
        }
        return h;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - getHeight());
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, maxScroll()));
    }

    private boolean canScroll() {
        // Any of the three flags stops scrolling even while expanded; collapsed, nothing scrolls.
        return expanded && !locked && !scrollFrozen && !scrollBlocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag is taken over only past the touch slop, so taps and small moves reach the
            // children. Once this returns true, the rest of the gesture goes to onTouchEvent.
            if (canScroll() && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                // Resetting lastY here makes the first scroll step start at the point of
                // interception rather than at the down point.
                lastY = ev.getY();
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            dragging = false;
            scroller.forceFinished(true);
            // Returning true keeps the rest of the gesture here; stopping the Scroller halts a
            // scrollToTop under the finger.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && canScroll() && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                // The finger moving up gives a positive dy, which scrolls the column down.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                int target = getScrollY() + dy;
                if (target > maxScroll() && refreshView != null && !refreshing && refreshView.isIdle()) {
                    // overPull builds up across moves because scrollY already holds maxScroll plus
                    // the earlier pull. Example: maxScroll 500, pref 120, scrollY 500, dy 60 give
                    // overPull 60, progress 0.5 and scrollY 560; the shown pull never passes pref.
                    overPull = Math.max(0, target - maxScroll());
                    int pref = refreshView.getPreferredHeight();
                    refreshView.setState(2, pref <= 0 ? 1f : Math.min(1f, overPull / (float) pref));
                    scrollTo(0, maxScroll() + Math.min(overPull, pref));
                } else {
                    overPull = 0;
                    scrollTo(0, clamp(target));
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragging) {
                // A gesture that never became a drag counts as a click.
                performClick();
            } else if (refreshView != null && overPull >= refreshView.getPreferredHeight() && !refreshing) {
                // Setting refreshing keeps the refresh view inside contentHeight, so the column
                // stays scrolled over it until setRefreshing(false).
                refreshing = true;
                refreshView.setState(1, 1f);
                refreshView.requestRefresh();
            } else {
                overPull = 0;
                if (refreshView != null && !refreshing) {
                    refreshView.setState(0, 0f);
                }
                // A pull short of pref (or a plain drag) snaps back into 0..maxScroll.
                scrollTo(0, clamp(getScrollY()));
            }
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            overPull = 0;
            if (refreshView != null && !refreshing) {
                refreshView.setState(0, 0f);
            }
            scrollTo(0, clamp(getScrollY()));
            return true;
        default:
            return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // postInvalidateOnAnimation schedules the next frame, which calls this again until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
