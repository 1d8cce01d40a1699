package com.tencent.qlauncher.beautify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qlauncher.widget.v2.ViewPager;

/**
 * The pager of the store's columns. While a child list is being dragged (setChildTouching) the
 * pager leaves the gesture to it; a new touch gives the pager its turn again.
 */
public class BeautifyViewPager extends ViewPager {
    private boolean childTouching;

    public BeautifyViewPager(Context context) {
        super(context);
    }

    public BeautifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setChildTouching(boolean touching) {
        this.childTouching = touching;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            childTouching = false;
        }
        return !childTouching && super.onInterceptTouchEvent(ev);
    }
}
