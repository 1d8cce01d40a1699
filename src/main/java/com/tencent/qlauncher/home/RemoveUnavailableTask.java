package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;

/**
 * Removes every application icon whose activity is no longer installed, one at a time, each posted
 * as removed.
 */
final class RemoveUnavailableTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallbacks callback;

    RemoveUnavailableTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // RemoveItemTask takes the item off the workspace list and its folder, so the next search
        // finds the next one.
        AppItem item;
        while ((item = manager.findLastItem()) != null) {
            new RemoveItemTask(manager, item, callback).run();
        }
    }
}
