/*
 * Lays its children out side by side, one view width apart, and moves between them by scrolling
 * its own scrollX. Touches first pass through onInterceptTouchEvent, which decides when a
 * horizontal drag starts. onTouchEvent then moves the scroll and, on release, hands a page and a
 * velocity to snapToPageWithVelocity. snapToPage starts the Scroller, and computeScroll steps it
 * each frame until it settles, then commits mNextPage as mCurrentPage. mTouchState, mNextPage and
 * mIsPageMoving are shared by the touch path and the animation path. When a minus-one screen is
 * attached, spreadClaims can take over a gesture and route its events to that screen's touch
 * handler.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tencent.qlauncher.common.LauncherBaseView;

/**
 * A horizontally paged container: each child is one page as wide as this view. A horizontal
 * swipe past the touch slop drags the pages and a release snaps to the nearest page (or the next
 * one with enough velocity). With circle scroll on, scrolling past the last page wraps to the
 * first and the other way round. Subclasses hook into the page moves (onPageBeginMoving,
 * onPageEndMoving) and into drawing each visible page (screenScrolled).
 */
public class PagedView extends ViewGroup {
    /**
     * Marks that no snap is pending; computeScroll commits a page only while mNextPage holds
     * something else.
     */
    protected static final int INVALID_PAGE = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Snap duration in milliseconds, passed to Scroller.startScroll.
     */
    private static final int PAGE_SNAP_DURATION = 550;
    /**
     * Pixels the finger must travel between down and up for the release velocity to count; a
     * shorter drag snaps by position only.
     */
    private static final int MIN_FLING_DISTANCE = 25;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    /**
     * Velocity in pixels per second above which a release moves at least one page past the current
     * one.
     */
    protected int mSnapVelocity = 500;
    protected float mLastMotionX;
    protected float mLastMotionY;
    protected boolean mIsPageMoving;
    /**
     * Cleared by the first layout that has a valid current page, so the scroll is set from
     * mCurrentPage once the width is known.
     */
    protected boolean mFirstLayout = true;
    /**
     * Takes effect only with more than one page; see getCircleScroll.
     */
    protected boolean mEnableCircleScroll;
    /**
     * When false and circle scroll is off, a drag is clamped to the span of the pages.
     */
    protected boolean mAllowOverScroll = true;
    /**
     * Reused by dispatchDraw on every frame instead of allocating a new range.
     */
    protected final int[] mTempVisiblePagesRange = new int[2];
    protected View.OnLongClickListener mLongClickListener;
    protected LauncherBaseView mIndicator;

    /** The minus-one screen left of the first page, when the launcher has one. */
    WorkspaceSpread mSpread;
    /**
     * Set once spreadClaims hands the current gesture to the minus-one screen; reset on each down,
     * and after up or cancel in onTouchEvent.
     */
    private boolean spreadGesture;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * X of the last down, compared on up against MIN_FLING_DISTANCE.
     */
    private float downMotionX;
    private int maximumVelocity;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The decelerate interpolator with factor 1.5 shapes every snap animation.
        scroller = new Scroller(context, new DecelerateInterpolator(1.5f));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // A ViewGroup skips drawing itself by default; clearing the flag lets draw run for this
        // view.
        setWillNotDraw(false);
    }

    /**
     * The page indicator kept up to date with the current page and the page count.
     */
    public void setIndicator(LauncherBaseView indicator) {
        mIndicator = indicator;
        // Syncs the indicator right away, so it shows the current page even if no page change
        // follows.
        if (mIndicator != null) {
            mIndicator.update(mCurrentPage, getChildCount());
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mLongClickListener = l;
        // Only pages already added get the listener here; the field keeps it.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    public boolean getCircleScroll() {
        // With one page or none, a wrap would land on the same page, so circle scroll is reported
        // off.
        return mEnableCircleScroll && getChildCount() > 1;
    }

    /**
     * Jumps to the page without animation.
     */
    public void setCurrentPage(int currentPage) {
        // A running snap would keep overwriting scrollX in computeScroll, so it is stopped before
        // the jump.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Out-of-range indices clamp: with 5 pages, 7 becomes 4 and -2 becomes 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        updateCurrentPageScroll();
        if (mIndicator != null) {
            mIndicator.update(mCurrentPage, getChildCount());
        }
        invalidate();
    }

    /**
     * Called with the page after the last or before the first when circle scroll wraps; the
     * default moves to the page at the other end.
     */
    public void setCurrentPageWrapped(int index) {
        int count = getChildCount();
        // Takes the index modulo the count, made non-negative: with 5 pages, -1 maps to 4 and 5
        // maps to 0. An empty view passes the index on, and setCurrentPage returns early.
        setCurrentPage(count == 0 ? index : ((index % count) + count) % count);
    }

    protected void updateCurrentPageScroll() {
        // Page i starts at i times the width, because onLayout places the children one width
        // apart.
        scrollTo(mCurrentPage * getWidth(), 0);
        // Keeps the scroller's final X on the new page, so later getFinalX reads match the scroll.
        scroller.setFinalX(mCurrentPage * getWidth());
    }

    public void scrollToLeft() {
        // When idle, steps from the current page; during an animation, steps from the page being
        // snapped to, so repeated calls keep advancing.
        if (scroller.isFinished()) {
            if (mCurrentPage > 0) {
                snapToPage(mCurrentPage - 1);
            } else if (getCircleScroll()) {
                // -1 is the slot left of the first page; computeScroll wraps it to the last page
                // when the snap ends.
                snapToPage(-1);
            }
        } else if (mNextPage > 0) {
            snapToPage(mNextPage - 1);
        }
    }

    public void scrollToRight() {
        if (scroller.isFinished()) {
            if (mCurrentPage < getChildCount() - 1) {
                snapToPage(mCurrentPage + 1);
            } else if (getCircleScroll()) {
                // The page count is the slot right of the last page, wrapped to page 0 when the
                // snap ends.
                snapToPage(getChildCount());
            }
        } else if (mNextPage != INVALID_PAGE && mNextPage < getChildCount() - 1) {
            snapToPage(mNextPage + 1);
        }
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_DURATION);
    }

    /**
     * Scrolls to the page over the duration. With circle scroll, -1 and the page count stand
     * for the page beyond either end and land on the other end.
     */
    protected void snapToPage(int whichPage, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Under circle scroll the range gains one slot on each side: with 4 pages it is -1..4
        // instead of 0..3.
        int min = getCircleScroll() ? -1 : 0;
        int max = getCircleScroll() ? count : count - 1;
        whichPage = Math.max(min, Math.min(whichPage, max));
        // Recorded before the animation, so computeScroll knows which page to commit when the
        // scroller finishes.
        mNextPage = whichPage;
        // Measured from where the view is now, which may be mid-drag or mid-snap. Example: width
        // 1000, scrollX 1300 and page 2 give a delta of 700.
        int delta = whichPage * getWidth() - getScrollX();
        // Fires onPageBeginMoving only if no move is already under way, such as one begun by a
        // drag.
        pageBeginMoving();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // A zero delta gets zero duration, so the next computeScroll finds the scroller finished
        // and commits the page at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : duration);
        // The redraw calls computeScroll, which steps the animation.
        invalidate();
    }

    /**
     * Snaps to whichPage, or on past it in the direction of a fast fling. Returns the page
     * chosen.
     */
    protected int snapToPageWithVelocity(int whichPage, int velocity) {
        int page = whichPage;
        // A positive velocity means the finger moved right, toward lower pages. A fast fling
        // targets at least one page past the current one in that direction, unless whichPage is
        // already farther. Example: current 2, rounded page 2 and velocity 800 give min(2, 1) = 1.
        if (Math.abs(velocity) > mSnapVelocity) {
            page = velocity > 0 ? Math.min(whichPage, mCurrentPage - 1) : Math.max(whichPage, mCurrentPage + 1);
            // Without circle scroll a fling can't leave the pages; with it, -1 or the count stay
            // as wrap slots for snapToPage.
            if (!getCircleScroll()) {
                page = Math.max(0, Math.min(page, getChildCount() - 1));
            }
        }
        snapToPage(page);
        return page;
    }

    private void pageBeginMoving() {
        // The flag makes begin and end alternate, so each onPageEndMoving follows exactly one
        // onPageBeginMoving.
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        // Does nothing unless a move was begun, so extra end calls from touch, snap or the
        // minus-one screen are harmless.
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs and advances the current X; each
        // step redraws, so computeScroll is called again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            int count = getChildCount();
            int page = mNextPage;
            mNextPage = INVALID_PAGE;
            // A wrap slot (-1 or the count) becomes the page at the other end through
            // setCurrentPageWrapped, which also jumps scrollX there without animation.
            if (page < 0 || page >= count) {
                setCurrentPageWrapped(page);
            } else {
                mCurrentPage = page;
                if (mIndicator != null) {
                    mIndicator.update(mCurrentPage, count);
                }
            }
            // If a new drag is already under way, the move is not over; the end hook and the
            // indicator's finish are left for the snap that ends that drag.
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
                if (mIndicator != null) {
                    mIndicator.onScrollFinished();
                }
            }
        }
    }

    /**
     * First and last page index that show at the current scroll.
     */
    protected void getVisiblePages(int[] range) {
        int count = getChildCount();
        int width = getWidth();
        if (count == 0 || width == 0) {
            // -1 in both slots makes dispatchDraw's loop draw nothing.
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int scrollX = getScrollX();
        // Floor keeps a negative scroll left of page 0 at page -1 before clamping. Example: width
        // 1000 and scrollX -300 give left -1, right 0, and the range 0..0 after clamping.
        int left = (int) Math.floor(scrollX / (float) width);
        // Exactly on a page boundary, one page shows; otherwise part of the next one does.
        // Example: scrollX 1500 at width 1000 gives pages 1 and 2.
        int right = (scrollX % width == 0) ? left : left + 1;
        range[0] = Math.max(0, Math.min(count - 1, left));
        range[1] = Math.max(0, Math.min(count - 1, right));
    }

    /**
     * Hook to transform the canvas before page pageIndex is drawn; offsetPages is how many page
     * widths away from its own place the page is drawn (non-zero only when circle scroll shows the
     * first page after the last or the last before the first).
     */
    protected void screenScrolled(Canvas canvas, int pageIndex, int offsetPages) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        long drawingTime = getDrawingTime();
        int width = getWidth();
        int scrollX = getScrollX();
        getVisiblePages(mTempVisiblePagesRange);
        // The i >= 0 test skips the -1 range of an empty or zero-width view.
        for (int i = mTempVisiblePagesRange[0]; i <= mTempVisiblePagesRange[1] && i >= 0; i++) {
            drawPage(canvas, i, 0, drawingTime);
        }
        if (getCircleScroll() && width > 0) {
            // Past the last page, page 0 is drawn again with an offset of count pages, so
            // screenScrolled can place it after the last page; before page 0, the last page gets
            // -count.
            if (scrollX > (count - 1) * width) {
                drawPage(canvas, 0, count, drawingTime);
            } else if (scrollX < 0) {
                drawPage(canvas, count - 1, -count, drawingTime);
            }
        }
    }

    private void drawPage(Canvas canvas, int index, int offsetPages, long drawingTime) {
        View child = getChildAt(index);
        if (child == null || child.getVisibility() != VISIBLE) {
            return;
        }
        // Saving and restoring around each page keeps one page's screenScrolled transform from
        // reaching the next.
        int save = canvas.save();
        screenScrolled(canvas, index, offsetPages);
        drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page fills the area inside the padding exactly; sizes that padding pushes below 0
        // are clamped to 0.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are spaced by the full view width, matching the scroll of page times width in
        // updateCurrentPageScroll.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Only the first layout with a valid page sets the scroll; later layouts leave it where it
        // is.
        if (mFirstLayout && mCurrentPage >= 0 && mCurrentPage < getChildCount()) {
            updateCurrentPageScroll();
            mFirstLayout = false;
        }
    }

    /**
     * Cancels the long press pending on the current page.
     */
    protected void cancelCurrentPageLongPress() {
        // getChildAt gives null for an out-of-range index, which covers an empty view.
        View page = getChildAt(mCurrentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * Starts a page drag once the horizontal motion passes the touch slop times the ratio.
     */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        float x = ev.getX();
        // Only horizontal travel counts; vertical motion never starts a page drag here.
        int xDiff = (int) Math.abs(x - mLastMotionX);
        // Example: slop 16 with scale 1.5 needs more than 24 pixels.
        if (xDiff > Math.round(mTouchSlop * touchSlopScale)) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting the last X here keeps the first drag step from jumping by the slop
            // distance.
            mLastMotionX = x;
            // Once the pages move, a long press on the page under the finger must not fire.
            cancelCurrentPageLongPress();
            pageBeginMoving();
        }
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (velocityTracker == null) {
            // One tracker serves the whole gesture and is released on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tracker records from the first event, before the gesture reaches onTouchEvent, so
        // the release velocity covers the whole swipe.
        acquireVelocityTracker(ev);
        if (getChildCount() <= 0) {
            return false;
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once dragging, every move is taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                downMotionX = ev.getX();
                // A down during a snap that is within the touch slop of its target stops the snap
                // and rests; otherwise the down catches the moving pages and keeps scrolling.
                boolean finished = scroller.isFinished() || Math.abs(scroller.getFinalX() - scroller.getCurrX()) < mTouchSlop;
                mTouchState = finished ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                if (finished && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                determineScrollingStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children; a claim by the minus-one screen
        // counts even while at rest.
        return spreadClaims(ev) || mTouchState != TOUCH_STATE_REST;
    }

    /**
     * Whether the minus-one screen's touch handler takes this gesture (a swipe right on the first
     * page, see SpreadTouchHandler); from then on the gesture's events go to it.
     */
    private boolean spreadClaims(MotionEvent ev) {
        if (mSpread == null) {
            return false;
        }
        // Each new gesture starts unclaimed.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            spreadGesture = false;
        }
        // The claim is made only on a move that the handler accepts. The page drag stops and its
        // move ends, so the pages and the minus-one screen don't scroll together.
        if (!spreadGesture && mSpread.getTouchHandler().shouldIntercept(ev)
                && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            spreadGesture = true;
            mTouchState = TOUCH_STATE_REST;
            pageEndMoving();
        }
        return spreadGesture;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSpread != null) {
            // The minus-one screen follows every scroll change: drags, snaps and jumps.
            mSpread.onScrolled(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // A claimed gesture goes wholly to the minus-one screen's handler; the claim and the
        // tracker end with the gesture.
        if (spreadClaims(ev)) {
            mSpread.getTouchHandler().onTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                spreadGesture = false;
                releaseVelocityTracker();
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a snap stops the pages where they are.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // The state may already be scrolling, from onInterceptTouchEvent catching a
                // running snap.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    // A finger moving left gives a positive delta and scrolls toward higher pages.
                    float delta = mLastMotionX - x;
                    mLastMotionX = x;
                    int newScroll = getScrollX() + (int) delta;
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    // Otherwise the drag may go past either end; under circle scroll the wrapped
                    // page is drawn by dispatchDraw.
                    if (!getCircleScroll() && !mAllowOverScroll) {
                        newScroll = Math.max(0, Math.min(newScroll, maxScroll));
                    }
                    scrollTo(newScroll, getScrollY());
                    invalidate();
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Units of 1000 give pixels per second, capped at the system maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // At least 1, so a zero width can't divide by zero.
                    int width = Math.max(1, getWidth());
                    // Takes the nearest page by scroll: width 1000 and scrollX 1600 give 2. Past
                    // the ends this can be -1 or the count, which snapToPage clamps.
                    int page = Math.round(getScrollX() / (float) width);
                    // A short drag releases with velocity 0, so it snaps by position only.
                    boolean moved = Math.abs(ev.getX() - downMotionX) > MIN_FLING_DISTANCE;
                    // Rest is set before snapping, so computeScroll can end the move when this
                    // snap settles.
                    mTouchState = TOUCH_STATE_REST;
                    snapToPageWithVelocity(page, moved ? velocityX : 0);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mTouchState = TOUCH_STATE_REST;
                    // A cancel snaps to the nearest page by position and ignores velocity.
                    snapToPage(Math.round(getScrollX() / (float) Math.max(1, getWidth())));
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
