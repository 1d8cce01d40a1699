package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView inside the assistant's scrolling content (the recipe card): while a touch scrolls it,
 * the content's own scrolling is locked; it is unlocked when the touch ends or this view can scroll
 * no further in the drag's direction.
 */
public class YiyaSubScrollView extends ScrollView {
    private SubScrollCallback scrollCallback;
    private float downY;

    public YiyaSubScrollView(Context context) {
        super(context);
    }

    public YiyaSubScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaSubScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollCallback(SubScrollCallback cb) {
        scrollCallback = cb;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            if (scrollCallback != null) {
                scrollCallback.lockTouch();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = super.onTouchEvent(ev);
        if (scrollCallback != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // at the end in the drag's direction the content scrolls instead
                    if (!canScrollVertically(ev.getY() < downY ? 1 : -1)) {
                        scrollCallback.unlockTouch();
                        ret = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollCallback.unlockTouch();
                    break;
            }
        }
        return ret;
    }
}
