/*
 * Switches a share icon's pressed look on and off from raw touch events.
 */
package com.tencent.qrom.tms.webview;

import android.view.MotionEvent;
import android.view.View;

/** A share icon shows pressed while touched. */
final class ActivityShareTouchListener implements View.OnTouchListener {
    private final TMSWebViewActivity activity;

    ActivityShareTouchListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Down marks the touched icon, and up or cancel resets all the icons.
            activity.handleShareClick(v);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            activity.refreshShareIcons();
        }
        // Returning false leaves the event unconsumed, so the icon's click listener still gets the
        // tap.
        return false;
    }
}
