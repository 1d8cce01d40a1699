/*
 * Deletes the item from the model, then from the manager's workspace list and from its folder. It
 * posts the removal to the main thread as a one-element list.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes an app item from the store, the workspace list and its folder, and posts it as removed.
 */
final class RemoveItemTask implements Runnable {
    final LauncherManagerRefined manager;
    final AppItem item;
    final LauncherCallbacks callback;

    RemoveItemTask(LauncherManagerRefined manager, AppItem item, LauncherCallbacks callback) {
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.model.deleteItem(item);
        manager.workspaceItems.remove(item);
        // The folder is looked up by the item's container id; an item outside a container has
        // none, so only the list removal applies.
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        if (folder != null) {
            folder.removeItem(item);
        }
        final List removed = new ArrayList();
        removed.add(new ItemWrapper(item, null, folder));
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Delivered only if these callbacks are still the registered ones when the post
                // runs.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsRemoved(removed);
                }
            }
        });
    }
}
