/*
 * Refreshes an item's title from the package manager. It looks the item up by component when a
 * class name is given, or else by package tag. It then reads the activity or application label.
 * When the label differs, it stores the item and posts it as updated on the main handler.
 */
package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * An app announced a change: its item (by component, or by package when no class is given) takes
 * the current label of the activity or application as its title, is stored and posted as
 * updated when the title changed.
 */
final class FindAndApplyLabelTask implements Runnable {
    final LauncherManagerRefined manager;
    final String className;
    final String packageName;

    FindAndApplyLabelTask(LauncherManagerRefined manager, String className, String packageName) {
        this.manager = manager;
        this.className = className;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // A null className switches both the lookup and the label source to the package level.
        AppItem item = className != null ? manager.findItemByComponent(packageName, className) : manager.findItemByPkgTag(packageName);
        if (item == null) {
            return;
        }
        PackageManager pm = manager.appContext.getPackageManager();
        CharSequence label;
        try {
            label = className != null
                    ? pm.getActivityInfo(new ComponentName(packageName, className), 0).loadLabel(pm)
                    : pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A package or activity that no longer exists ends the task quietly, with the old
            // title left in place.
            return;
        }
        // TextUtils.equals compares the text of the two CharSequences, so an unchanged label
        // causes no store write and no callback.
        if (label == null || TextUtils.equals(label, item.title)) {
            return;
        }
        item.title = label;
        manager.model.update(item);
        // The wrapper names the item's folder, or null when the item is outside a container or the
        // folder is not mapped.
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        final List updated = new ArrayList();
        updated.add(new ItemWrapper(item, null, folder));
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The update is delivered only if the callbacks captured earlier are still the
                // manager's current ones.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
