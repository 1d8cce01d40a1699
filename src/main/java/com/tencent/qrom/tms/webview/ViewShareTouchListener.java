/*
 * Switches a share icon's pressed look on and off from raw touch events.
 */
package com.tencent.qrom.tms.webview;

import android.view.MotionEvent;
import android.view.View;

/** A share icon shows pressed while touched. */
final class ViewShareTouchListener implements View.OnTouchListener {
    private final TMSWebView view;

    ViewShareTouchListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Down marks the touched icon, and up or cancel resets all the icons.
            view.handleShareClick(v);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            view.refreshShareIcons();
        }
        // Returning false keeps the icon's click listener working.
        return false;
    }
}
