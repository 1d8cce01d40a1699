package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemGroup;

/**
 * Would store an item group. ItemGroup carries no fields in this version and the only caller
 * (LauncherManagerRefined.updateItemGroup) is never reached, so there is nothing to store.
 */
final class GroupUpdateTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemGroup group;

    GroupUpdateTask(LauncherManagerRefined manager, ItemGroup group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public final void run() {
    }
}
