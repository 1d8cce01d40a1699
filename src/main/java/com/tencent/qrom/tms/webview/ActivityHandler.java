/*
 * Runs on the main looper.
 */
package com.tencent.qrom.tms.webview;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** After the page screen was closed: asks WebviewExitReceiver to end the page process. */
final class ActivityHandler extends Handler {
    static final String ACTION_EXIT = "com.tencent.qrom.tms.webview.action.EXIT";

    private final TMSWebViewActivity activity;

    ActivityHandler(TMSWebViewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts only on message 0; other codes are ignored. The explicit class sends the broadcast
        // to WebviewExitReceiver alone, through the application context rather than the activity.
        if (msg.what == 0) {
            Intent exit = new Intent(ACTION_EXIT);
            exit.setClass(activity.getApplicationContext(), WebviewExitReceiver.class);
            activity.getApplicationContext().sendBroadcast(exit);
        }
    }
}
