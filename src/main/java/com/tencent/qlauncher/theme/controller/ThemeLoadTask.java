package com.tencent.qlauncher.theme.controller;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.util.NetworkStatus;

/**
 * The first load of the local themes: reads them in the background (asking the server for updates
 * when requested), marks the load done (102) and tells the observers.
 */
final class ThemeLoadTask extends BackgroundTask {
    final ThemeDataManager manager;
    final boolean requestUpdate;

    ThemeLoadTask(ThemeDataManager manager, boolean requestUpdate, ThemeStatusListener listener) {
        this.manager = manager;
        this.requestUpdate = requestUpdate;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return Boolean.valueOf(this.manager.reloadAllThemes(this.requestUpdate));
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.manager.loadState = 102;
        this.manager.notifyObserversRefresh();
        // without network no update was asked for: the observers hear the end of the preload as
        // from an update answer that failed (the online page then shows it has no network)
        if (!NetworkStatus.isConnected()) {
            this.manager.applyThemeChanges(true, null, null);
        }
    }
}
