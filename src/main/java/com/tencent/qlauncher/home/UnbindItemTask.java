package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * Deletes an item from the store and takes it off the workspace list.
 */
final class UnbindItemTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;

    UnbindItemTask(LauncherManagerRefined manager, ItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.model.deleteItem(item);
        manager.workspaceItems.remove(item);
    }
}
