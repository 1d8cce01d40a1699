/*
 * A ViewPager that advances itself through a Handler message every 5000 ms and pauses while the
 * user touches it. Touch handling also stops the parent from intercepting gestures during a drag
 * and releases it on lift or cancel. setItems sets the page count and starts the cycle, and each
 * timed message scrolls one page and posts the next.
 */
package com.tencent.qrom.component.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerPageView extends ViewPager implements Handler.Callback {
    /**
     * Created on the constructing thread's Looper, so messages run on that thread; message what 0
     * means advance one page.
     */
    private Handler autoScrollHandler;
    private int pageCount;

    public BannerPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageCount = 0;
        this.autoScrollHandler = new Handler(Looper.myLooper(), this);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masked actions are 0 down, 1 up, 2 move and 3 cancel. A down stops the timer so the page
        // does not move under the finger.
        switch (event.getAction() & 255) {
            case 0:
                disableParentIntercept();
                stopAutoScroll();
                break;
            case 1:
            case 3:
                enableParentIntercept();
                startAutoScroll();
                break;
            case 2:
                disableParentIntercept();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & 255) {
            case 0:
                disableParentIntercept();
                break;
            case 1:
                enableParentIntercept();
                startAutoScroll();
                break;
            case 2:
                disableParentIntercept();
                break;
            case 3:
                enableParentIntercept();
                startAutoScroll();
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Stepping past the last position is wrapped inside scrollToPage.
                scrollToPage(getCurrentItem() + 1);
                break;
        }
        return false;
    }

    public final void setItems(int pageCount, int indexToPick) {
        enableParentIntercept();
        this.pageCount = pageCount;
        scrollToPage(indexToPick);
    }

    private void scrollToPage(int page) {
        // With fewer than two pages nothing scrolls and no message is posted, so the cycle stops.
        if (this.pageCount >= 2) {
            // Past the last page wraps back to the first real page
            int index = page > this.pageCount - 1 ? 1 : page;
            ViewPager viewPager = this;
            // Any target of zero or below also lands on the first real page. With pageCount 5,
            // both page 5 and page 0 go to 1.
            if (index <= 0) {
                index = 1;
            }
            viewPager.setCurrentItem(index, true);
            // Drops any pending advance before posting the next one, so the 5000 ms delay restarts
            // from this scroll.
            this.autoScrollHandler.removeMessages(0);
            this.autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    public final void stopAutoScroll() {
        this.autoScrollHandler.removeMessages(0);
    }

    public final void startAutoScroll() {
        this.autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
    }

    private void enableParentIntercept() {
        // getParent() must be non-null, so these calls only work once the pager is attached.
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    private void disableParentIntercept() {
        getParent().requestDisallowInterceptTouchEvent(true);
    }
}
