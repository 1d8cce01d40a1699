/*
 * Shows a tracked child centred in a LinearLayout. setChild adds it with wrap-content width and
 * full height and remembers it, while removeChild takes the remembered view out. Both request a
 * new layout; the interactive flag is only stored here.
 */
package com.tencent.launcher.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class HotSeat extends LinearLayout {

    private boolean interactive;
    private View child;

    public HotSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void removeChild() {
        if (child != null)
            removeView(child);
        child = null;
        requestLayout();
    }

    public void setChild(View child) {
        this.child = child;
        if (this.child != null) {
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public View getChild() {
        return child;
    }

    public boolean hasChild() {
        return this.child != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false sends every touch through to the children.
        return false;
    }
}
