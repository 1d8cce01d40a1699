/*
 * Closes the activity when the user flings right.
 */
package com.tencent.qrom.tms.webview;

import android.content.Context;

import com.tencent.qlauncher.news.listener.TouchEventListener;

/** A fling to the right closes the page screen. */
final class ActivityFlingListener extends TouchEventListener {
    private final TMSWebViewActivity activity;

    ActivityFlingListener(TMSWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onFlingRight(int distanceX, int distanceY) {
        activity.closeActivity();
        // Returning true marks the fling as handled.
        return true;
    }
}
