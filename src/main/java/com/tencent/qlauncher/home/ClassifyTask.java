/*
 * Gathers the launcher items of the given packages, prepares their icons and posts them with the
 * tag to a ClassifyCallback on the main handler. It returns early when there is no callback, no
 * package name, or when a classify manager is already present. Items inside a folder carry that
 * folder's model list so they can be updated in place.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ClassifyTask extends LauncherTask {
	public ClassifyTask(LauncherManagerRefined refined, String[] packageNames, String tags, LauncherCallbacks callback) {
		super(refined, callback);
        this.launcherManager = refined;
        this.packageNames = packageNames;
        this.tag = tags;
    }

    final LauncherManagerRefined launcherManager;
    private final String[] packageNames;
    final String tag;

    public final void run() {
        // The icon queue is cleared first, even when the task then exits early.
        launcherManager.iconManager.clearQueue();

        if (callback == null || packageNames == null || packageNames.length <= 0 || ClassifyManagerHolder.getInstance().hasManager()) {
            return;
        }

        AppItem item;
        ItemModelList modelList;
        // The capacity of 8 is only a starting size; the list grows as needed.
        List newList = new ArrayList(8);

        for (String packageName : packageNames) {

            // Each name is looked up with findItemsByPackage. Null and empty results are skipped
            // alike.
            List items = launcherManager.findItemsByPackage(packageName);
            if (items == null) {
                continue;
            }

            if (items.isEmpty()) {
                continue;
            }

            Iterator il = items.iterator();
            while (il.hasNext()) {
                ItemInfo info = (ItemInfo) il.next();
                // Only AppItems are collected; other item kinds are ignored.
                if ((info instanceof AppItem)) {
                    item = (AppItem) info;

                    // Only itemType 0 is kept; any other type is skipped before its icon is
                    // prepared.
                    if (item.itemType != 0) {
                        continue;
                    }

                    launcherManager.iconManager.prepareIcon(item, true);

                    modelList = null;
                    if (item.isInContainer()) {
                        modelList = (ItemModelList) launcherManager.folderMap.get(item.container);
                    }
                    newList.add(new ItemWrapper(item, null, modelList));
                }
            }
        }

        // Nothing is posted when no item qualified, so the callback never receives an empty list
        // from this task.
        if (!newList.isEmpty()) {
            launcherManager.mainHandler.post(new ClassifyCallback(this, newList));
		}
	}
}
