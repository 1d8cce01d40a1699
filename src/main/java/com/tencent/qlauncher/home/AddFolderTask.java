package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the changed item and posts it as updated, with its folder when it sits in one.
 */
final class AddFolderTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallback2 callback;
    final AppItem item;

    AddFolderTask(LauncherManagerRefined manager, LauncherCallback2 callback, AppItem item) {
        this.manager = manager;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.model.update(item);
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        final List updated = new ArrayList();
        updated.add(new ItemWrapper(item, null, folder));
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
