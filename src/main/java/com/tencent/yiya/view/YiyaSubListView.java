/*
 * A ListView meant to sit inside another scrolling container, handing the gesture back to that
 * container once it reaches its top or bottom edge. On ACTION_DOWN it calls lockTouch on the
 * registered SubScrollCallback and records the touch Y. On each move, onTouchEvent compares the
 * current Y with that start point; if the list cannot scroll further in the finger's direction, it
 * calls unlockTouch and reports the event as unconsumed. onOverScrolled also unlocks. Both touch
 * handlers let the parent intercept again after the superclass has run. Sub-scrolling starts from
 * RemoteConfig.globalScrollEnabled and can be switched with enableSubScroll.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.tms.remote.config.RemoteConfig;

import qrom.component.log.QRomLog;

public class YiyaSubListView extends ListView
{
    /**
     * Read from RemoteConfig once, when the instance is created; after that it changes only
     * through enableSubScroll.
     */
    private boolean subScrollEnabled = RemoteConfig.globalScrollEnabled;
    /**
     * Y of the last ACTION_DOWN, kept as the reference point for deciding the drag direction in
     * onTouchEvent.
     */
    private float downY = 0F;
    private SubScrollCallback scrollCallback;
    
    public YiyaSubListView(Context context)
    {
        super(context);
        setVerticalFadingEdgeEnabled(true);
    }

    public YiyaSubListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    public YiyaSubListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
    }
    
    @Override
    public boolean isFocused()
    {
        return true;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch(ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if(scrollCallback != null) {
                scrollCallback.lockTouch();
            }
            
            // Only DOWN is recorded, so every later MOVE is measured against where the gesture
            // began, not against the previous move.
            downY = ev.getY();
            break;

        }
        
        QRomLog.d("YiyaSublistView", "onInterceptTouchEvent Event ActionMasked ="+ev.getActionMasked());

        // The superclass decides the interception first; the parent request below only undoes the
        // disallow flag, not this result.
        boolean ret = super.onInterceptTouchEvent(ev);
        if(this.getParent() != null) {
            // Clears any disallow request made during the superclass handling, so the outer
            // container can still take the gesture when the list hands it back.
            this.getParent().requestDisallowInterceptTouchEvent(false); 
        }
        return ret;
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
    	// 开关打开时屏蔽这个回弹
    	if (!RemoteConfig.globalScrollEnabled) {
    		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    	}
    	
        QRomLog.d("YiyaSublistView", "onOverScrolled mSubScrollActionDown set false");
        if(scrollCallback != null) {
            scrollCallback.unlockTouch();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        QRomLog.d("YiyaSublistView", "onTouchEvent Event ActionMasked ="+ev.getActionMasked());
        boolean ret = super.onTouchEvent(ev);
        if(this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(false); 
        }

        if(subScrollEnabled) {
            switch(ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                
                QRomLog.d("YiyaSublistView", "onTouchEvent Event moved="+y);
                QRomLog.d("YiyaSublistView", "onTouchEvent Event moved="+this.getScrollY());
    
                // A negative difference means the finger moved up, so the content would move
                // toward its end, checked as direction 1; e.g. downY 300 and y 250 give -50.
                if((y - downY) < 0) {
                    if(!canScroll(1)) {
                        if(scrollCallback != null) {
                            scrollCallback.unlockTouch();
                            // Returning false with a callback present tells the dispatcher that
                            // the list did not use this move, so the unlocked outer view can act
                            // on it.
                            ret  = false;
                        } else {
                            ret = true;
                        }
                    }
                }
                // A positive difference means the finger moved down, toward the start of the
                // content, checked as direction -1.
                if((y - downY) > 0) {
                    if(!canScroll(-1)) {
                        if(scrollCallback != null) {
                            scrollCallback.unlockTouch();
                            ret  = false;
                        } else {
                            ret = true;
                        }
                    }
                }
                break;
            }
        }

        return ret;
    }
    
    public final void setScrollCallback(SubScrollCallback cb) {
        scrollCallback = cb;
    }
    
    /**
     * Compares the scroll offset with range minus extent; e.g. range 1000 and extent 400 give 600,
     * so downward scrolling counts as possible only up to offset 598, and upward scrolling only
     * above 0.
     */
    private boolean canScroll(int direction)
    {
        int scrollOffset = computeVerticalScrollOffset();
        int scrollRange = computeVerticalScrollRange()-computeVerticalScrollExtent();
        // A zero range means the content fits the view, so neither direction can scroll.
        if (scrollRange == 0){
            return false;
        } else {
            if(direction < 0){
                return scrollOffset > 0;
            }else{
                return scrollOffset < scrollRange -1 ;
            }
        }
    }

    public final void enableSubScroll(boolean enable)
    {
        subScrollEnabled =  enable;
    }
}
