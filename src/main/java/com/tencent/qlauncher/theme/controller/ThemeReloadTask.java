/*
 * Reloads the local themes off the main thread, then tells the manager's observers to refresh.
 */
package com.tencent.qlauncher.theme.controller;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * Reloads the local themes in the background, then tells the observers.
 */
final class ThemeReloadTask extends BackgroundTask {
    final ThemeDataManager manager;

    ThemeReloadTask(ThemeDataManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // false: unlike ThemeLoadTask, no server update is requested here.
        return Boolean.valueOf(this.manager.reloadAllThemes(false));
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Observers refresh whatever reloadAllThemes returned.
        this.manager.notifyObserversRefresh();
    }
}
