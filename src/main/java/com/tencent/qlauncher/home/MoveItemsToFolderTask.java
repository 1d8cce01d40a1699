package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.List;

/**
 * Moves items into a folder: each takes the folder as its container, leaves the workspace list
 * and is stored.
 */
final class MoveItemsToFolderTask implements Runnable {
    final LauncherManagerRefined manager;
    final List items;
    final ItemModelList folder;

    MoveItemsToFolderTask(LauncherManagerRefined manager, List items, ItemModelList folder) {
        this.manager = manager;
        this.items = items;
        this.folder = folder;
    }

    @Override
    public final void run() {
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            item.container = folder.id;
            manager.workspaceItems.remove(item);
        }
        manager.model.updateAll(items);
    }
}
