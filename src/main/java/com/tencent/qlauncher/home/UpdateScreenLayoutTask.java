package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * An item placed on a page: it joins the workspace list and its position is stored.
 */
final class UpdateScreenLayoutTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo item;

    UpdateScreenLayoutTask(LauncherManagerRefined manager, ItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        if (!manager.workspaceItems.contains(item)) {
            manager.workspaceItems.add(item);
        }
        manager.model.update(item);
    }
}
