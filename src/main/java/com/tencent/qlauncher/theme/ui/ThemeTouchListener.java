/*
 * Forwards every touch event on a view to the online list frame's GestureDetector and returns
 * whether the detector consumed it. It also calls performClick on the view each time a finger
 * lifts.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.MotionEvent;
import android.view.View;

final class ThemeTouchListener implements View.OnTouchListener {
    
    final ThemeOnlineListFrame frame;
            
    ThemeTouchListener(ThemeOnlineListFrame aFrame){
        frame = aFrame;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // performClick runs before the detector sees the UP event, so click handling and the
            // accessibility click event happen whatever the detector returns.
            v.performClick();
        }
        return frame.gestureDetector.onTouchEvent(event);
    }
}
