/*
 * Runnable that, for each package, reloads the icons of the manager's items for it and wraps each
 * with its folder from folderMap when the item sits in a container. It posts the list to
 * mainHandler, and the list reaches onItemsUpdated only if the callback captured at construction
 * is still the manager's current one.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the icons of the items of the given packages (only the given component's, when one is
 * named) and posts them as updated to the callback that was current when the task was made.
 */
final class ItemLoadWithKeyTask implements Runnable {
    final LauncherManagerRefined manager;
    final String[] packages;
    final String component;
    final LauncherCallbacks callback;

    ItemLoadWithKeyTask(LauncherManagerRefined manager, String[] packages, String component, LauncherCallbacks callback) {
        this.manager = manager;
        this.packages = packages;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null array does nothing; packages with no items give an empty list, which posts
        // nothing.
        if (packages == null) {
            return;
        }
        final List updated = new ArrayList();
        for (String pkg : packages) {
            List items = manager.findItemsByPackage(pkg);
            for (Object o : items) {
                AppItem item = (AppItem) o;
                // With a component named, items whose className differs are skipped; a null
                // component keeps every item of the package.
                if (component != null && !TextUtils.equals(component, item.className)) {
                    continue;
                }
                manager.iconManager.loadIcon(item, true);
                // The folder stays null when the item is on a page or the hotseat, or when
                // folderMap has no entry for its container.
                ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
                updated.add(new ItemWrapper(item, null, folder));
            }
        }
        if (updated.isEmpty()) {
            return;
        }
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
