package com.tencent.qlauncher.preference.classify;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base of the classifiers that lay the whole desktop out anew (6 local, 7 cloud). A run
 * (execute) reads the apps, either the stored desktop (fromDb: after the first load, and always
 * in preview mode) or the installed launcher activities (the first load), gathers them in the
 * working data (tempData), places them on desktop cells after the current screen, and writes the
 * result. On the stored-desktop path the items that keep or get a place are buffered
 * (workspace) and written at the end (applyItems); on the first load they are written as they
 * are placed.
 */
public abstract class AbstractClassifier extends ClassifyArrangeManager {
    /** Orders by container, then screen, then row and column. */
    private static final Comparator BY_POSITION = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            ItemInfo a = (ItemInfo) lhs;
            ItemInfo b = (ItemInfo) rhs;
            if (a.container != b.container) {
                return a.container < b.container ? -1 : 1;
            }
            if (a.screen != b.screen) {
                return a.screen < b.screen ? -1 : 1;
            }
            if (a.cellY != b.cellY) {
                return a.cellY < b.cellY ? -1 : 1;
            }
            return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
        }
    };

    /** The run re-arranges the stored desktop (true) or builds it from the installed apps. */
    protected boolean fromDb;
    /** Start of the current step. */
    protected long startTime;
    /** Start of the run. */
    protected long loadStartTime;
    /** Start of the scan of the desktop pages (first load). */
    protected long scanStartTime;
    /** Id of the request waiting for the server's answer; -1 when none was sent. */
    protected int pendingRequestId = -1;
    protected final ItemFilter itemFilter = new ItemFilter();
    protected final WorkspaceStore workspaceStore = new WorkspaceStore();
    protected final WorkspaceItems workspace = new WorkspaceItems();
    protected final LayoutState layoutState = new LayoutState();
    /** The screen count the arrangement reached (getSortedItems); the desktop gets at least as many. */
    private int minScreenCount;

    /** Items of the stored-desktop path that applyItems writes at the end. */
    protected static final class WorkspaceItems {
        /** Stored items that keep their place. */
        public final List pendingItems = new ArrayList();
        /** Items of the new layout. */
        public final List workspaceItems = new ArrayList();
    }

    /** How the desktop was laid out by the last run: 2 by the local classification. */
    protected static final class LayoutState {
        int state;

        final void setState(int state) {
            this.state = state;
        }
    }

    /** Sets the classify type and makes the working data (tempData) of the classifier. */
    protected abstract void initTarget();

    /** Reads the apps and the stored desktop into the working data. */
    protected abstract void loadData();

    /** Arranges what loadData gathered and writes it. */
    protected abstract void classifyApps();

    /** Writes the default layout's entries; returns the screen count the arrangement reached. */
    protected abstract int loadWorkspaceItems(ClassifyData data);

    /** The manager gets its classify type and working data as soon as it is made. */
    @Override
    protected final void initialize() {
        initTarget();
    }

    @Override
    protected final int applyClassify() {
        this.fromDb = this.mInPreviewClassification
                || SettingsManager.getInstance().prefs.isFlagSet("first_load_finished");
        this.pendingRequestId = -1;
        return execute();
    }

    /**
     * One run. Returns 0 when the desktop is written, or a negative value when the result comes
     * later (onServerResponse).
     */
    protected int execute() {
        this.loadStartTime = System.currentTimeMillis();
        SettingsManager.getInstance().prefs.setFlag("executing_classify", true);

        this.startTime = System.currentTimeMillis();
        initTarget();

        this.startTime = System.currentTimeMillis();
        classifyApps(this.tempData.groups.getGroup(0));
        return 0;
    }

    /**
     * Classifies locally; loadData reads the apps itself, so the list given is not read. The
     * layout state is recorded before the arrangement runs.
     */
    protected void classifyApps(List apps) {
        loadData();
        this.layoutState.setState(2);
        persistState();
        finishClassify();
    }

    /** The answer of the server to a request of this classifier; a local classifier sends none. */
    public void onServerResponse(byte[] responseData, int requestID) {
    }

    /** Runs the arrangement of the loaded data, then drops the working data. */
    protected final void finishClassify() {
        classifyApps();
        resetTemp();
    }

    /** Drops the working data of the run. */
    protected final void resetTemp() {
        this.tempData = null;
    }

    /** Stores the layout state in the classify settings. */
    protected final void persistState() {
        SettingsManager.getInstance().classifyPrefs.putInt("classify_layout_state", this.layoutState.state);
    }

    /** Releases the lists the classifier keeps for a run. */
    protected abstract void reset();

    /**
     * Takes out of the list, in place, the apps that can't be placed: those without a component and
     * those whose activity is gone (isStale). Returns the list.
     */
    protected List filterApps(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            if (appItem.isInvalid() || isStale(appItem)) {
                it.remove();
            }
        }
        return list;
    }

    /** An application (type 0) whose activity is no longer installed. */
    protected final boolean isStale(AppItem appItem) {
        if (appItem.itemType != 0 || TextUtils.isEmpty(appItem.packageName) || TextUtils.isEmpty(appItem.className)) {
            return false;
        }
        try {
            this.context.getPackageManager().getActivityInfo(new ComponentName(appItem.packageName, appItem.className), 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Items whose folder no longer exists go back to the desktop without a cell, to be placed anew. */
    protected final void normalizeItems(List items) {
        Set folderIds = new HashSet();
        List folders = new ArrayList(this.mDb.getFolders());
        folders.add(this.mDb.getPrivateFolder());
        folders.add(this.mDb.getWechatGroupFolder());
        for (Object folder : folders) {
            if (folder != null) {
                folderIds.add(Long.valueOf(((ItemInfo) folder).id));
            }
        }
        for (ItemInfo itemInfo : (List<ItemInfo>) items) {
            if (itemInfo.container > 0 && !folderIds.contains(Long.valueOf(itemInfo.container))) {
                itemInfo.setPosition(-100L, -1, -1, -1);
            }
        }
    }

    /** Makes the app known to the run (containsPackageItem, getItemByPackage): by key and, once stored, by id. */
    protected final void registerWorkspaceApp(AppItem appItem) {
        String key = getItemKey(appItem);
        if (key != null) {
            this.mItemsByKey.put(key, appItem);
        }
        if (appItem.id > 0) {
            this.mItemsById.put((int) appItem.id, appItem);
        }
    }

    /**
     * Gathers what the arrangement places, after writing the items set aside in the store (so the
     * placements that follow win). Output 1 gets the folders to keep: on the stored-desktop path
     * the stored folders with their items (the private and the special folder stay out), none on
     * the first load. Every app of group 0 is registered, and group 1 gets those that nothing else
     * places: not kept (workspace.pendingItems), not default, not in the dock or a folder, not on
     * the current screen (they stay there), and not in groups 7 or 1 already.
     */
    protected final void loadDataFrom(ClassifyData data) {
        if (!this.mInPreviewClassification) {
            this.workspaceStore.commit();
        }
        DragEndListener folderOutput = (DragEndListener) data.outputCache.get(1);
        if (this.fromDb) {
            for (ItemModelList folder : (List<ItemModelList>) this.mDb.getFolders()) {
                if (!folder.excludeClassification) {
                    folder.addItems(this.mDb.getItemsInContainer(folder.id));
                    folderOutput.folders.add(folder);
                }
            }
        }
        List apps = data.groups.getGroup(1);
        List uriItems = data.groups.getGroup(7);
        for (AppItem appItem : (List<AppItem>) data.groups.getGroup(0)) {
            registerWorkspaceApp(appItem);
            if (appItem.isDefault || appItem.container == -101L || appItem.container > 0 || isOnCurrentScreen(appItem)) {
                continue;
            }
            if (!containsSame(this.workspace.pendingItems, appItem) && !containsSame(uriItems, appItem)
                    && !containsSame(apps, appItem)) {
                apps.add(appItem);
            }
        }
    }

    /**
     * Places the items of the selections on desktop cells, one after another from the data's next
     * free cell. The selection with the higher priority (mPriorityByType) goes first, and an item
     * found in several selections is placed once.
     */
    protected final void loadOrdered(ClassifyData data, int[] selections) {
        int[] order = selections.clone();
        for (int i = 1; i < order.length; i++) {
            int selection = order[i];
            int j = i - 1;
            while (j >= 0 && this.mPriorityByType.get(order[j]) < this.mPriorityByType.get(selection)) {
                order[j + 1] = order[j];
                j--;
            }
            order[j + 1] = selection;
        }
        List items = new ArrayList();
        for (int selection : order) {
            for (ItemInfo itemInfo : (List<ItemInfo>) data.groups.getGroup(selection)) {
                if (!containsSame(items, itemInfo)) {
                    items.add(itemInfo);
                }
            }
        }
        if (!items.isEmpty()) {
            data.pages = ItemFilter.nextCell(insertItems(items, data.pages));
        }
    }

    /**
     * Writes the outputs after the placed apps: the folders (output 1, then the special folder of
     * output 5) on the next cells, then the apps of outputs 13 and 12 (hidden apps stay as they
     * are), then the app widgets of output 14 on the screens after those.
     */
    protected final void commitData() {
        ClassifyData data = this.tempData;
        List folders = new ArrayList(((DragEndListener) data.outputCache.get(1)).folders);
        folders.addAll(((DragEndListener) data.outputCache.get(5)).folders);
        if (!folders.isEmpty()) {
            int[] last = saveTempFolders2(folders, data.pages);
            if (last != null) {
                data.pages = ItemFilter.nextCell(last);
            }
        }

        List candidates = new ArrayList(((DragEndListener) data.outputCache.get(13)).items);
        candidates.addAll(((DragEndListener) data.outputCache.get(12)).apps);
        List apps = new ArrayList();
        for (ItemInfo itemInfo : (List<ItemInfo>) candidates) {
            if (!(itemInfo instanceof AppItem && ((AppItem) itemInfo).hidden) && !containsSame(apps, itemInfo)) {
                apps.add(itemInfo);
            }
        }
        if (!apps.isEmpty()) {
            data.pages = ItemFilter.nextCell(insertItems(apps, data.pages));
        }

        List widgets = ((DragEndListener) data.outputCache.get(14)).visible;
        if (!widgets.isEmpty()) {
            // Widgets start on a screen of their own unless the next free cell opens a screen.
            int screen = data.pages[1] == 0 && data.pages[2] == 0 ? data.pages[0] : data.pages[0] + 1;
            data.pages = new int[] { placeItemsOnScreens(widgets, screen) + 1, 0, 0 };
        }
    }

    /**
     * The buffered items, the new layout's first and then the kept ones that the layout doesn't
     * hold, ordered by container, screen and cell. An item of the layout that the store already
     * holds (the same shortcut or widget, the category's folder) takes the stored row, so it moves
     * instead of being added again; a stored item that the layout places, on the desktop or in one
     * of its folders, is written once, there. A kept desktop item (or a stored folder or widget
     * that the layout doesn't place) whose cell the arrangement takes moves to the next free cell
     * from the screen the arrangement reached. screens is the screen count the arrangement
     * reached; the desktop keeps at least as many.
     */
    protected final List getSortedItems(int screens) {
        this.minScreenCount = screens;
        List items = new ArrayList(this.workspace.workspaceItems);
        List placed = new ArrayList();
        for (ItemInfo itemInfo : (List<ItemInfo>) items) {
            takeStoredRow(itemInfo);
            placed.add(itemInfo);
            if (itemInfo instanceof ItemModelList) {
                for (ItemInfo member : (List<ItemInfo>) ((ItemModelList) itemInfo).items) {
                    takeStoredRow(member);
                    placed.add(member);
                }
            }
        }
        // What stays of the stored desktop: the kept items, and the stored folders and widgets
        // that the layout doesn't place; the other stored rows are what the run has written.
        List kept = new ArrayList(this.workspace.pendingItems);
        List occupied = new ArrayList(items);
        if (this.fromDb && !this.mInPreviewClassification) {
            Set ids = new HashSet();
            for (ItemInfo itemInfo : (List<ItemInfo>) placed) {
                ids.add(Long.valueOf(itemInfo.id));
            }
            for (ItemInfo itemInfo : (List<ItemInfo>) kept) {
                ids.add(Long.valueOf(itemInfo.id));
            }
            for (ItemInfo stored : (List<ItemInfo>) this.mDb.getDesktopItems()) {
                if (ids.contains(Long.valueOf(stored.id))) {
                    continue;
                }
                if (stored instanceof AppItem) {
                    occupied.add(stored);
                } else {
                    kept.add(stored);
                }
            }
        }
        int[] free = { screens, 0, 0 };
        for (ItemInfo itemInfo : (List<ItemInfo>) kept) {
            if (!containsSame(placed, itemInfo)) {
                if (itemInfo.container == -100L && isTaken(occupied, itemInfo, itemInfo.screen, itemInfo.cellX, itemInfo.cellY)) {
                    while (isTaken(occupied, itemInfo, free[0], free[1], free[2])) {
                        free = ItemFilter.nextCell(free);
                    }
                    itemInfo.setPosition(-100L, free[0], free[1], free[2]);
                }
                placed.add(itemInfo);
                occupied.add(itemInfo);
                items.add(itemInfo);
            }
        }
        Collections.sort(items, BY_POSITION);
        return items;
    }

    /**
     * A new item of the layout (no row yet) takes the row of the stored item it stands for: the
     * kept item with the same uri or app, the stored shortcut or widget with its uri, or the stored
     * folder of its category (innerTitle), else of its title.
     */
    private void takeStoredRow(ItemInfo itemInfo) {
        if (itemInfo.id > 0) {
            return;
        }
        if (itemInfo instanceof AppItem) {
            for (ItemInfo stored : (List<ItemInfo>) this.workspace.pendingItems) {
                if (stored.id > 0 && stored instanceof AppItem && isSameItem(stored, itemInfo)) {
                    itemInfo.id = stored.id;
                    return;
                }
            }
            ItemInfo stored = TextUtils.isEmpty(((AppItem) itemInfo).uri) ? null : this.mDb.findByUri(((AppItem) itemInfo).uri);
            if (stored != null) {
                itemInfo.id = stored.id;
            }
        } else if (itemInfo instanceof ShortcutWidgetInfo) {
            ItemInfo stored = this.mDb.findWidgetByUri(((ShortcutWidgetInfo) itemInfo).uri);
            if (stored != null) {
                itemInfo.id = stored.id;
            }
        } else if (itemInfo instanceof ItemModelList) {
            List stored = TextUtils.isEmpty(itemInfo.innerTitle) ? new ArrayList() : this.mDb.getFoldersByInnerTitle(itemInfo.innerTitle);
            if (stored.isEmpty()) {
                for (ItemInfo folder : (List<ItemInfo>) this.mDb.getFolders()) {
                    if (!TextUtils.isEmpty(folder.title) && TextUtils.equals(folder.title, itemInfo.title)) {
                        stored.add(folder);
                    }
                }
            }
            if (!stored.isEmpty()) {
                itemInfo.id = ((ItemInfo) stored.get(0)).id;
            }
        }
    }

    /** A desktop item of the list other than the given one covers the cell. */
    private static boolean isTaken(List items, ItemInfo self, int screen, int x, int y) {
        for (ItemInfo other : (List<ItemInfo>) items) {
            if (other != self && other.container == -100L && other.screen == screen
                    && x >= other.cellX && x < other.cellX + Math.max(other.spanX, 1)
                    && y >= other.cellY && y < other.cellY + Math.max(other.spanY, 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the arranged items: in preview mode they join the preview's items, otherwise they are
     * stored (rows updated, new ones inserted, folders with their items) and the launcher gets the
     * screen count the desktop uses; the first load is then finished and the apps classified. The
     * run is no longer executing, and its lists are released: the buffered items, the apps known
     * to the run and the classifier's own (reset).
     */
    protected final void applyItems(List items) {
        if (this.mInPreviewClassification) {
            this.mClassificPreviewManager.pendingItems.addAll(items);
            this.mClassificPreviewManager.screenCount = countScreens(this.mClassificPreviewManager.pendingItems);
        } else {
            List folders = new ArrayList();
            List others = new ArrayList();
            for (ItemInfo itemInfo : (List<ItemInfo>) items) {
                if (itemInfo instanceof ItemModelList) {
                    folders.add(itemInfo);
                } else {
                    others.add(itemInfo);
                }
            }
            this.mDb.updateFolders(folders);
            this.mDb.updateAll(others);
            LauncherManagerRefined.setScreenCount(this.context, countScreens(this.mDb.getDesktopItems()));
            SettingsManager.getInstance().prefs.setFlag("first_load_finished", true);
            SettingsManager.getInstance().prefs.markDone("had_classified");
        }
        SettingsManager.getInstance().prefs.setFlag("executing_classify", false);
        this.workspace.pendingItems.clear();
        this.workspace.workspaceItems.clear();
        this.mItemsById.clear();
        this.mItemsByKey.clear();
        this.minScreenCount = 0;
        reset();
    }

    /** Screens used by the desktop items, at least the count the arrangement reached and the current screen. */
    private int countScreens(List items) {
        int count = Math.max(Math.max(this.minScreenCount, this.mCurrentScreen + 1), 1);
        for (ItemInfo itemInfo : (List<ItemInfo>) items) {
            if (itemInfo.container == -100L && itemInfo.screen + 1 > count) {
                count = itemInfo.screen + 1;
            }
        }
        return count;
    }

    /** The list holds the item itself, an item with the same stored id, or the same app or uri (AppItem). */
    private static boolean containsSame(List list, ItemInfo itemInfo) {
        for (ItemInfo other : (List<ItemInfo>) list) {
            if (other == itemInfo || (itemInfo.id > 0 && other.id == itemInfo.id)
                    || (other instanceof AppItem && itemInfo instanceof AppItem && isSameItem(other, itemInfo))) {
                return true;
            }
        }
        return false;
    }
}
