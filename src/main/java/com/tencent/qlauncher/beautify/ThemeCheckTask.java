package com.tencent.qlauncher.beautify;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.ui.ThemeOnlineListFrame;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.util.MobileDataChecker;

/**
 * Asks again, off the main thread, whether the store may use mobile data. If it may, the page
 * reloads; if not, the frame says that the network permission is denied (state 6).
 */
final class ThemeCheckTask extends BackgroundTask {
    final ThemeOnLineFragment fragment;
    final ThemeOnlineListFrame frame;

    ThemeCheckTask(ThemeOnLineFragment fragment, ThemeOnlineListFrame frame) {
        this.fragment = fragment;
        this.frame = frame;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return Boolean.valueOf(MobileDataChecker.isMobileDataAllowed(LauncherApp.getInstance()));
    }

    @Override
    protected final void onPostExecute(Object allowed) {
        if (Boolean.TRUE.equals(allowed)) {
            fragment.onRefreshRequested();
        } else {
            frame.setViewState(6);
        }
    }
}
