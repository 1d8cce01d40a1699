/*
 * For each item the manager returns, reloads its icon and drops its cached bitmap. It collects
 * every item with its folder and posts one update with all of them to the main thread.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.theme.core.BitmapRecycler;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads every app item's icon again (dropping the cached bitmap) and posts the items as updated.
 */
final class RefreshCacheIconsTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallbacks callback;

    RefreshCacheIconsTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final List updated = new ArrayList();
        for (Object o : manager.getAllItems()) {
            AppItem item = (AppItem) o;
            manager.iconManager.loadIcon(item, true);
            BitmapRecycler.recycle(item.iconBitmap);
            item.iconBitmap = null;
            // The folder is looked up by the item's container id; items outside a container carry
            // null.
            ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
            updated.add(new ItemWrapper(item, null, folder));
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Delivered only if the same callbacks are still registered when the post runs, so
                // replaced callbacks get nothing.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
