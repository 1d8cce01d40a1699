/*
 * Turns touches on a Scrollable container into sliding a SpreadMainView open and closed, and
 * relays scroll progress and touches to the view's GestureListener. A scroll X below zero means
 * the view is being pulled in; reaching minus the width marks it opened, and coming back to zero
 * marks it closed. shouldIntercept decides whether the container takes over a gesture,
 * onTouchEvent moves the scroll position, and updateScroll turns that position into the scroll,
 * open and close callbacks. createView must run before start.
 */
package com.tencent.tms.launcher.spread;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

public final class SpreadTouchHandler
{
    private boolean isOpened;

    public SpreadTouchHandler(Context context, Scrollable scrollable1)
    {
        gestureListener = null;
        touchOnContent = false;
        this.context = context;
        scrollable = scrollable1;
    }

    public final SpreadMainView createView(Context context1)
    {
        // Each call builds a new view and rebinds the listener to it; start then acts on the most
        // recent view.
        spreadView = new SpreadMainView(context1);
        spreadView.setScrollable(scrollable);
        bindListener();
        return spreadView;
    }

    public final void start(Activity activity, android.os.Handler.Callback callback)
    {
        spreadView.startEngine(activity, callback);
    }

    private void bindListener()
    {
        gestureListener = spreadView.getGestureListener();
    }

    /**
     * With a width of 720, a scroll X of -300 reports 300; -720 reports 720 and, only on the first
     * time, marks the view opened and calls onScrollStart. A return to 0 while opened reports 0,
     * marks it closed and calls onScrollEnd. A positive scroll X reports nothing, and opening
     * needs the exact value -width.
     */
    public final void updateScroll()
    {
        int i;
        if(scrollable == null)
            i = 0;
        else
            i = scrollable.getScrollX();
        int j;
        if(scrollable == null)
            j = 0;
        else
            j = scrollable.getWidth();
        if(i < 0)
        {
            if(gestureListener != null)
            {
                gestureListener.onScroll(Math.abs(i));
                if(!isOpened && i == -j)
                {
                    isOpened = true;
                    canDragClose = true;
                    gestureListener.onScrollStart();
                    return;
                }
            }
        } else
        if(i == 0 && gestureListener != null && isOpened)
        {
            gestureListener.onScroll(Math.abs(i));
            isOpened = false;
            canDragClose = false;
            gestureListener.onScrollEnd();
            return;
        }
    }

    public final boolean shouldIntercept(MotionEvent motionevent)
    {
        if(disabled)
            return true;
        if(scrollable == null)
            return false;
        switch(motionevent.getAction()) {
        default:
            return false;

        // Both points are reset: the last point tracks the change per move, the start point the
        // whole displacement used by isVerticalDrag.
        case MotionEvent.ACTION_DOWN:
            lastX = motionevent.getX();
            lastY = motionevent.getY();
            startX = motionevent.getX();
            startY = motionevent.getY();
            touchOnContent = scrollable.hitTest((int)lastX, (int)lastY);
            return forwardTouch(motionevent);

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            markCloseReady();
            touchOnContent = false;
            return forwardTouch(motionevent);

        case MotionEvent.ACTION_MOVE:
            if(!scrollable.isDragging())
            {
                return false;
            } else
            {
                if(gestureListener != null && isHorizontalSwipe(motionevent))
                {
                    // Once intercepted, onTouchEvent measures its next change from this point.
                    lastX = motionevent.getX();
                    lastY = motionevent.getY();
                    return true;
                }
                return isVerticalDrag(motionevent);
            }
        }
    }

    /**
     * Tests the move since lastX, where a positive change means the finger moved left; it must
     * exceed both the slop and the vertical move. While open only leftward moves count; while
     * closed only rightward ones count, and only on a swipeable container that is at its end with
     * page offset 0, or when the press landed on content. For example, with a slop of 16, lastX
     * 100, X 130 and a Y change of 5, the change is -30 and counts when closed if touchOnContent
     * is true.
     */
    private boolean isHorizontalSwipe(MotionEvent motionevent)
    {
        float f = lastX - motionevent.getX();
        if(scrollable != null && Math.abs(f) <= (float)scrollable.getSlop())
            return false;
        if(Math.abs(f) <= Math.abs(motionevent.getY() - lastY))
            return false;
        if(isOpened)
            return f > 0.0F;
        if(scrollable != null && scrollable.isSwipeable())
        {
            if(scrollable != null && scrollable.isAtEnd() && scrollable.getPageOffset() == 0 && f < 0.0F)
                return true;
            if(touchOnContent && f < 0.0F)
                return true;
        }
        return false;
    }

    /**
     * Re-arms the drag-to-close check after each finished gesture while the view is open.
     */
    private void markCloseReady()
    {
        if(isOpened)
            canDragClose = true;
    }

    public final void detachListener()
    {
        gestureListener = null;
    }

    /**
     * Uses the displacement since ACTION_DOWN, and only while canDragClose is set. A mainly
     * leftward move clears it until the next gesture ends; an upward move beyond the slop and more
     * than four times the sideways move is handed to onTouch. For example, with a slop of 16,
     * start (200,500) and now (210,440): 60 up against 10 sideways, so it is handed on.
     */
    private boolean isVerticalDrag(MotionEvent motionevent)
    {
        if(canDragClose)
        {
            float f = startX - motionevent.getX();
            float f1 = startY - motionevent.getY();
            if(f > 0.0F && f > Math.abs(f1))
            {
                canDragClose = false;
                return false;
            }
            if(f1 > 0.0F && f1 > (float)(scrollable == null ? 0 : scrollable.getSlop()) && f1 > 4F * Math.abs(f) && gestureListener != null && gestureListener.onTouch(motionevent))
                return true;
        }
        return false;
    }

    /**
     * Acts only when spread is enabled and then consumes every event; j holds the scroll X from
     * before this event, which settleScroll also receives.
     */
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        if(scrollable == null)
            return false;
        int i = motionevent.getAction();
        int j = scrollable.getScrollX();
        if(scrollable.isSpreadEnabled())
        {
            switch(i) {
            case MotionEvent.ACTION_DOWN:
                lastX = motionevent.getX();
                lastY = motionevent.getY();
                startX = motionevent.getX();
                startY = motionevent.getY();
                touchOnContent = scrollable.hitTest((int)lastX, (int)lastY);
                forwardInterceptTouch(motionevent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                markCloseReady();
                forwardInterceptTouch(motionevent);
                scrollable.settleScroll(j);
                touchOnContent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(isVerticalDrag(motionevent))
                    return true;
                // A negative change means the finger moved right, pulling toward the open
                // position.
                float f = lastX - motionevent.getX();
                if(f < 0.0F)
                {
                    if(j > 0)
                    {
                        scrollable.scrollBy((int)f, 0);
                        if(scrollable.getScrollX() <= 0)
                            scrollable.scrollTo(0, 0);
                    } else
                    if(touchOnContent || scrollable.getPageOffset() == 0 || isOpened())
                    {
                        // From zero, or when already open, scroll X moves down and is clamped at
                        // minus the width; for example, with a width of 720, -700 moved right by
                        // 50 gives -750, which is set to -720.
                        scrollable.scrollBy((int)f, 0);
                        if(scrollable.getScrollX() < -scrollable.getWidth())
                            scrollable.scrollTo(-scrollable.getWidth(), 0);
                    }
                } else
                if(j < 0)
                {
                    scrollable.scrollBy((int)f, 0);
                    if(scrollable.getScrollX() >= 0)
                        scrollable.scrollTo(0, 0);
                } else
                if(touchOnContent || scrollable.canScrollRight())
                {
                    scrollable.scrollBy((int)f, 0);
                    if(scrollable.getScrollX() > 0)
                        scrollable.scrollTo(0, 0);
                }
                // Recorded on every move, applied or not, so the next change starts from here.
                lastX = motionevent.getX();
                lastY = motionevent.getY();
                break;
            }
            return true;
        }
        return false;
    }

    private boolean forwardInterceptTouch(MotionEvent motionevent)
    {
        if(isOpened && gestureListener != null)
            return gestureListener.onInterceptTouch(motionevent);
        else
            return false;
    }

    private boolean forwardTouch(MotionEvent motionevent)
    {
        if(isOpened && gestureListener != null)
            return gestureListener.onTouch(motionevent);
        else
            return false;
    }

    public final boolean isOpened()
    {
        return isOpened;
    }

    private float lastX;
    private float lastY;
    private float startX;
    private float startY;
    private Context context;
    private boolean disabled;
    private Scrollable scrollable;
    private GestureListener gestureListener;
    private SpreadMainView spreadView;
    private boolean canDragClose;
    private boolean touchOnContent;
}
