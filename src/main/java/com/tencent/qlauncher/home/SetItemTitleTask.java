/*
 * Finds the item for the package tag and takes its title from the installed package's application
 * label. It then reloads the icon, stores the item and posts it with its folder to the registered
 * callbacks. An unknown tag or a package that isn't installed ends the task before anything
 * changes.
 */
package com.tencent.qlauncher.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the item of a package: its title from the package's label and its icon, then stores
 * it and posts it as updated.
 */
final class SetItemTitleTask implements Runnable {
    final LauncherManagerRefined manager;
    final String pkgTag;

    SetItemTitleTask(LauncherManagerRefined manager, String pkgTag) {
        this.manager = manager;
        this.pkgTag = pkgTag;
    }

    @Override
    public final void run() {
        final AppItem item = manager.findItemByPkgTag(pkgTag);
        if (item == null) {
            return;
        }
        PackageManager pm = manager.appContext.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            // A null label keeps the old title; the icon is still reloaded and stored.
            if (label != null) {
                item.title = label;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        manager.iconManager.loadIcon(item, true);
        manager.model.update(item);
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        final List updated = new ArrayList();
        updated.add(new ItemWrapper(item, null, folder));
        // The callbacks are read now and compared again when the post runs, so the update is
        // dropped if they were replaced in between.
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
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
