/*
 * Runs CleanMemoryAnimActivity.cleanMemory in doInBackground, then showResultToast in
 * onPostExecute, so the toast reads the percentages the clean just stored.
 */
package com.tencent.qlauncher.shortcut;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class CleanMemoryTask extends BackgroundTask {
    final CleanMemoryAnimActivity activity;

    CleanMemoryTask(CleanMemoryAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.cleanMemory();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        activity.showResultToast();
    }
}
