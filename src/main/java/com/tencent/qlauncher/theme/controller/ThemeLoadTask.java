package com.tencent.qlauncher.theme.controller;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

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
    }
}
