package com.tencent.qlauncher.theme.ui;

import android.view.MotionEvent;
import android.view.View;

final class ThemeLocalTouchListener implements View.OnTouchListener {
    final ThemeLocalListFrame frame;

    ThemeLocalTouchListener(ThemeLocalListFrame themeLocalListFrame) {
        this.frame = themeLocalListFrame;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A click is fired once a touch ends, before the event reaches the gesture detector. The
        // detector's result decides whether the touch is consumed.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return this.frame.gestureDetector.onTouchEvent(motionEvent);
    }
}
