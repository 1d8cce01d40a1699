package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * Deletes one item from the store and the manager's lists (a folder also from the folder map).
 */
final class DeleteItemsTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;

    DeleteItemsTask(LauncherManagerRefined manager, ItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.model.deleteItem(item);
        manager.workspaceItems.remove(item);
        if (item.itemType == 4 || item.itemType == 9) {
            manager.folderMap.remove(Long.valueOf(item.id));
        }
    }
}
