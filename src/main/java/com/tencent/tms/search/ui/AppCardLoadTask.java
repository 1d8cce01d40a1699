package com.tencent.tms.search.ui;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/** Puts the app cards into the banner once they are built. */
final class AppCardLoadTask extends BackgroundTask {
    private final SearchAppCardViews views;

    AppCardLoadTask(SearchAppCardViews views) {
        this.views = views;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        views.updateBanner();
    }
}
