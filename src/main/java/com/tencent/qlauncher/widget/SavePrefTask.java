package com.tencent.qlauncher.widget;

import android.content.Context;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * Writes the int preference handed to LauncherSearchWidget.saveIntPrefAsync (its static context,
 * key and value, taken when the task is made) to the search preferences, off the main thread.
 */
final class SavePrefTask extends BackgroundTask {
    private final Context context = LauncherSearchWidget.prefContext;
    private final String key = LauncherSearchWidget.prefKey;
    private final int value = LauncherSearchWidget.prefValue;

    @Override
    protected final Object doInBackground(Object... params) {
        if (context != null && key != null) {
            LauncherSearchWidget.getPrefs(context).edit().putInt(key, value).commit();
        }
        return null;
    }
}
