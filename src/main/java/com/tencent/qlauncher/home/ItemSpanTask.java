/*
 * Runnable that writes an item's cell and span through model.updateSize; it changes no in-memory
 * list and calls no callback.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * Stores an item's new cell and span.
 */
final class ItemSpanTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;

    ItemSpanTask(LauncherManagerRefined manager, ItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.model.updateSize(item);
    }
}
