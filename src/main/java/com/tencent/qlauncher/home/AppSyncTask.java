/*
 * Reconciles the saved desktop items with the launcher activities the package manager now reports.
 * Each stored AppItem is matched to a resolved activity by package and, unless it is package-wide,
 * by class. A match with a changed version is rebound and saved; an item with no match is
 * rechecked, marked unavailable or removed from the database. Resolved activities left unmatched
 * become new items, which are either placed and inserted at once or passed to addAppsInBatch when
 * auto-classify is on. The three result lists are then posted to the main handler as an
 * AppSyncCallback.
 */
package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final class AppSyncTask extends LauncherTask {
    /**
     * Kept with its refined type so the sync can reach the model, folder map, icon manager and
     * handler directly.
     */
    final LauncherManagerRefined launcherManager;

	public AppSyncTask(LauncherManagerRefined managerRefined, LauncherCallbacks callback) {
        super(managerRefined, callback);
        this.launcherManager = managerRefined;
    }

    public final void run() {
        List appsToLoad = queryLauncherActivities();

        // Starts as every resolved activity. Each activity matched to a desktop item is removed
        // below, so what remains are activities that have no item yet.
        LinkedList appsToDelete = new LinkedList(appsToLoad);

        // Package names of all resolved activities. For items without an intent, this set decides
        // between deleting the item and marking it unavailable.
        Set pkgSet = new HashSet(appsToLoad.size());
        Iterator i = appsToLoad.iterator();
        while (i.hasNext()) {
            ResolveInfo info = (ResolveInfo) i.next();
            pkgSet.add(info.activityInfo.packageName);
        }

        List apps = launcherManager.getDesktopItems();
        List adds = new LinkedList();
        List updates = new LinkedList();
        List removes = new LinkedList();

		// Every desktop item is cast to AppItem, so any other entry type would throw
		// ClassCastException here.
		for (ItemInfo info : (List<ItemInfo>) apps) {
			AppItem appItem = (AppItem) info;

			// A package-wide item backed by an operate item whose type is not 1 is left out of the
			// sync entirely.
			if (appItem.packageWide) {
				OperateItem operateItem = appItem.getOperateItem(launcherManager.appContext);
				if (operateItem != null && operateItem.getType() != 1) {
					continue;
				}
			}

			// 查找相对应的应用程序
			ResolveInfo resolveInfo = null;
			Iterator candidates = appsToLoad.iterator();
			while (candidates.hasNext()) {
				ResolveInfo candidate = (ResolveInfo) candidates.next();
				// A candidate matches when the package names agree and either the class names
				// agree or the item is package-wide. In the package-wide case the first activity
				// of the package wins.
				if ((!TextUtils.equals(candidate.activityInfo.applicationInfo.packageName, appItem.packageName)) || ((!TextUtils.equals(candidate.activityInfo.name, appItem.className)) && (!appItem.packageWide))) {
					continue;
				}
				resolveInfo = candidate;
				// Taking the matched activity out of the add list stops it from being created
				// again as a new item.
				appsToDelete.remove(resolveInfo);
				break;
			}
			// 获得应用程序与之对应
			if (resolveInfo != null) {
				PackageInfo packageInfo;
				try {
					// Only a changed versionCode triggers a rebind. Example: stored 10 and
					// installed 11 means the item is rebound, saved and queued as an update; 11
					// and 11 leaves it alone.
					if ((packageInfo = PackageUtil.getPackageInfo(launcherManager.appContext, resolveInfo.activityInfo.packageName, 0)) != null && appItem.versionCode != packageInfo.versionCode) {
						bindResolveInfo(appItem, resolveInfo);
						launcherManager.model.update(appItem);
						ItemModelList modelList = null;
						// An item inside a folder carries its folder's model list; any other item
						// passes null.
						if (appItem.isInContainer()) {
							modelList = (ItemModelList) launcherManager.folderMap.get(appItem.container);
						}
						updates.add(new ItemWrapper(appItem, null, modelList));
					}
				} catch (PackageManager.NameNotFoundException e) {
					// A package that cannot be found between the query and this lookup is only
					// logged, and the item stays as it is.
					e.printStackTrace();
				}
			} else {
				// 应用程序已经被删除了
				if (appItem.getIntent() != null) {
					try {
						ComponentName componentName = new ComponentName(appItem.packageName, appItem.className);
						ActivityInfo activityInfo = PackageUtil.getActivityInfo(launcherManager.appContext, componentName, 0);
						PackageInfo packageInfo = PackageUtil.getPackageInfo(launcherManager.appContext, appItem.packageName, 0);
						// Title and version are refreshed only when both lookups return a value
						// and the version differs.
						if (packageInfo != null && activityInfo != null && appItem.versionCode != packageInfo.versionCode) {
							appItem.title = activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());
							appItem.versionCode = packageInfo.versionCode;
							launcherManager.model.update(appItem);
							updates.add(new ItemWrapper(appItem, null, (ItemModelList) launcherManager.folderMap.get(Long.valueOf(appItem.container))));
						}
					} catch (PackageManager.NameNotFoundException e) {
						// The component or package no longer resolves. The item is marked
						// unavailable, saved and added to updates.
						appItem.available = false;
						launcherManager.model.update(appItem);
						updates.add(new ItemWrapper(appItem, null, (ItemModelList) launcherManager.folderMap.get(Long.valueOf(appItem.container))));
					}
				} else {
					// Package-wide items without an intent are left unchanged.
					if (!appItem.packageWide) {
						// 判断所属的包是否已经删除
						if (pkgSet.contains(appItem.packageName)) {
							removes.add(new ItemWrapper(appItem, null, (ItemModelList) launcherManager.folderMap.get(Long.valueOf(appItem.container))));
							launcherManager.removeItemFromDb(appItem);
						} else {
							// 设计成不可用
							appItem.available = false;
							updates.add(new ItemWrapper(appItem, null, (ItemModelList) launcherManager.folderMap.get(Long.valueOf(appItem.container))));
						}
					}
				}
            }
        }

        // Activities still in appsToDelete have no desktop item and are turned into new items
        // here.
        if (!appsToDelete.isEmpty()) {
            AppItem item;
            List newApps = new ArrayList();
            // Read once before the loop; it defaults to true when the preference is unset.
            boolean autoClassify = SettingsManager.getInstance().prefs.getBoolean("key_auto_classify_new_app", true);
            i = appsToDelete.iterator();
            while (i.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) i.next();
                item = new AppItem(resolveInfo.activityInfo);
                // An item is created only when it is unplaced and its key is newly added to
                // knownItemIds, so a key that is already known is skipped.
                if (!item.isPlaced() && launcherManager.knownItemIds.add(item.getItemKey())) {
                    launcherManager.iconManager.prepareIcon(item, true);

                    item.title = resolveInfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());

                    // With auto-classify on, the item skips placement here and is collected for
                    // addAppsInBatch instead.
                    if (autoClassify) {
                        newApps.add(item);
                        continue;
                    }
                    launcherManager.updateItemTitle(item);

                    // Without auto-classify the item is placed, saved, tracked in workspaceItems
                    // and reported as an add.
                    placeItem(item);
                    launcherManager.model.insert(item);
                    launcherManager.workspaceItems.add(item);

                    adds.add(new ItemWrapper(null, item, null));
                }
            }
            if (newApps.size() > 0) {
                launcherManager.addAppsInBatch(115, newApps);
            }
        }

        // The lists pass to AppSyncCallback, which delivers them later on the handler's thread.
        // Nothing here touches them after posting.
        launcherManager.mainHandler.post(new AppSyncCallback(this, adds, updates, removes));
    }
}
