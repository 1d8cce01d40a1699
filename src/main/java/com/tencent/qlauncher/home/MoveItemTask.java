/*
 * Runnable that brings the manager's in-memory lists into line after an item changes container,
 * then stores it through model.update. workspaceItems follows the item's current container, and
 * the source folder loses the app item.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

/**
 * An item moved from one container to another: the workspace list and the folders follow, and
 * the new position is stored.
 */
final class MoveItemTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;
    final long fromContainer;
    final long toContainer;

    MoveItemTask(LauncherManagerRefined manager, ItemInfo item, long fromContainer, long toContainer) {
        this.manager = manager;
        this.item = item;
        this.fromContainer = fromContainer;
        this.toContainer = toContainer;
    }

    @Override
    public final void run() {
        // An item now in a container leaves workspaceItems; one on a page or the hotseat is added,
        // and the contains check keeps it from being listed twice.
        if (item.isInContainer()) {
            manager.workspaceItems.remove(item);
        } else if (!manager.workspaceItems.contains(item)) {
            manager.workspaceItems.add(item);
        }
        // Only an app item leaving a positive container id that differs from the new one is
        // removed from that folder; an id missing from folderMap is skipped.
        if (fromContainer != toContainer && fromContainer > 0 && item instanceof com.tencent.qlauncher.model.AppItem) {
            ItemModelList from = (ItemModelList) manager.folderMap.get(Long.valueOf(fromContainer));
            if (from != null) {
                from.removeItem((com.tencent.qlauncher.model.AppItem) item);
            }
        }
        manager.model.update(item);
    }
}
