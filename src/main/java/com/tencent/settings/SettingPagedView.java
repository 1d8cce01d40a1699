/*
 * A horizontal stack of setting pages that adds drawing effects, touch arbitration and swipe-angle
 * damping on top of PagedView. dispatchDraw makes pages leaving to the left lag behind the scroll,
 * and covers the leaving page with a darkening rectangle and an edge shadow. onInterceptTouchEvent
 * takes a horizontal drag away from an embedded ViewPager, horizontal scroll view or ViewPagerV2
 * (the first one set, in that order) only when that child is at its leftmost position and the
 * finger moves right. The page-change listener is told the current page both when setCurrentPage
 * is called and when a scroll settles.
 */
package com.tencent.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.PagedView;
import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerV2;

public class SettingPagedView extends PagedView {
    /**
     * π/3 radians (60°): a drag steeper than this never starts a page scroll.
     */
    private static final float MAX_SWIPE_ANGLE = 1.0471976f;
    /**
     * π/6 radians (30°): from this angle up, scrolling needs a larger slop factor.
     */
    private static final float START_DAMPING_TOUCH_SLOP_ANGLE = 0.5235988f;
    private static final float TOUCH_SLOP_DAMPING_FACTOR = 4.0f;
    private View mHorizontalScrollView;
    private SettingPageChangeListener mPageChangeListener;
    private boolean mPageEnableScroll;
    protected ViewPager mViewPager;
    protected ViewPagerV2 mViewPagerV2;
    private Paint mPaint;
    private Drawable mShadowDrawable;
    /**
     * Global visible rect of the horizontal scroll view, filled only the first time it is found
     * empty and reused after that.
     */
    private final Rect mTmpRect;
    /**
     * Down position recorded on ACTION_DOWN in onInterceptTouchEvent; used for the rightward-drag
     * check and for the swipe angle in determineScrollingStart.
     */
    private float mXDown;
    private float mYDown;

    public SettingPagedView(Context context) {
        this(context, null);
    }

    public SettingPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTmpRect = new Rect();
        this.mPageEnableScroll = true;
        this.mAllowOverScroll = false;
        this.mShadowDrawable = getResources().getDrawable(R.drawable.launcher_setting_shadow);
        this.mPaint = new Paint();
        // Opaque black; the alpha is reset on each frame in dispatchDraw.
        this.mPaint.setColor(-16777216);
    }

    public void setViewPager(ViewPager pager) {
        this.mViewPager = pager;
    }

    public void setViewPagerV2(ViewPagerV2 pagerV2) {
        this.mViewPagerV2 = pagerV2;
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray container) {
        // Saves only this view's own state, so the state of the child pages is not saved.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getChildCount() > 0) {
            getVisiblePages(this.mTempVisiblePagesRange);
            int leftScreen = this.mTempVisiblePagesRange[0];
            int rightScreen = this.mTempVisiblePagesRange[1];
            int scrollX = getScrollX();
            int width = getWidth();
            for (int i = leftScreen; i <= rightScreen; i++) {
                // Example: width 1000, scrollX 1500. Page 1 starts at 1000 < 1500, so it is
                // shifted right by 375 and appears to move at a quarter of the scroll speed.
                if (getWidth() * i < scrollX) {
                    // pages scrolled off to the left move slower than the scroll
                    float offset = ((float) (scrollX - (i * width))) * 0.75f;
                    canvas.translate(offset, 0.0f);
                    drawChild(canvas, getChildAt(i), getDrawingTime());
                    canvas.translate(-offset, 0.0f);
                } else {
                    drawChild(canvas, getChildAt(i), getDrawingTime());
                }
            }
            // Continuing the example: screen 1, offsetX 500, so alpha = 500*256/1000 = 128 and the
            // overlay alpha is 102. Because offsetX < width, alpha stays at most 255.
            int screen = scrollX / width;
            int offsetX = scrollX % width;
            if (offsetX != 0) {
                // darken the leaving page and draw a shadow at its right edge
                int alpha = (int) (((float) (offsetX * 256)) / ((float) width));
                this.mPaint.setAlpha((int) (((float) alpha) * 0.8f));
                canvas.drawRect((float) (screen * width), 0.0f, (float) ((screen + 1) * width), (float) getHeight(), this.mPaint);
                if (this.mShadowDrawable != null) {
                    // Shadow strip of the drawable's intrinsic width, ending at the right edge of
                    // the leaving page's slot.
                    this.mShadowDrawable.setBounds(((screen + 1) * width) - this.mShadowDrawable.getIntrinsicWidth(), 0, (screen + 1) * width, getHeight());
                    this.mShadowDrawable.setAlpha(alpha);
                    this.mShadowDrawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
        if (this.mPageChangeListener != null) {
            // Reads mCurrentPage after super has updated it.
            this.mPageChangeListener.onPageChanged(this.mCurrentPage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.mPageEnableScroll) {
            // When scrolling is disabled, returning false leaves the touch unconsumed.
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.mPageEnableScroll) {
            return false;
        }
        boolean intercept;
        // Masking with 255 drops the pointer-index bits; 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        switch (ev.getAction() & 255) {
            case 0:
                this.mXDown = ev.getX();
                this.mYDown = ev.getY();
                break;
            case 2:
                if (this.mViewPager != null) {
                    // Shifts the coordinates into the pager's space so consumesTouch can test
                    // them; the copy is recycled right after.
                    MotionEvent event = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getX() - ((float) this.mViewPager.getLeft()), ev.getY() - ((float) this.mViewPager.getTop()), ev.getPressure(), ev.getSize(), ev.getMetaState(), ev.getXPrecision(), ev.getYPrecision(), ev.getDeviceId(), ev.getEdgeFlags());
                    boolean intercept2 = this.mViewPager.consumesTouch(event);
                    event.recycle();
                    // The page scroll takes over only if the pager is on its first item, the pager
                    // does not consume the touch, the finger has moved right of the down point,
                    // and the base class also decides to intercept.
                    return this.mViewPager.getCurrentItem() == 0 && !intercept2 && ev.getX() - this.mXDown > 0.0f && super.onInterceptTouchEvent(ev);
                } else if (this.mHorizontalScrollView != null) {
                    // Takes the drag at once when the scroller is at its left end and the latest
                    // move is rightward and more horizontal than vertical.
                    if (this.mHorizontalScrollView.getScrollX() == 0 && ev.getX() - this.mLastMotionX > 0.0f && Math.abs(ev.getX() - this.mLastMotionX) > Math.abs(ev.getY() - this.mLastMotionY)) {
                        return true;
                    }
                    if (this.mTmpRect.isEmpty()) {
                        this.mHorizontalScrollView.getGlobalVisibleRect(this.mTmpRect);
                    }
                    // Any other move inside the scroller's on-screen area is left to the scroller.
                    if (this.mTmpRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        return false;
                    }
                } else if (this.mViewPagerV2 != null) {
                    // Same first-item and rightward rule as for ViewPager, but without asking the
                    // pager whether it consumes the touch.
                    return this.mViewPagerV2.getCurrentItem() == 0 && ev.getX() - this.mXDown > 0.0f && super.onInterceptTouchEvent(ev);
                }
                break;
        }
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        float x = Math.abs(ev.getX() - this.mXDown);
        float y = Math.abs(ev.getY() - this.mYDown);
        // With no horizontal movement nothing happens, which also avoids computing 0/0 when both
        // distances are zero.
        if (Float.compare(x, 0.0f) != 0) {
            float slope = (float) Math.atan((double) (y / x));
            // The long press is cancelled once either distance passes the touch slop, even if the
            // drag is too steep to scroll.
            if (x > this.mTouchSlop || y > this.mTouchSlop) {
                cancelCurrentPageLongPress();
            }
            if (!(slope > MAX_SWIPE_ANGLE)) {
                // steeper swipes need a larger touch slop before scrolling starts
                if (slope > START_DAMPING_TOUCH_SLOP_ANGLE) {
                    // The factor grows from 1 at 30° to 5 at 60°. Example: at 45° it is
                    // sqrt(0.5)*4+1 ≈ 3.83.
                    super.determineScrollingStart(ev, (((float) Math.sqrt((double) ((slope - START_DAMPING_TOUCH_SLOP_ANGLE) / START_DAMPING_TOUCH_SLOP_ANGLE))) * TOUCH_SLOP_DAMPING_FACTOR) + 1.0f);
                    return;
                }
                super.determineScrollingStart(ev);
            }
        }
    }

    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (this.mPageChangeListener != null) {
            // Fires once the scroll settles, so the listener sees the final page after a snap or
            // drag.
            this.mPageChangeListener.onPageChanged(this.mCurrentPage);
        }
    }

    public boolean isPageScrolling() {
        // SettingsActivity uses this to ignore page opens and back presses while a scroll is
        // running.
        return isPageMoving();
    }

    public void setPageEnableScroll(boolean enableScroll) {
        // False makes both onTouchEvent and onInterceptTouchEvent return false, so no swipe can
        // change the page.
        this.mPageEnableScroll = enableScroll;
    }

    public void setPageChangeListener(SettingPageChangeListener changeListener) {
        this.mPageChangeListener = changeListener;
    }

    public void setHorizontalScrollView(View view) {
        this.mHorizontalScrollView = view;
    }
}
