/*
 * Hands the whole list to the model in one updateItemLocations call and posts nothing back.
 */
package com.tencent.qlauncher.home;

import java.util.List;

/**
 * Stores the positions of a list of items.
 */
final class SaveItemPositionsTask implements Runnable {
    final LauncherManagerRefined manager;
    final List items;

    SaveItemPositionsTask(LauncherManagerRefined manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        manager.model.updateItemLocations(items);
    }
}
