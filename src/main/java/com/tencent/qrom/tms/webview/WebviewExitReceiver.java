/*
 * Handles a broadcast by checking whether the TMSWebViewActivity component is still running. Only
 * when it is not does it call DateFormatter.prepareExit with the value 100 and then end the whole
 * process.
 */
package com.tencent.qrom.tms.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.news.util.DateFormatter;

import qrom.component.log.QRomLog;

public class WebviewExitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean activityRunning = DateFormatter.isActivityRunning(context, "com.tencent.qrom.tms.webview.TMSWebViewActivity");
        QRomLog.d("WebviewExitReceiver", "\u662f\u5426\u5173\u95ed\u8fdb\u7a0b\uff0c" + activityRunning);
        // The web view activity is gone, so the whole process can be terminated.
        if (!activityRunning) {
            DateFormatter.prepareExit(context, 100);
            System.exit(0);
        }
    }
}
