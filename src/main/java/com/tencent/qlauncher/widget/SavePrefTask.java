package com.tencent.qlauncher.widget;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * Writes the last int preference handed to LauncherSearchWidget.saveIntPrefAsync (its static
 * context, key and value) to the search preferences, off the main thread.
 */
final class SavePrefTask extends BackgroundTask {

    @Override
    protected final Object doInBackground(Object... params) {
        if (LauncherSearchWidget.prefContext != null && LauncherSearchWidget.prefKey != null) {
            LauncherSearchWidget.getPrefs(LauncherSearchWidget.prefContext).edit()
                    .putInt(LauncherSearchWidget.prefKey, LauncherSearchWidget.prefValue).commit();
        }
        return null;
    }
}
