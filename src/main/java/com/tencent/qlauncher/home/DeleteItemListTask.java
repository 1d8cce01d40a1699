/*
 * Removes a batch of items: the model deletes the whole list in one call, then each item leaves
 * workspaceItems, and items of type 4 or 9 also lose their folderMap entry.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import java.util.List;

/**
 * Deletes a list of items from the store and the manager's lists.
 */
final class DeleteItemListTask implements Runnable {
    final LauncherManagerRefined manager;
    final List items;

    DeleteItemListTask(LauncherManagerRefined manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        manager.model.deleteItems(items);
        for (Object o : items) {
            // Each element must be an ItemInfo, or this cast throws after the model delete has
            // already run.
            ItemInfo item = (ItemInfo) o;
            manager.workspaceItems.remove(item);
            if (item.itemType == 4 || item.itemType == 9) {
                manager.folderMap.remove(Long.valueOf(item.id));
            }
        }
    }
}
