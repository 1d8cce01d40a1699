/*
 * When run, writes the item's current fields through manager.model.update. No list changes and no
 * UI callback follow.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * Stores one item's current fields.
 */
final class ToggleItemSelectionTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;

    ToggleItemSelectionTask(LauncherManagerRefined manager, ItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.model.update(item);
    }
}
