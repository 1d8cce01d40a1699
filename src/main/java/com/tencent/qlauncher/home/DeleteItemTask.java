/*
 * Deletes the app item matching a package tag from the model, workspaceItems and its folder, then
 * posts a one-item removal to the launcher callbacks on the main handler.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * Removes the item of a package from the store, the workspace list and its folder, and posts it
 * as removed.
 */
final class DeleteItemTask implements Runnable {
    final LauncherManagerRefined manager;
    final String pkgTag;

    DeleteItemTask(LauncherManagerRefined manager, String pkgTag) {
        this.manager = manager;
        this.pkgTag = pkgTag;
    }

    @Override
    public final void run() {
        AppItem item = manager.findItemByPkgTag(pkgTag);
        // With no matching item, nothing is deleted or posted.
        if (item == null) {
            return;
        }
        manager.model.deleteItem(item);
        manager.workspaceItems.remove(item);
        // An item outside a container, or whose folder is not in folderMap, gets a null folder in
        // the wrapper.
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        if (folder != null) {
            folder.removeItem(item);
        }
        final List removed = new ArrayList();
        removed.add(new ItemWrapper(item, null, folder));
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callbacks captured on this thread must still be current, so a removal is
                // dropped if they were replaced or cleared meanwhile.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsRemoved(removed);
                }
            }
        });
    }
}
