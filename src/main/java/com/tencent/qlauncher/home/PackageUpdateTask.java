/*
 * Applies package events to the launcher's items off the main thread, then posts one result task
 * to the main handler. run() sends each package name to a helper chosen by opType. SD-card
 * activities are merged; installs and updates are reconciled against the package's current
 * launcher activities; removals, unavailability and data clearing collect the affected items. The
 * helpers fill three lists shared across all packages and several delete database rows;
 * postUiUpdates wraps the lists in a Notify or SetLists task. Each such task calls the callback
 * captured at construction only if it is still the launcher's current one. Removing a theme
 * package also switches the active theme.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.thirdpartycoop.CoopUpdateQuery;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatCoopHelper;
import com.tencent.tms.PackageUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 启动器安装卸载处理
 */
final class PackageUpdateTask extends LauncherTask {
    
    /**
     * Gives the helpers the item lists, folder map, database calls and main handler; the posted
     * tasks read it to fetch the current callbacks.
     */
    final LauncherManagerRefined launcher;
    /**
     * May be null or empty; then no per-package work runs, but run() still posts the result task
     * for opType.
     */
    private final String[] packageNames;
    /**
     * Compared for equality, not as bit flags. The log messages name 65536 SD-card load, 1
     * install, 16 update, 256 remove, 4096 unavailable, 16777216 data cleared and 1048576 SD-card
     * mount; any other value only reaches the coop append.
     */
    private final int opType;
    /**
     * Fetched once from the application at construction; it supplies activity labels and component
     * enabled states.
     */
    private final PackageManager packageManager;

    /**
     * The callback given here is the one every posted task later compares with
     * launcher.getLauncherCallbacks(). If the launcher has switched callbacks by then, the results
     * are dropped.
     */
    public PackageUpdateTask(LauncherManagerRefined launcher, int opType, String[] packages,
            LauncherCallbacks callback) {
        super(launcher, callback);
        this.launcher = launcher;
        this.opType = opType;
        this.packageNames = packages;
        this.packageManager = LauncherApp.getInstance().getPackageManager();
    }

    public final void run() {
        // All work, including the coop append, is skipped while ClassifyManagerHolder reports a
        // manager; nothing is posted in that case.
        if (!ClassifyManagerHolder.getInstance().hasManager()) {
            // The helpers take these lists in different argument orders. For install and update,
            // removed collects updated icons and changed collects removed ones.
            List added = new ArrayList(8);
            List removed = new ArrayList(8);
            List changed = new ArrayList(8);

            LauncherManagerRefined.log("--------------------PackageUpdateTask Start--------------------");
            
            // These two checks only log; the dispatch itself happens in the loop and in
            // postUiUpdates.
            if (opType == 65536) {
                LauncherManagerRefined.log("加载SD卡应用");
            }
            if (opType == 1048576) {
                LauncherManagerRefined.log("SD卡挂载");
            }
            if (packageNames != null && packageNames.length > 0) {
                String[] array = this.packageNames;
                for (int i = 0, size = array.length; i < size; i++) {
                    String pkg = array[i];
                    // SD-card load: icons whose activities still exist are refreshed into removed,
                    // and new activities become icons in added.
                    if (opType == 65536) {
                        LauncherManagerRefined.log("SD卡应用开始: " + pkg);
                        mergeInstalledIcons(pkg, added, removed);
                        LauncherManagerRefined.log("SD卡应用结束: " + pkg);
                    } else if (opType == 1) {
                        LauncherManagerRefined.log("安装应用开始: " + pkg);
                        // updateType 1 for install and 2 for update is stored on each matched or
                        // newly created icon.
                        updatePackageItems(pkg, added, removed, changed, 1);
                        // For the com.tencent.mm package, the coop helper is notified after its
                        // icons have been reconciled.
                        if ("com.tencent.mm".equals(pkg)) {
                            WeChatCoopHelper.notifyWeChat(this.launcher.appContext);
                        }
                        LauncherManagerRefined.log("安装应用结束: " + pkg);
                    } else if (opType == 16) {
                        LauncherManagerRefined.log("更新应用开始: " + pkg);
                        updatePackageItems(pkg, added, removed, changed, 2);
                        LauncherManagerRefined.log("更新应用结束: " + pkg);
                    } else if (opType == 256) {
                        LauncherManagerRefined.log("删除应用开始: " + pkg + " OP_REMOVE");
                        // Removal queues the package's items into changed and deletes their rows;
                        // handleThemeRemoved acts only if the name is a theme package.
                        collectPackageItems(pkg, changed);
                        handleThemeRemoved(pkg);
                        LauncherManagerRefined.log("删除应用结束: " + pkg);
                    } else if (opType == 4096) {
                        LauncherManagerRefined.log("应用不可用开始: " + pkg + " OP_UNAVAILABLE");
                        // Unavailable items go into removed, which postUiUpdates hands to a task
                        // that calls onItemsUpdated.
                        collectUnavailableItems(pkg, removed);
                        LauncherManagerRefined.log("应用不可用结束: " + pkg);
                    } else if (opType == 16777216) {
                        LauncherManagerRefined.log("应用数据被清楚开始: " + pkg + " OP_DATA_CLEARED");
                        // Only com.tencent.mm is acted on; reset icons go into removed and its
                        // other items into changed.
                        collectClearedItems(pkg, removed, changed);
                        LauncherManagerRefined.log("应用数据被清楚结束: " + pkg + " OP_DATA_CLEARED");
                    }
                }
            }

            // Posts the result task chosen by opType, even when the lists are empty or
            // packageNames was null.
            postUiUpdates(opType, added, removed, changed);
            // pushItems is guarded by pushLock; the coop packages are appended after every run
            // that passes the classify check.
            synchronized (launcher.pushLock) {
                CoopUpdateQuery.appendCoopPackages(launcher.pushItems);
            }

            LauncherManagerRefined.log("--------------------PackageUpdateTask End--------------------");
        }
    }

    /**
     * Handles only names that start with the theme prefix, and the remainder must parse as a
     * positive integer. For example, prefix + "12" gives theme 12, prefix + "abc" throws and the
     * trace is printed, and "0" or a negative number returns.
     */
    private void handleThemeRemoved(final String pkg) {
        if (pkg != null && pkg.startsWith("com.tencent.qlauncher.theme")) {
            int themeId;
            boolean currentTheme;
            try {
                themeId = Integer.valueOf(pkg.replace("com.tencent.qlauncher.theme", ""));
                if (themeId <= 0) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            currentTheme = themeId == ThemeManager.getInstance().getCurrentThemeId();
            // When the default theme's package is removed, a fallback id is resolved from whether
            // it was current and is applied, with no reload here.
            if (themeId == ThemeConstants.DEFAULT_THEME_ID) {
                final int fallback = ThemeApplier.resolveThemeId(this.launcher.appContext, currentTheme);
                ThemeApplier.applyTheme(this.launcher.appContext, fallback);
            } else {
                // For any other theme the notify call gets "theme_id = N". Only if the removed
                // theme was active is the default theme applied and the launcher reloaded.
                final String uninstalledTheme = "theme_id = " + themeId;
                ThemeApplier.notifyThemeInfo(launcher.appContext, uninstalledTheme);
                if (currentTheme) {
                    ThemeApplier.applyTheme(launcher.appContext, ThemeConstants.DEFAULT_THEME_ID);
                    this.launcher.reload(true);
                }
            }
        }
    }

    /**
     * Merges SD-card activities. Each type-0 AppItem that still matches an activity by package and
     * class is marked for update, has its icon reloaded and is reported with its folder.
     * Activities left unmatched become new icons. Nothing is removed here.
     */
    private void mergeInstalledIcons(final String pkg, final List newItems, final List updated) {
        final List localItems = this.launcher.findItemsByPackage(pkg);
        final List found = queryLauncherActivitiesInPackage(pkg);
        // Matched activities are taken out of this copy, so what remains after the loop are
        // activities that have no icon yet.
        final List sdPackageItems = new LinkedList<ResolveInfo>(found);
        ResolveInfo matched;
        AppItem info = null;
        ItemModelList folder;
        for (Object obj : localItems) {
            final ItemInfo raw = (ItemInfo)obj;
            if (!(raw instanceof AppItem)) {
                continue;
            }
            info = (AppItem)raw;
            if (info.itemType != 0) {
                continue;
            }
            // The folder is looked up by container id so the UI can update the icon inside it; it
            // is null for items outside a container.
            if (info.isInContainer()) {
                folder = (ItemModelList)this.launcher.folderMap.get(info.container);
            } else {
                folder = null;
            }
            matched = null;
            for (Object o : found) {
                final ResolveInfo resolveInfo = (ResolveInfo)o;
                if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, info.packageName)
                        && TextUtils.equals(resolveInfo.activityInfo.name, info.className)) {
                    matched = resolveInfo;
                    // Removing from the copy, not from found, keeps found intact for the next
                    // icon, so two icons with the same class can both match.
                    sdPackageItems.remove(matched);
                    break;
                }
            }
            if (matched != null) {
                LauncherManagerRefined.log("更新已有图标: " + info.className);
                info.needsUpdate = true;
                this.launcher.iconManager.loadIcon(info, true);
                updated.add(new ItemWrapper(info, null, folder));
            }
        }
        if (!sdPackageItems.isEmpty()) {
            for (Object o : sdPackageItems) {
                final ResolveInfo resolveInfo = (ResolveInfo)o;
                info = new AppItem(resolveInfo.activityInfo);
                // Activities for which isPresent() is true are skipped.
                if (info.isPresent()) {
                    continue;
                }
                LauncherManagerRefined.log("新增图标: " + info.className);
                // The key is added first; a key already in knownItemIds skips the activity with no
                // icon load or insert.
                if (this.launcher.knownItemIds.add(info.getItemKey())) {
                    this.launcher.iconManager.loadIcon(info, true);
                    // The title comes from the package manager's label. The item is then placed
                    // and inserted, and its wrapper carries the new item in the second slot with
                    // no folder.
                    info.title = resolveInfo.activityInfo.loadLabel(packageManager);
                    this.launcher.updateItemTitle(info);
                    placeItem(info);
                    this.launcher.addItem((ItemInfo) info);
                    newItems.add(new ItemWrapper(null, info, null));
                }
            }
        }
    }

    /**
     * Reconciles a package's existing icons and widgets with its current launcher activities.
     * Matched icons are rebound; unmatched icons have their rows deleted and are held in
     * removedInfos; widgets whose provider is unusable are deleted. Leftover activities then
     * either take the single deleted icon's slot, take over a type-10 item's cell, or are added in
     * a batch.
     */
    private void updatePackageItems(final String pkg, final List newItems, final List updated, final List removed,
            final int updateType) {
        final List localItems = this.launcher.findItemsByPackage(pkg);
        final List found = queryLauncherActivitiesInPackage(pkg);
        // This is a copy of found with the matched activities taken out; the leftovers need new
        // icons.
        final List sdPackageItems = new LinkedList<ResolveInfo>(found);
        final List removedInfos = new ArrayList();
        // removed is shared across packages, so this index marks where this package's entries
        // begin; the sublist at the end relies on it.
        final int removedStart = removed.size();
        ApplicationInfo applicationInfo = null;
        ApplicationInfo applicationInfo2 = null;
        try {
            // The package info is read only for its application flags; if the lookup fails or
            // returns null, the widget check skips its external-storage test.
            final PackageInfo packageInfo = PackageUtil.getPackageInfo(this.launcher.appContext, pkg, 0);
            applicationInfo2 = ((packageInfo != null) ? packageInfo.applicationInfo : applicationInfo);
        } catch (PackageManager.NameNotFoundException ex) {
        }
        AppItem info = null;
        for (Object obj : localItems) {
            final ItemInfo item = (ItemInfo)obj;
            if (item instanceof AppItem) {
                info = (AppItem)item;
                if (info.itemType == 0) {
                    // Third-party icons whose operate item has a type other than 1 are left
                    // untouched: they are not matched, updated or removed.
                    if (info.isThirdParty) {
                        final OperateItem opItem = info.getOperateItem(this.launcher.appContext);
                        if (opItem != null && opItem.getType() != 1) {
                            continue;
                        }
                    }
                    ItemModelList folder = null;
                    ResolveInfo match = null;
                    for (Object o : found) {
                        final ResolveInfo res = (ResolveInfo)o;
                        // A third-party icon matches an activity of its package whatever the
                        // class, so it takes the first one found.
                        if (TextUtils.equals(res.activityInfo.applicationInfo.packageName, info.packageName)
                                && (TextUtils.equals(res.activityInfo.name, info.className) || info.isThirdParty)) {
                            match = res;
                            sdPackageItems.remove(match);
                            break;
                        }
                    }
                    if (info.isInContainer()) {
                        folder = (ItemModelList)this.launcher.folderMap.get(info.container);
                    }
                    if (match != null) {
                        LauncherManagerRefined.log("更新已有图标: " + info.className);
                        // A matched icon is rebound to the activity, stamped with updateType,
                        // saved asynchronously and reported as updated with its folder.
                        bindResolveInfo(info, match);
                        info.updateType = updateType;
                        this.launcher.updateItemAsync(info);
                        updated.add(new ItemWrapper(info, null, folder));
                    } else if (LauncherManagerRefined.sharedRestrictedSet.contains(pkg)) {
                        // If there is no matching activity but the package is in
                        // sharedRestrictedSet, the icon is kept with needsUpdate false and still
                        // reported as updated.
                        info.needsUpdate = false;
                        updated.add(new ItemWrapper(info, null, folder));
                    } else {
                        // Otherwise the row is deleted now, but the icon is reported only after
                        // the replacement check below.
                        LauncherManagerRefined.log("删除旧图标: " + info.className);
                        this.launcher.removeItemFromDb(info);
                        removedInfos.add(info);
                    }
                } else {
                    if (info.itemType != 1) {
                        continue;
                    }
                    continue;
                }
            } else {
                // Items that are neither AppItem nor AppItemInfo are ignored; AppItemInfo entries
                // are checked as widgets.
                if (!(item instanceof AppItemInfo)) {
                    continue;
                }
                final AppItemInfo widget = (AppItemInfo)item;
                // A widget stays only if its provider info has a package name, the app is not on
                // external storage and the provider is not disabled (state 2,
                // COMPONENT_ENABLED_STATE_DISABLED). Anything else, including missing provider
                // info, deletes it.
                final AppWidgetProviderInfo appWdgetProviderInfo = AppWidgetUtils.getWidgetInfo(this.launcher.appContext, widget.appWidgetId);
                boolean isProviderAvailable = false;
                if (appWdgetProviderInfo != null && appWdgetProviderInfo.provider != null
                        && appWdgetProviderInfo.provider.getPackageName() != null) {
                    // 0x40000: application installed on external storage
                    if (applicationInfo2 != null && (applicationInfo2.flags & 0x40000) != 0) {
                        isProviderAvailable = false;
                    } else if (this.packageManager.getComponentEnabledSetting(appWdgetProviderInfo.provider) == 2) {
                        isProviderAvailable = false;
                    } else {
                        isProviderAvailable = true;
                    }
                }
                if (!isProviderAvailable) {
                    LauncherManagerRefined.log("删除小工具: " + widget.packageName + "|" + widget.className);
                    this.launcher.removeItemFromDb(widget);
                    // Widgets go straight into removed with no folder, without waiting for the
                    // replacement check.
                    removed.add(new ItemWrapper(widget, null, null));
                }
            }
        }
        // One deleted icon and one leftover activity are treated as a swap. For example, if an
        // update replaces launcher activity A with B, A's icon is deleted, B's new item copies A's
        // position and is reported as an update of A instead of a removal plus an add.
        if (sdPackageItems.size() == 1 && removedInfos.size() == 1) {
            final ActivityInfo ai = ((ResolveInfo) sdPackageItems.get(0)).activityInfo;
            AppItem replacement = new AppItem(ai);
            LauncherManagerRefined.log("新增图标替换老图标: " + replacement.className);
            replacement.updateType = updateType;
            // Runs only if the replacement's key is new in knownItemIds.
            if (this.launcher.knownItemIds.add(replacement.getItemKey())) {
                this.launcher.iconManager.loadIcon(replacement, true);
                replacement.title = ai.loadLabel(packageManager);
                this.launcher.updateItemTitle(replacement);
                // The position is copied before addItem so the item is inserted at the old icon's
                // place; the folder is then looked up from the copied container.
                replacement.copyPosition((ItemInfo) removedInfos.get(0));
                this.launcher.addItem((ItemInfo) replacement);
                ItemModelList folder = null;
                if (replacement.isInContainer()) {
                    folder = (ItemModelList)this.launcher.folderMap.get(replacement.container);
                }
                updated.add(new ItemWrapper((ItemInfo) removedInfos.get(0), replacement, folder));
            }
        } else {
            // When the case is not a one-to-one swap, every deleted icon is reported as removed
            // with its folder, and each leftover activity is handled separately below.
            for (Object o2 : removedInfos) {
                final AppItem item2 = (AppItem)o2;
                ItemModelList folder = null;
                if (item2.isInContainer()) {
                    folder = (ItemModelList)this.launcher.folderMap.get(item2.container);
                }
                removed.add(new ItemWrapper(item2, null, folder));
            }
            // These hold the cell, screen and container of a matched type-10 item; the -1 defaults
            // are read only when replaced is true, by which time they have been set.
            AppItem shortcut = null;
            int cellX = -1;
            int cellY = -1;
            long container = -1L;
            int screen = -1;
            final List toAdd = new ArrayList();
            // Set once the first activity has found a type-10 item, so later activities of the
            // package are placed normally.
            boolean shortcutTaken = false;
            for (Object o3 : sdPackageItems) {
                final ResolveInfo resolveInfo = (ResolveInfo)o3;
                boolean replaced = false;
                // The loop does not break. Every matching type-10 item is queued for removal, and
                // the last one's cell wins. Only the first activity takes these over.
                for (Object o4 : this.launcher.workspaceItems) {
                    ItemInfo item3 = (ItemInfo)o4;
                    if (item3 instanceof AppItem) {
                        shortcut = (AppItem)item3;
                        if (!shortcutTaken && shortcut.itemType == 10
                                && shortcut.packageName != null
                                && shortcut.packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                            replaced = true;
                            cellX = item3.cellX;
                            cellY = item3.cellY;
                            container = item3.container;
                            screen = item3.screen;
                            removed.add(new ItemWrapper((ItemInfo) shortcut, null, null));
                        }
                    }
                }
                if (replaced) {
                    shortcutTaken = true;
                }
                // A new icon is built for each leftover activity; isPresent() being true or an
                // already known key skips it.
                AppItem installedItem = new AppItem(resolveInfo.activityInfo);
                if (!installedItem.isPresent()) {
                    LauncherManagerRefined.log("新增图标: " + installedItem.className);
                    installedItem.updateType = updateType;
                    if (this.launcher.knownItemIds.add(installedItem.getItemKey())) {
                        this.launcher.iconManager.loadIcon(installedItem, true);
                        installedItem.title = resolveInfo.activityInfo.loadLabel(packageManager);
                        // An icon that replaces a type-10 item takes that item's cell and is added
                        // and reported at once; otherwise it waits in toAdd.
                        if (replaced) {
                            this.launcher.updateItemTitle(installedItem);
                            installedItem.cellX = cellX;
                            installedItem.cellY = cellY;
                            installedItem.screen = screen;
                            installedItem.container = container;
                            newItems.add(new ItemWrapper(null, installedItem, null));
                            this.launcher.addItem((ItemInfo) installedItem);
                        } else {
                            toAdd.add(installedItem);
                        }
                    }
                }
            }
            if (toAdd.size() > 0) {
                // The non-replacing icons go to addAppsInBatch with 115 in one call, after all
                // activities are processed.
                this.launcher.addAppsInBatch(115, toAdd);
            }
            // This list is the one run() passes as changed. It accumulates across packages, so only
            // this package's entries are bound and posted here, as a copy.
            if (removed.size() > removedStart) {
                final List packageRemoved = new ArrayList(removed.subList(removedStart, removed.size()));
                this.launcher.removeItemsFromDb(LauncherManagerRefined.extractItems(packageRemoved));
                // For opType 256, postUiUpdates uses only its last argument, so this posts a
                // NotifyRemovedTask for this package's entries before run() posts its own task.
                postUiUpdates(256, null, null, packageRemoved);
            }
        }
    }

    /**
     * Handles removal. Every item of the package except third-party AppItems is queued with its
     * folder, and for com.tencent.mm the first workspace item of type 9 is added as well. Then the
     * rows of everything in updated are deleted.
     */
    private void collectPackageItems(final String pkg, final List updated) {
        final List items = this.launcher.findItemsByPackage(pkg);
        for (Object o : items) {
            final ItemInfo item = (ItemInfo)o;
            if (item instanceof AppItem && ((AppItem)item).isThirdParty) {
                continue;
            }
            ItemModelList folder = null;
            if (item.isInContainer()) {
                folder = (ItemModelList)this.launcher.folderMap.get(item.container);
            }
            updated.add(new ItemWrapper(item, null, folder));
        }
        if ("com.tencent.mm".equals(pkg)) {
            // The loop stops at the first type-9 item, so at most one is added.
            for (int i = 0; i < this.launcher.workspaceItems.size(); ++i) {
                ItemInfo item = (ItemInfo)this.launcher.workspaceItems.get(i);
                if (item.itemType == 9) {
                    updated.add(new ItemWrapper((ItemInfo) item, null, null));
                    break;
                }
            }
        }
        this.launcher.removeItemsFromDb(LauncherManagerRefined.extractItems(updated));
    }

    /**
     * Queues every item of the package with its folder, whatever its type; only type-0 AppItems
     * have needsUpdate cleared. No rows are deleted here.
     */
    private void collectUnavailableItems(final String pkg, final List removed) {
        final List items = this.launcher.findItemsByPackage(pkg);
        for (Object o : items) {
            final ItemInfo item = (ItemInfo)o;
            ItemModelList folder = null;
            if (item.isInContainer()) {
                folder = (ItemModelList)this.launcher.folderMap.get(item.container);
            }
            if (item instanceof AppItem && ((AppItem)item).itemType == 0) {
                ((AppItem)item).needsUpdate = false;
            }
            removed.add(new ItemWrapper(item, null, folder));
        }
    }

    /**
     * Acts only on com.tencent.mm; other packages add nothing. Type-0 items keep their rows, lose
     * customIcon and go to cleared. All other items go to removed, and the rows of everything in
     * removed are deleted.
     */
    private void collectClearedItems(final String pkg, final List cleared, final List removed) {
        if ("com.tencent.mm".equals(pkg)) {
            final List items = this.launcher.findItemsByPackage(pkg);
            for (Object o : items) {
                ItemModelList folder = null;
                final ItemInfo item = (ItemInfo)o;
                if (item.isInContainer()) {
                    folder = (ItemModelList)this.launcher.folderMap.get(item.container);
                }
                if (item.itemType != 0) {
                    removed.add(new ItemWrapper(item, null, folder));
                } else {
                    ((AppItem)item).customIcon = false;
                    cleared.add(new ItemWrapper(item, null, folder));
                }
            }
            this.launcher.removeItemsFromDb(LauncherManagerRefined.extractItems(removed));
        }
    }

    /**
     * Posts one task to mainHandler for each matching opType value, so results reach the callbacks
     * on the handler's thread in post order; an opType that matches none posts nothing. run()
     * passes its removed list as changed and its changed list as cleared.
     */
    private void postUiUpdates(final int opType, final List added, final List changed, final List cleared) {
        if (opType == 65536) {
            // SD-card load: the new icons, then the updated ones.
            this.launcher.mainHandler.post(new SetListsTask(this, added, changed));
        }
        if (opType == 1 || opType == 16) {
            // Install and update: added, updated and removed lists are delivered in that callback
            // order.
            this.launcher.mainHandler.post(new NotifyAllTask(this, added, changed, cleared));
        }
        if (opType == 256) {
            this.launcher.mainHandler.post(new NotifyRemovedTask(this, cleared));
        }
        if (opType == 4096) {
            this.launcher.mainHandler.post(new NotifyUnavailableTask(this, changed));
        }
        if (opType == 16777216) {
            this.launcher.mainHandler.post(new NotifyDataClearedTask(this, changed, cleared));
        }
        if (opType == 1048576) {
            this.launcher.mainHandler.post(new NotifySdCardTask(this, changed));
        }
    }
}
