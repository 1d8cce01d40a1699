package com.tencent.tms.search.ui;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/** On the wait screen's first show: asks for the recommended apps, then waits to show them. */
final class CloseTask extends BackgroundTask {
    private final SearchWaitScreenFrame frame;

    CloseTask(SearchWaitScreenFrame frame) {
        this.frame = frame;
    }

    @Override
    protected Object doInBackground(Object... params) {
        frame.reloadHotWords();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        frame.showAnimated();
    }
}
