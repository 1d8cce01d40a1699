package com.tencent.qlauncher.home;

/**
 * Works the grid size out again for the display and tells the callback the workspace changed.
 */
final class LauncherTaskLoadWidgets implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallbacks callback;

    LauncherTaskLoadWidgets(LauncherManagerRefined manager, LauncherCallbacks callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.computeGrid();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onWorkspaceChanged(true, true);
                }
            }
        });
    }
}
