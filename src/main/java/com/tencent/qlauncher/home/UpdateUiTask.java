package com.tencent.qlauncher.home;

import java.util.List;

/**
 * Posted after apps were added in a batch: the added items (with their folders) go to the current
 * callback.
 */
final class UpdateUiTask implements Runnable {
    final LauncherManagerRefined manager;
    final List items;

    UpdateUiTask(LauncherManagerRefined manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        LauncherCallbacks callback = manager.getLauncherCallbacks();
        if (callback != null && !items.isEmpty()) {
            callback.onItemsAdded(items);
        }
    }
}
