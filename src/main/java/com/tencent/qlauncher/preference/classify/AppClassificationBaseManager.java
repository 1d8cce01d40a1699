/*
 * Builds the launcher's app classification for one classify type, either from the saved workspace
 * or from a fresh scan of launcher activities. `loadData` splits workspace items against the
 * default configuration and records hidden apps and their operation ids in `items`, `hiddenItems`
 * and `appIds`. It then fills the groups and output caches of `tempData`. `classifyApps` reads
 * that state: it fills operation folders from `OperateDataManager` messages, which consumes
 * matching hidden items, and appends the leftover hidden items and new operated apps. It then
 * creates the folders through `OptManager` and commits. `reset` empties the three shared lists so
 * that a later load starts from nothing.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.NativeFolderStore;
import com.tencent.qlauncher.operate.OptActionCallback;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppClassificationBaseManager extends AbstractClassifier {
    /**
     * Configured workspace items with no counterpart among the filtered matched items; filled by
     * `classifyWorkspaceItems`, then passed to `filterAppFolders` and scanned for type-0 apps to
     * register.
     */
    protected List items;
    /**
     * Hidden apps taken out of the saved workspace; `takeWorkspaceItem` removes the ones it reuses
     * in folders, and `classifyApps` appends whatever remains to output cache 12.
     */
    protected List hiddenItems;
    /**
     * Operation ids already backing a hidden app, kept without duplicates; `collectNewApps` skips
     * these ids so such apps are not created a second time.
     */
    protected List appIds;

    AppClassificationBaseManager() {
        this.items = new ArrayList();
        this.hiddenItems = new ArrayList(8);
        this.appIds = new ArrayList(8);
    }

    /**
     * Loads `tempData` in two ways. With `fromDb` set, group 0 comes from the stored workspace.
     * Otherwise the folder layout is reset and group 0 comes from installed launcher activities.
     * Either way, `items` is filled before the app ids are recorded, and group 5 is filled last.
     */
    @Override
    protected final void loadData() {
        this.startTime = System.currentTimeMillis();
        // The All Apps shortcut is only ensured until the first load has been marked finished;
        // `addShortcut` also skips the insert when the URI already exists.
        if (!SettingsManager.getInstance().prefs.getBoolean("first_load_finished", false)) {
            addAllAppsShortcut();
        }
        this.mClassifyType = ClassifyManagerHolder.getClassifyType(LauncherApp.getInstance());
        if (this.fromDb) {
            reloadItems();
            classifyWorkspaceItems();
            // Runs after `classifyWorkspaceItems` because that call is what fills `items`.
            recordAppIds(this.items);
            this.tempData.groups.setGroup(0, loadWorkspaceFromDb());
        } else {
            classifyWorkspaceItems();
            recordAppIds(this.items);
            applyDefaultPage();
            // Clears the stored operation folders and native folder ids before the scan, so the
            // fresh layout does not inherit old folder assignments.
            resetOptLayout();
            this.tempData.groups.setGroup(0, scanInstalledApps());
        }

        logStep(dumpItems(this.tempData.groups.getGroup(0),
                "======================loadWorkspaceItemInfos appsClassify======================"));

        applyArrangement(new int[] {
                7, 2, 3, 1
        }, this.tempData, null);

        addNewFolder(this.tempData);

        List items = this.items;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo itemInfo = (ItemInfo) items.get(i);
            int itemType = itemInfo.itemType;
        }

        // Only `AppItem`s of type 0 in `items` are registered; other types and non-app entries are
        // passed over.
        items = this.items;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo itemInfo = (ItemInfo) items.get(i);
            if (itemInfo instanceof AppItem && itemInfo.itemType == 0) {
                registerWorkspaceApp((AppItem) itemInfo);
            }
        }
        this.tempData.groups.setGroup(5, collectItems(true, null));
    }

    @Override
    protected final void classifyApps() {
        // The flag is read before any work is done, so the elapsed time is reported only for a run
        // that started with no classification recorded.
        boolean appClassifiedForFirstTime = !SettingsManager.getInstance().prefs.isFlagSet("had_classified");
        this.startTime = System.currentTimeMillis();
        loadDataFrom(this.tempData);

        arrangeAppFolders(((DragEndListener) this.tempData.outputCache.get(1)).folders, null);
        this.startTime = System.currentTimeMillis();
        // Priorities are rebuilt for this pass only: type 7 gets 11 and type 1 gets 10, matching
        // the two types passed to `loadOrdered`.
        this.mPriorityByType.clear();
        this.mPriorityByType.put(7, 11);
        this.mPriorityByType.put(1, 10);
        loadOrdered(this.tempData, new int[] {
                7, 1
        });
        ((DragEndListener) this.tempData.outputCache.get(12)).apps.addAll(this.hiddenItems);
        // Operation messages not yet tied to a recorded id become new apps in the same cache as
        // the hidden items.
        List collectNewApps = collectNewApps();
        if (collectNewApps.size() > 0) {
            ((DragEndListener) this.tempData.outputCache.get(12)).apps.addAll(collectNewApps);
        }

        new StringBuilder("mTempData.outputCache.size() = ").append(this.tempData.outputCache.size());

        this.tempData.outputCache.get(14);
        ((DragEndListener) this.tempData.outputCache.get(14)).visible = this.tempData.groups.getGroup(5);
        // Registers every folder in output cache 1, including one that `arrangeAppFolders` may
        // have created, with `OptManager` under the id parsed from its `innerTitle`.
        Iterator it = ((DragEndListener) this.tempData.outputCache.get(1)).folders.iterator();
        while (it.hasNext()) {
            ItemModelList el = (ItemModelList) it.next();
            OptManager instance = OptManager.getInstance(this.context);
            int parseIntOrDefault = OperateDataManager.parseIntOrDefault(el.innerTitle);
            instance.createFolder(parseIntOrDefault, el.title.toString());
        }
        int loadWorkspaceItems = loadWorkspaceItems(this.tempData);
        this.startTime = System.currentTimeMillis();
        commitData();
        applyItems(getSortedItems(loadWorkspaceItems));
        // Measured from `loadStartTime`, not from the `startTime` values reset along the way, so
        // it covers the whole load.
        long elapsed = System.currentTimeMillis() - this.loadStartTime;

        if (appClassifiedForFirstTime) {
            StatReporter.reportWifiTime(elapsed);
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void reset() {
        this.items.clear();
        this.hiddenItems.clear();
        this.appIds.clear();
    }

    /**
     * Returns the first page in `data.getPages()` plus one, or 0 when there is no page. For
     * example, pages {4, 6} give 5. Before that, on a fresh load it stores pages {4, 6}, and in
     * all cases it sends `items` through `filterAppFolders`.
     */
    @Override
    protected final int loadWorkspaceItems(ClassifyData data) {
        int i = 0;
        if (!this.fromDb) {
            this.scanStartTime = System.currentTimeMillis();
            this.workspaceStore.setPages(new int[] {
                    4, 6
            });
        }
        int[] pages = data.getPages();
        filterAppFolders(this.items);
        if (pages != null && pages.length > 0) {
            i = pages[0] + 1;
        }
        return i;
    }

    /**
     * Fixes the classify type at 6 and creates `tempData` for that type, with this manager passed
     * to it.
     */
    @Override
    protected void initTarget() {
        this.mClassifyType = 6;
        this.tempData = OpenAnimListener.create(6, this);
    }

    // Splits workspace items into those matching the default configuration and the rest.
    private void classifyWorkspaceItems() {
        Iterator it;
        AppItem appItem;
        boolean matched;
        // Extra items are added to the list the store returned, and every element is later cast to
        // `AppItem`.
        List workspaceItems = this.workspaceStore.getWorkspaceItems();
        workspaceItems.addAll(this.workspaceStore.getExtraItems());
        DefaultWorkspaceConfig config = new DefaultWorkspaceConfig(this.context);
        List buildWorkspace = config.buildWorkspace();
        List dataThread = config.getItems();
        List matchedItems = new ArrayList();
        List unmatchedItems = new ArrayList();
        List clearedDefaults = new ArrayList();

        it = workspaceItems.iterator();
        while (it.hasNext()) {
            appItem = (AppItem) it.next();
            matched = false;
            // Type 0 is compared against the configured app list with `matches`. Types 2 and 10
            // are compared against the built workspace with `isSameItem`. Type 7 also looks inside
            // type-4 containers of the built workspace. Only unmatched type-7 items go to
            // `unmatchedItems`; unmatched items of other types end up in neither list.
            switch (appItem.itemType) {
                case 0:
                    Iterator it2 = dataThread.iterator();
                    while (it2.hasNext()) {
                        if (appItem.matches((AppItem) it2.next())) {
                            matchedItems.add(appItem);
                            matched = true;
                            break;
                        }
                    }
                    break;
                case 2:
                    Iterator it3 = buildWorkspace.iterator();
                    while (it3.hasNext()) {
                        if (isSameItem(appItem, (ItemInfo) it3.next())) {
                            matchedItems.add(appItem);
                            matched = true;
                            break;
                        }
                    }
                    break;
                case 7:
                    Iterator it4 = buildWorkspace.iterator();
                    while (it4.hasNext()) {
                        ItemInfo itemInfo = (ItemInfo) it4.next();
                        if (itemInfo.itemType == 4) {
                            Iterator it5 = ((ItemModelList) itemInfo).items.iterator();
                            while (it5.hasNext()) {
                                if (appItem.matches((AppItem) it5.next())) {
                                    matchedItems.add(appItem);
                                    matched = true;
                                    break;
                                }
                            }
                            // Leaves the outer loop as soon as one container holds a match, so an
                            // item is added to `matchedItems` at most once.
                            if (matched) {
                                break;
                            }
                        } else if (isSameItem(appItem, itemInfo)) {
                            matchedItems.add(appItem);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        unmatchedItems.add(appItem);
                        break;
                    }
                    break;
                case 10:
                    Iterator it6 = buildWorkspace.iterator();
                    while (it6.hasNext()) {
                        if (isSameItem(appItem, (ItemInfo) it6.next())) {
                            matchedItems.add(appItem);
                            matched = true;
                            break;
                        }
                    }
                    break;
                default:
                    break;

            }
            // An unmatched item loses its default flag, and the change is written by `updateAll`
            // at the end of the method.
            if (!matched && appItem.isDefault) {
                appItem.isDefault = false;
                clearedDefaults.add(appItem);
            }
        }

        // A configuration entry that is not an `AppItem` never sets `found`, so it is always added
        // to `items`. An `AppItem` entry is added only when no filtered matched item is the same
        // item.
        List filtered = filterApps(matchedItems);
        it = buildWorkspace.iterator();
        while (it.hasNext()) {
            ItemInfo configItem = (ItemInfo) it.next();
            boolean found = false;
            if (configItem instanceof AppItem) {
                Iterator it7 = filtered.iterator();
                while (it7.hasNext()) {
                    if (isSameItem((AppItem) it7.next(), configItem)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                this.items.add(configItem);
            }
        }
        removeAllAppsShortcut(unmatchedItems);
        // From the database, both lists wait in `pendingItems`. Otherwise the matched items are
        // committed to the store, and the unmatched ones are set afterwards without a commit
        // inside this method.
        if (this.fromDb) {
            this.workspace.pendingItems.addAll(matchedItems);
            this.workspace.pendingItems.addAll(unmatchedItems);
        } else {
            this.workspaceStore.setItems(matchedItems);
            this.workspaceStore.commit();
            this.workspaceStore.setItems(unmatchedItems);
        }
        this.workspaceStore.updateAll(clearedDefaults);
    }

    /**
     * Sets the store's pages to {0} for a fresh load; `loadWorkspaceItems` later sets {4, 6} on
     * the same path.
     */
    private void applyDefaultPage() {
        this.workspaceStore.setPages(new int[] {
                0
        });
    }

    /**
     * Ids are recorded before `extractHidden` runs, so hidden apps still contribute their
     * operation ids after they leave the returned list. `hiddenItems` is replaced with a new list
     * rather than added to.
     */
    private List loadWorkspaceFromDb() {
        List workspaceItems = this.workspaceStore.getWorkspaceItems();
        recordAppIds(workspaceItems);
        filterApps(workspaceItems);
        normalizeItems(workspaceItems);
        this.hiddenItems = extractHidden(workspaceItems);

        return workspaceItems;
    }

    /**
     * Only hidden `AppItem`s that have an operation item count. The duplicate check is a linear
     * `contains` over `appIds`.
     */
    private void recordAppIds(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ItemInfo itemInfo = (ItemInfo) it.next();
            if (itemInfo instanceof AppItem && ((AppItem) itemInfo).hidden) {
                OperateItem operateItem = ((AppItem) itemInfo).getOperateItem(this.context);
                if (operateItem != null && !this.appIds.contains(operateItem.getId())) {
                    this.appIds.add(operateItem.getId());
                }
            }
        }
    }

    /**
     * Single-item form of `recordAppIds`; a null item or a visible one is ignored.
     */
    protected final void recordAppId(AppItem appItem) {
        if (appItem != null && appItem.hidden) {
            OperateItem operateItem = appItem.getOperateItem(this.context);
            if (operateItem != null && !this.appIds.contains(operateItem.getId())) {
                this.appIds.add(operateItem.getId());
            }
        }
    }

    /**
     * Lists `MAIN`/`LAUNCHER` activities and substitutes the configured item when one matches.
     * Items marked default are left out. Every other item gets its title from the activity label,
     * or from the activity class name when the label is empty. A null query result gives an empty
     * list.
     */
    private List scanInstalledApps() {
        List apps = new ArrayList(32);
        DefaultWorkspaceConfig config = new DefaultWorkspaceConfig(this.context);
        System.currentTimeMillis();
        config.buildWorkspace();
        System.currentTimeMillis();
        DefaultWorkspaceConfig.createList();
        System.currentTimeMillis();
        List dataThread = config.getItems();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        System.currentTimeMillis();
        List<ResolveInfo> resolveInfos = ComponentRegistry.queryActivities(this.context, intent, 0);
        if (resolveInfos != null) {
            System.currentTimeMillis();
            for (ResolveInfo resolveInfo : resolveInfos) {
                AppItem appItem = new AppItem(resolveInfo.activityInfo);
                if (!appItem.isInvalid()) {
                    // Prefer the configured item that matches this activity.
                    Iterator it = dataThread.iterator();
                    while (it.hasNext()) {
                        AppItem appItem2 = (AppItem) it.next();
                        if (appItem.matches(appItem2)) {
                            appItem = appItem2;
                            break;
                        }
                    }
                    if (!appItem.isDefault) {
                        System.currentTimeMillis();
                        appItem.title = resolveInfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());
                        System.currentTimeMillis();
                        if (TextUtils.isEmpty(appItem.title)) {
                            appItem.title = resolveInfo.activityInfo.name;
                        }
                        apps.add(appItem);
                    }
                }
            }
        }
        return apps;
    }

    /**
     * Both branches remove stale apps from each type-4 container, in place, and drop containers
     * left empty. For example, a container whose 3 apps are all stale is discarded. From the
     * database, the survivors stay in memory in `workspace.workspaceItems`. Otherwise, containers
     * go to `updateFolders` and all other items go to `insertAll`.
     */
    private void filterAppFolders(List list) {
        if (this.fromDb) {
            List keptItems = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ItemInfo itemInfo = (ItemInfo) it.next();
                if (itemInfo.itemType == 4) {
                    ItemModelList itemModelList = (ItemModelList) itemInfo;
                    Iterator it2 = itemModelList.items.iterator();
                    while (it2.hasNext()) {
                        if (isStale((AppItem) it2.next())) {
                            it2.remove();
                        }
                    }
                    if (!itemModelList.items.isEmpty()) {
                        keptItems.add(itemModelList);
                    }
                } else {
                    keptItems.add(itemInfo);
                }
            }
            this.workspace.workspaceItems.addAll(keptItems);
            return;
        }
        List folders = new ArrayList();
        List others = new ArrayList();
        Iterator it3 = list.iterator();
        while (it3.hasNext()) {
            ItemInfo itemInfo2 = (ItemInfo) it3.next();
            if (itemInfo2.itemType == 4) {
                ItemModelList folder = (ItemModelList) itemInfo2;
                Iterator it4 = folder.items.iterator();
                while (it4.hasNext()) {
                    if (isStale((AppItem) it4.next())) {
                        it4.remove();
                    }
                }
                if (!folder.items.isEmpty()) {
                    folders.add(folder);
                }
            } else {
                others.add(itemInfo2);
            }
        }
        this.workspaceStore.updateFolders(folders);
        this.workspaceStore.insertAll(others);
    }

    /**
     * When the store has a special folder, its contents are loaded by container id and the folder
     * is added to output cache 5. Otherwise nothing changes.
     */
    protected final void addNewFolder(ClassifyData data) {
        ItemModelList takeNewFolder = this.workspaceStore.getSpecialFolder();
        if (takeNewFolder != null) {
            List folderItems = this.workspaceStore.getItemsInContainer(takeNewFolder.id);
            takeNewFolder.items.addAll(folderItems);

            ((DragEndListener) data.outputCache.get(5)).folders.add(takeNewFolder);
        }
    }

    protected final void addAllAppsShortcut() {
        addShortcut("qlauncher://launcher_app_allApps", 112);
    }

    /**
     * Returns early when an item with this URI is already stored, so repeated loads insert at most
     * one such shortcut.
     */
    private void addShortcut(String str, int i) {
        if (this.workspaceStore.findByUri(str) != null) {
            return;
        }
        AppItem createSpecialItem = DefaultWorkspaceConfig.createSpecialItem(this.context, 112);
        this.workspaceStore.insert(createSpecialItem);
    }

    /**
     * Removes matches from the given list in place and returns that same list.
     */
    protected static List removeAllAppsShortcut(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            if (TextUtils.equals(appItem.uri, "qlauncher://launcher_app_allApps")) {
                it.remove();
            }
        }
        return list;
    }

    // Makes sure one of the default operation folders exists, then fills each folder with its operation items.
    private void arrangeAppFolders(List list, int[] positions) {
        boolean found = false;
        int[] defaultFolderIds = new int[] {
                400076, 33990
        };
        int folderId = 400076;
        // Tries the ids in array order and stops at the first folder whose parsed `innerTitle`
        // equals one. If neither is found, `folderId` is left at the second entry, 33990, and the
        // created folder uses that id.
        for (int i2 = 0; i2 < 2; i2++) {
            folderId = defaultFolderIds[i2];
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (folderId == OperateDataManager.parseIntOrDefault(((ItemModelList) it.next()).innerTitle)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        if (!found) {
            ItemModelList itemModelList = new ItemModelList();
            itemModelList.itemType = 4;
            itemModelList.innerTitle = String.valueOf(folderId);
            itemModelList.title = OperateDataManager.getInstance(this.context).getConfigFirstItem(folderId);
            // Falls back to the generic folder name resource when the configuration gives no
            // title.
            if (itemModelList.title == null) {
                itemModelList.title = this.context.getResources().getString(R.string.folder_name);
            }
            itemModelList.spanX = 1;
            itemModelList.spanY = 1;
            list.add(itemModelList);
        }
        OptManager instance = OptManager.getInstance(this.context);
        for (ItemModelList itemModelList2 : (List<ItemModelList>) list) {
            List msgsByFolder = OperateDataManager.getInstance(this.context).getMsgsByFolder(OperateDataManager.parseIntOrDefault(itemModelList2.innerTitle), 0);
            if (msgsByFolder != null && msgsByFolder.size() > 0) {
                // `filterList` may remove messages, which is why the size is checked again
                // afterwards.
                instance.filterList(msgsByFolder, (OptActionCallback) null);
                if (msgsByFolder != null && msgsByFolder.size() > 0) {
                    List previousItems = new ArrayList(itemModelList2.items);
                    int[] position = {0, 0, 0};
                    int index = 0;
                    for (OperateItem operateItem : (List<OperateItem>) msgsByFolder) {
                        AppItem appItem;
                        // An app already present as an item is not added to the folder. It is only
                        // dropped from the key and id lookups and has its id recorded.
                        if (containsPackageItem(operateItem.getPkgName(), operateItem.getStubClassName())) {
                            appItem = getItemByPackage(operateItem.getPkgName(), operateItem.getStubClassName());
                            if (appItem != null) {
                                this.mItemsByKey.remove(getItemKey(appItem));
                                this.mItemsById.remove((int) appItem.id);
                                recordAppId(appItem);
                            }
                            continue;
                        }
                        // A hidden workspace item tied to this message is reused first. Only when
                        // there is none is a new item created, unless the message is both deleted
                        // and marked to hide on delete.
                        appItem = takeWorkspaceItem(operateItem.getId());
                        if (appItem == null) {
                            if (operateItem.isDeleted() && operateItem.isDelHide()) {
                                continue;
                            }
                            appItem = LauncherApp.getInstance().getOptManagerHelper().createItem(operateItem);
                        }
                        recordAppId(appItem);
                        appItem.setPosition(itemModelList2.id, position[0], position[1], position[2]);
                        // Message items are inserted at indices 0, 1 and so on, so they lead the
                        // folder in message order. The folder's earlier items are then given the
                        // following cells. For example, two messages take the cell {0, 0, 0} and
                        // its successor, and the first old item takes the third cell.
                        itemModelList2.items.add(index, appItem);
                        position = ItemFilter.nextFolderCell(position);
                        index++;
                    }
                    for (AppItem appItem2 : (List<AppItem>) previousItems) {
                        appItem2.setPosition(itemModelList2.id, position[0], position[1], position[2]);
                        position = ItemFilter.nextFolderCell(position);
                    }
                }
            }
        }
    }

    /**
     * Moves hidden apps out of the given list, in place, and returns them; a null list gives an
     * empty result.
     */
    protected static List extractHidden(List list) {
        List result = new ArrayList();
        if (list != null) {
            for (AppItem appItem : (List<AppItem>) list) {
                if (appItem.hidden) {
                    result.add(appItem);
                }
            }
            list.removeAll(result);
        }

        return result;
    }

    /**
     * Looks up the message's stored position and returns the hidden item whose id equals it,
     * removing it from `hiddenItems`. A position of -1, or an empty `hiddenItems`, gives null.
     * Returning right after the removal ends the loop before the iterator is used again.
     */
    private AppItem takeWorkspaceItem(long msgId) {
        long msgPosition = OperateDataManager.getInstance(this.context).getMsgPosition(msgId);
        if (msgPosition != -1 && this.hiddenItems.size() > 0) {
            for (AppItem appItem : (List<AppItem>) this.hiddenItems) {
                if (appItem.id == msgPosition) {
                    this.hiddenItems.remove(appItem);
                    return appItem;
                }
            }
        }

        return null;
    }

    protected final List collectNewApps() {
        List newApps = new ArrayList();
        OptManager instance = OptManager.getInstance(this.context);
        List msgsByFolder = OperateDataManager.getInstance(this.context).getMsgsByFolder(1, 0);
        if (msgsByFolder != null && !msgsByFolder.isEmpty()) {
            instance.filterList(msgsByFolder, (OptActionCallback) null);
            Iterator it = msgsByFolder.iterator();
            while (it.hasNext()) {
                OperateItem operateItem = (OperateItem) it.next();
                // Skips ids already recorded, which includes hidden apps reused in folders, and
                // messages that are both deleted and hidden on delete.
                if (!this.appIds.contains(operateItem.getId()) && (!operateItem.isDeleted() || !operateItem.isDelHide())) {
                    newApps.add(LauncherApp.getInstance().getOptManagerHelper().createItem(operateItem));
                }
            }
        }

        return newApps;
    }

    /**
     * Clears the operation folders kept by `OperateDataManager` and the folder ids in
     * `NativeFolderStore`.
     */
    protected final void resetOptLayout() {
        OperateDataManager.getInstance(this.context).resetFolders();
        NativeFolderStore.deleteAllFolderIds(this.context);
    }
}
