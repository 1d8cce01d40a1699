/*
 * Background task that prepares the online activity off the caller's thread: it calls access$2500
 * on the activity, then initData, then initConfig, in that order, and returns null.
 */
package com.tencent.qlauncher.beautify;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class OnlineLoadTask extends BackgroundTask {
    final BeautifyOnlineActivity activity;

    OnlineLoadTask(BeautifyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The varargs array must really be a Void[], otherwise this cast throws
        // ClassCastException.
        Void[] params = (Void[])args;
        BeautifyOnlineActivity.access$2500(activity);
        activity.initData();
        activity.initConfig();
        return null;
    }
}
