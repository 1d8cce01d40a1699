/*
 * Gesture callbacks for the online theme list. Every callback returns false or has an empty body,
 * so the GestureDetector driving this listener never reports a gesture as consumed. The
 * ThemeTouchListener return value therefore stays false for every event.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qlauncher.LauncherApp;

final class ThemeGestureListener implements GestureDetector.OnGestureListener {
    
    final private float flingVelocityThreshold;
    final private float scrollVelocityThreshold;
    private ThemeOnlineListAdapter adapter;
    final ThemeOnlineListFrame frame;
    
    ThemeGestureListener(ThemeOnlineListFrame aFrame, ThemeOnlineListAdapter adapter) {
        frame = aFrame;
        // Density-scaled like the local list's thresholds: at density 3.0, the fling threshold is
        // 150 px/s and the scroll threshold is 90 px.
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
        return false;
    }

    public void onLongPress(MotionEvent e) {
        
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
