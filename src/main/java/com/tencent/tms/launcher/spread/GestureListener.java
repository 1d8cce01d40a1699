/*
 * Scroll and touch callbacks driven by SpreadTouchHandler; the boolean touch results report
 * whether the receiver consumed the event.
 */
package com.tencent.tms.launcher.spread;

import android.view.MotionEvent;

public interface GestureListener
{

    public abstract void onScrollStart();

    public abstract void onScrollEnd();

    public abstract void onScroll(int i);

    public abstract boolean onInterceptTouch(MotionEvent motionevent);

    public abstract boolean onTouch(MotionEvent motionevent);
}
