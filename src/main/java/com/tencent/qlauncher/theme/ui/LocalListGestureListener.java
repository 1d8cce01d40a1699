/*
 * Gesture callbacks for the local theme list that consume upward swipes only while the adapter
 * holds fewer than seven items. Both thresholds are worked out once at construction from the
 * screen density. A scroll step or fling speed below its threshold falls through to default
 * handling. The tap, show-press and long-press callbacks never consume anything.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.beautify.BeautifyCompleteCallback;

final class LocalListGestureListener implements GestureDetector.OnGestureListener {
    
    final private float flingVelocityThreshold;
    final private float scrollVelocityThreshold;
    private ThemeLocalListAdapter adapter;
    final ThemeLocalListFrame frame;
    
    LocalListGestureListener(ThemeLocalListFrame aFrame, ThemeLocalListAdapter adapter) {
        frame = aFrame;
        // At a density of 2.0 the fling threshold is 100 px/s and the scroll threshold is 60 px.
        // Both are read once into final fields, so a later density change does not alter them.
        flingVelocityThreshold = LauncherApp.getInstance().getResources().getDisplayMetrics().density * 50;
        scrollVelocityThreshold = LauncherApp.getInstance().getResources().getDisplayMetrics().density * 30;
        this.adapter = adapter;
    }
    
    public boolean onDown(MotionEvent e) {
        
        return false;
    }

    public void onShowPress(MotionEvent e) {
        
    }

    public boolean onSingleTapUp(MotionEvent e) {
        
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //数量小于7时才消费向上的手势
        if (adapter.getCount() < 7) {
            // GestureDetector reports distanceY as the previous Y minus the current Y. A positive
            // value larger than the threshold therefore means the finger moved up by more than it
            // within one scroll step.
            if (distanceY > scrollVelocityThreshold) {
                if (frame.completeCallback != null) {
                    BeautifyCompleteCallback callback = frame.completeCallback;
                }
                return true;
            }
        }
        return false;
    }

    public void onLongPress(MotionEvent e) {
        
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //数量小于7时才消费向上的手势
        if (adapter.getCount() < 7) {
            // Upward flings have a negative velocityY. At density 2.0, a fling of -150 px/s is
            // below the -100 px/s limit and is consumed, while -80 px/s is not.
            if (velocityY < -flingVelocityThreshold) {
                if (frame.completeCallback != null) {
                    BeautifyCompleteCallback callback = frame.completeCallback;
                }
                return true;
            }
        }
        return false;
    }

}
