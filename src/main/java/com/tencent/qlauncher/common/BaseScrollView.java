package com.tencent.qlauncher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tencent.qlauncher.folder.opt.view.ScrollController;

/**
 * Scroll view that knows the height of its content. With a scroll controller set, it takes touches
 * only while the controller lets it scroll; otherwise they go on to its children and parent.
 */
public class BaseScrollView extends ScrollView {

    private ScrollController scrollController;
    private int contentHeight;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollController(ScrollController controller) {
        this.scrollController = controller;
    }

    public final void setContentHeight(int height) {
        this.contentHeight = height;
    }

    /** True when the content is taller than this view. */
    public boolean isContentOverflowing() {
        return this.contentHeight > getMeasuredHeight();
    }

    private boolean canScroll() {
        return this.scrollController == null || this.scrollController.canScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
