package com.tencent.qlauncher.home;

/**
 * Reloads the whole workspace from the data store with the default options.
 */
final class ReloadAllTask implements Runnable {
    final LauncherManagerRefined manager;

    ReloadAllTask(LauncherManagerRefined manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.reloadWorkspaceDefault();
    }
}
