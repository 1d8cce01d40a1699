/*
 * Finds the item by id in the manager's model and sets its new title, reloading its icon if asked.
 * It then stores the item and posts a one-item onItemsUpdated to the main handler, wrapped with
 * its folder when it sits in one. The model work runs on whatever thread calls run; only the
 * callback runs through mainHandler.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the item with the given id: a non-null title replaces its title and, with reloadIcon,
 * its icon is loaded again; it is then stored and posted as updated.
 */
final class UpdateItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallbacks callback;
    final int itemId;
    final boolean reloadIcon;
    final String title;

    UpdateItemInfoTask(LauncherManagerRefined manager, LauncherCallbacks callback, int itemId, boolean reloadIcon, String title) {
        this.manager = manager;
        this.callback = callback;
        this.itemId = itemId;
        this.reloadIcon = reloadIcon;
        this.title = title;
    }

    @Override
    public final void run() {
        ItemInfo item = manager.model.findItem(itemId);
        // An id no longer in the model ends the task with no store write and no callback.
        if (item == null) {
            return;
        }
        if (title != null) {
            item.title = title;
        }
        // Only AppItems get an icon reload; other item kinds keep their icon even when reloadIcon
        // is set.
        if (reloadIcon && item instanceof AppItem) {
            manager.iconManager.loadIcon(item, true);
        }
        manager.model.update(item);
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        final List updated = new ArrayList();
        updated.add(new ItemWrapper(item, null, folder));
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback given at construction is used only while it is still the manager's
                // current one. A UI replaced in the meantime gets no update.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
