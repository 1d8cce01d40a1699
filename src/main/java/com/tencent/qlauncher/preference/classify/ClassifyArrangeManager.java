/*
 * Arranges launcher items into classified groups, folders and screens. It either writes the result
 * to the data store or, in preview mode, queues every changed item on the ClassifyResult passed to
 * arrange. A subclass supplies initialize and applyClassify; arrange sets the mode flags and
 * priorities, runs applyClassify, and on a non-negative result calls notifyUI2 to reload the
 * workspace or refresh the preview. The helpers share mCurrentScreen, which decides which items
 * get pushed one screen further, and the id and key indexes that reloadItems rebuilds from the
 * store. Placement helpers take a three-int cell of screen, cellX and cellY and advance it through
 * ItemFilter.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.common.MainThreadHandler;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherCallbacks;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public abstract class ClassifyArrangeManager {
	protected Context context = null;

	/**
	 * Screen index where arranged content starts. shiftItemsFrom and shiftItemIfNeeded push any
	 * item at or past it one screen further, and updateCurrentScreen only ever lowers it.
	 */
	protected int mCurrentScreen = 0;
	
	protected long mStartTime  = 0;
	/**
	 * Set to the current wall-clock time each time insertItems, updateFolders2 or saveTempFolders2
	 * runs.
	 */
	protected long mUpdateTime = 0;
	protected long mLoadTime   = 0;
	protected long mLastChangeTime = 0;
	
	protected ClassifyData tempData = null;
	
	/**
	 * Folder titles handed out by uniqueTitle. They are never cleared here, so titles stay unique
	 * across every saveTempFolders2 call on this instance.
	 */
	protected Set mUsedTitles = new HashSet();
	
	/**
	 * Folders created by saveTempFolders2, keyed by their final, possibly suffixed, title; folders
	 * with an empty title are not recorded.
	 */
	protected Map mFolderByTitle = new HashMap();
	
	/**
	 * Cached AppItem instances by int-cast id, rebuilt by reloadItems; items with an id of 0 or
	 * below are left out.
	 */
	protected SparseArray mItemsById = new SparseArray();
	
	/**
	 * Priority per item type, filled by initPriorities on every arrange.
	 */
	protected SparseIntArray mPriorityByType = new SparseIntArray();
	
	protected boolean mInPreviewClassification;
	protected int mClassifyType;
	protected boolean mNeedUpdateUI;
	protected LauncherDataStore mDb;
	protected ClassifyResult mClassificPreviewManager;
	/**
	 * Cached AppItem instances by the key from getItemKey; when two items share a key, the later
	 * one in store order wins.
	 */
	protected Map mItemsByKey = new HashMap();
	
	public ClassifyArrangeManager() {
		context = LauncherApp.getInstance();
		mDb = new LauncherDataStore();
		// initialize runs inside this constructor, before mainHandler is assigned and before any
		// subclass field initializer runs, so an override must not depend on either.
		initialize();
		mainHandler = new MainThreadHandler(Looper.getMainLooper());
	}
	
	protected abstract void initialize();
	
	private final Object toolLock = new Object();
	private LauncherCallbacks uiListener;
	
	public final void setUiListener(LauncherCallbacks listener) {
		// Guarded by toolLock so the listener can be swapped from another thread.
		synchronized(toolLock) {
			uiListener = listener;
		}
	}
	
	/**
	 * Returns applyClassify's result; a negative value skips the UI notification. The preview
	 * manager is stored only in preview mode, so outside it mClassificPreviewManager keeps
	 * whatever an earlier preview call left there.
	 */
	public final int arrange(boolean immediate, boolean inPreviewClassification, ClassifyResult manager) {
		mInPreviewClassification = inPreviewClassification;
		if (mInPreviewClassification) {
			mClassificPreviewManager = manager;
		}
		mNeedUpdateUI = true;
		initPriorities();
		final int result = applyClassify();
		if (result >= 0) {
			notifyUI2();
		}
		return result;
	}
	
	/**
	 * Putting the same four keys on each call overwrites entries rather than adding new ones; type
	 * 7 ranks highest with 6 and type 2 lowest with 3.
	 */
	private void initPriorities() {
		mPriorityByType.put(7, 6);
		mPriorityByType.put(1, 5);
		mPriorityByType.put(3, 4);
		mPriorityByType.put(2, 3);
	}
	
	protected void logStep(final String ing) {
	}
	
	/**
	 * Loads the candidate items for one selection: 7 reads URI items, 1 reads app items, 10 leaves
	 * the list null, and any other value gives an empty list. The loaded list is returned only
	 * when classifyType is 6 or 7; otherwise the result is a fresh empty list.
	 */
	private List selectItems(final int selection, final int classifyType, final List unhandledItems) {
        final List result = new ArrayList();
        List items = null;
        switch (selection) {
            case 10:
                break;
            default:
                items = new ArrayList();
                break;
            case 7:
                items = mDb.getUriItems();
                break;
            case 1:
                items = mDb.getAppItems();
                break;
        }
        // Drops the already cached items from the loaded list
        this.replaceWithCached(items);
        return classifyType != 6 && classifyType != 7 ? result : items;
    }
	
	protected boolean isOnCurrentScreen(final ItemInfo itemInfo) {
        // True only for a non-null, arrangeable item whose screen equals mCurrentScreen.
        return itemInfo != null && ItemFilter.isArrangeable(itemInfo) && itemInfo.screen == this.mCurrentScreen;
    }
	
    /**
     * Both indexes are cleared first so items removed from the store do not linger;
     * replaceWithCached, containsItem and getItemByPackage read these indexes and see old data
     * until this runs.
     */
    protected final void reloadItems() {
        this.mItemsById.clear();
        this.mItemsByKey.clear();
        for (final AppItem info : (List<AppItem>) this.mDb.getAppItems()) {
            if (info.id > 0L) {
                this.mItemsById.put((int)info.id, info);
            }
            final String itemKey = getItemKey(info);
            if (itemKey != null) {
                this.mItemsByKey.put(itemKey, info);
            }
        }
    }

    protected static String getItemKey(final AppItem itemInfo) {
        // Type 0 keys on package plus class joined with no separator, so "a.b" and "C" give
        // "a.bC"; type 7 keys on the uri. Any other type, or a missing part, yields null, so the
        // item is not indexed by key.
        switch (itemInfo.itemType) {
            case 0: {
                if (!TextUtils.isEmpty(itemInfo.packageName) && !TextUtils.isEmpty(itemInfo.className)) {
                    return itemInfo.packageName + itemInfo.className;
                }
                break;
            }
            case 7: {
                if (!TextUtils.isEmpty(itemInfo.uri)) {
                    return itemInfo.uri;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Splits the input: each item whose int-cast id is in mItemsById is removed from the input,
     * and its cached instance is appended to the returned list, so the input keeps only uncached
     * items. A null or empty input is returned unchanged. Example: for ids 3 and 9 with only 3
     * cached, it returns [cached 3] and leaves [9] in the input.
     */
    protected List replaceWithCached(final List list) {
        if (list != null && !list.isEmpty()) {
            final ArrayList result = new ArrayList();
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
            	final AppItem info = (AppItem) iterator.next();
                final AppItem itemInfo = (AppItem)this.mItemsById.get((int)info.id);
                if (itemInfo != null) {
                    result.add(itemInfo);
                    iterator.remove();
                }
            }
            return result;
        }
        return list;
    }

    protected final boolean containsItem(final AppItem AppItem) {
        final String itemKey = getItemKey(AppItem);
        return itemKey != null && this.mItemsByKey.containsKey(itemKey);
    }

    protected final boolean containsPackageItem(final String packageName, final String className) {
        // Builds the key the same way getItemKey does for type 0, so it finds only items indexed
        // under that type.
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) && this.mItemsByKey.containsKey(packageName + className);
    }

    protected final AppItem getItemByPackage(final String packageName, final String className) {
        AppItem infoByKey = null;
        if (this.containsPackageItem(packageName, className)) {
            infoByKey = (AppItem)this.mItemsByKey.get(packageName + className);
        }
        return infoByKey;
    }

    private static List emptyListForType(final List list, final int itemType) {
        final ArrayList list2 = new ArrayList(1);
        if (!list.isEmpty() && itemType == 7) {
            for (final Object item : list) {
            }
        }
        return list2;
    }

    /**
     * Single-item form of shiftItemsFrom: with mCurrentScreen 2, screen 2 becomes 3 and screen 1
     * stays.
     */
    private boolean shiftItemIfNeeded(final ItemInfo itemInfo) {
        boolean result = false;
        if (itemInfo.screen >= this.mCurrentScreen) {
            ++itemInfo.screen;
            result = true;
        }
        return result;
    }
    
    /**
     * Lays the items out on consecutive desktop cells starting at array, then splits them: items
     * with a positive id are updated and the rest are inserted, or in preview mode both groups are
     * queued on pendingItems. Returns a copy of the cell given to the last item before any shift,
     * or the input array itself when list is null or empty.
     */
    final int[] insertItems(final List list, int[] array) {
        final ArrayList list2 = new ArrayList();
        final ArrayList list3 = new ArrayList();
        if (list != null) {
            int[] markAothNeededAddress = array;
            for (final ItemInfo itemInfo : (List<ItemInfo>) list) {
                itemInfo.container = -100L;
                itemInfo.screen = markAothNeededAddress[0];
                itemInfo.cellX = markAothNeededAddress[1];
                itemInfo.cellY = markAothNeededAddress[2];
                // Copying before nextCell advances keeps the returned cell on the last placed item
                // rather than on the next free one.
                array = new int[markAothNeededAddress.length];
                System.arraycopy(markAothNeededAddress, 0, array, 0, markAothNeededAddress.length);
                markAothNeededAddress = ItemFilter.nextCell(markAothNeededAddress);
                if (itemInfo.id > 0L) {
                    list2.add(itemInfo);
                }
                else {
                    list3.add(itemInfo);
                }
            }
        }
        this.mUpdateTime = System.currentTimeMillis();
        if (!list2.isEmpty()) {
        	// Shifting after the cells are assigned moves items at or past mCurrentScreen one
        	// screen up before they are stored or queued.
        	this.shiftItemsFrom(list2);
            this.logStep(dumpItems(list2, "======================update items======================"));
            if (this.mInPreviewClassification) {
                this.mClassificPreviewManager.pendingItems.addAll(list2);
            }
            else {
            	this.mDb.updateAll(list2);
            }
        }
        if (!list3.isEmpty()) {
        	this.shiftItemsFrom(list3);
            this.logStep(dumpItems(list3, "======================insertInfos items======================"));
            if (this.mInPreviewClassification) {
                this.mClassificPreviewManager.pendingItems.addAll(list3);
            }
            else {
            	this.mDb.insertAll(list3);
            }
        }
        return array;
    }

    /**
     * Returns true if at least one item was pushed up a screen; saveTempFolders2 uses this to
     * adjust the screen it returns.
     */
    private boolean shiftItemsFrom(final List list) {
        boolean b = false;
        for (final ItemInfo itemInfo : (List<ItemInfo>) list) {
            if (itemInfo.screen >= this.mCurrentScreen) {
                ++itemInfo.screen;
                b = true;
            }
        }
        return b;
    }

    /**
     * Builds a log text of id, title and each type's identifying fields; a null list yields an
     * empty string. Each entry is cast by its type, so type 5 must be an AppItemInfo and the other
     * listed types an AppItem.
     */
    protected static String dumpItems(final List list, final String text) {
        if (list == null) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(text + "\n");
        for (final ItemInfo itemInfo : (List<ItemInfo>) list) {
            sb.append("id = ").append(itemInfo.id).append(" title = ").append(itemInfo.title);
            if (itemInfo.itemType == 0) {
                sb.append("packageName = ").append(((AppItem) itemInfo).packageName).append(", className = ").append(((AppItem) itemInfo).className);
            }
            else if (itemInfo.itemType == 2) {
                sb.append("webappId = ").append(((AppItem) itemInfo).webAppId);
            }
            else if (itemInfo.itemType == 3) {
                sb.append("uri = ").append(((AppItem) itemInfo).uri);
            }
            else if (itemInfo.itemType == 1) {
                sb.append("packageName = ").append(((AppItem) itemInfo).packageName).append(", className = ").append(((AppItem) itemInfo).className);
            }
            else if (itemInfo.itemType == 7) {
                sb.append("uri = " + ((AppItem) itemInfo).uri);
            }
            else if (itemInfo.itemType == 5) {
                sb.append("packageName = ").append(((AppItemInfo) itemInfo).packageName).append(", className = ").append(((AppItemInfo) itemInfo).className);
            }
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Writes each folder's header and then its children; a child whose type is none of 0, 1, 2, 3,
     * 5, 7 or 10 gets only its id and title.
     */
    private static String dumpFolders(final List list) {
        if (list == null) {
            return "";
        }
        final StringBuffer sb = new StringBuffer();
        for (final ItemModelList itemModelList : (List<ItemModelList>) list) {
            sb.append("folder: id = ").append(itemModelList.id).append(" container = ").append(itemModelList.container).append(" title = ").append(itemModelList.title).append("{\n");
            for (final AppItem AppItem : (ArrayList<AppItem>) itemModelList.items) {
                sb.append("child id = " + AppItem.id).append(" title = ").append(AppItem.title);
                if (AppItem.itemType == 0) {
                    sb.append("packageName = " + AppItem.packageName).append("className = " + AppItem.className).append("\n");
                }
                else if (AppItem.itemType == 2) {
                    sb.append("webappId = " + AppItem.webAppId);
                }
                else if (AppItem.itemType == 3) {
                    sb.append("uri = " + AppItem.uri);
                }
                else if (AppItem.itemType == 1) {
                    sb.append("packageName = ").append(AppItem.packageName).append(", className = ").append(AppItem.className);
                }
                else if (AppItem.itemType == 7) {
                    sb.append("uri = " + AppItem.uri);
                }
                else if (AppItem.itemType == 5) {
                    sb.append("packageName = ").append(AppItem.packageName).append(", className = ").append(AppItem.className);
                }
                else {
                    if (AppItem.itemType != 10) {
                        continue;
                    }
                    sb.append("uri = " + AppItem.uri);
                }
            }
            sb.append("}\n\n");
        }
        return sb.toString();
    }
    
    /**
     * Re-lays the children of every folder from cell {0,0,0} in nextFolderCell order without
     * moving the folders themselves. It then updates the folders in the store or queues them in
     * preview mode. A null or empty input does nothing and leaves mUpdateTime unchanged.
     */
    final void updateFolders2(final List list) {
        logStep("================updateFolders()===============");
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); ++i) {
                final ItemModelList itemModelList = (ItemModelList)list.get(i);
                int[] markAothNeededAddress = { 0, 0, 0 };
                for (final AppItem appItem : (ArrayList<AppItem>) itemModelList.items) {
                    appItem.screen = markAothNeededAddress[0];
                    appItem.cellX  = markAothNeededAddress[1];
                    appItem.cellY  = markAothNeededAddress[2];
                    markAothNeededAddress = ItemFilter.nextFolderCell(markAothNeededAddress);
                }
            }
            this.mUpdateTime = System.currentTimeMillis();
            this.logStep(dumpFolders(list));
            if (this.mInPreviewClassification) {
                this.mClassificPreviewManager.pendingItems.addAll(list);
            }
            else {
            	this.mDb.updateFolders(list);
            }
        }
    }

    final int[] saveTempFolders2(final List list, final int[] array) {
        final ArrayList list2 = new ArrayList();
        this.logStep("======================saveTempFolders()===========================");
        if (list != null) {
            // Works on a copy so the caller's start cell is not advanced.
            int[] markAothNeededAddress = new int[array.length];
            System.arraycopy(array, 0, markAothNeededAddress, 0, array.length);
            for (int i = 0; i < list.size(); ++i) {
                final ItemModelList itemModelList = (ItemModelList)list.get(i);
                // The source id is passed through, so the new folder keeps that id unless it is
                // -1; the title goes through uniqueTitle.
                final ItemModelList createFolder = this.createFolder(toSafeString(((ItemInfo)itemModelList).title), itemModelList.innerTitle, itemModelList.itemType, (int)((ItemInfo)itemModelList).id, markAothNeededAddress);
                int[] markAothNeededAddress2 = { 0, 0, 0 };
                for (final ItemInfo itemInfo : (ArrayList<ItemInfo>) itemModelList.items) {
                    final AppItem AppItem = (AppItem) itemInfo;
                    createFolder.addItem((ItemInfo) AppItem);
                    AppItem.screen = markAothNeededAddress2[0];
                    AppItem.cellX  = markAothNeededAddress2[1];
                    AppItem.cellY  = markAothNeededAddress2[2];
                    markAothNeededAddress2 = ItemFilter.nextFolderCell(markAothNeededAddress2);
                }
                // Only non-empty titles are indexed, and two folders cannot overwrite each other
                // here because uniqueTitle has already suffixed any repeated title.
                if (!TextUtils.isEmpty(createFolder.title)) {
                    this.mFolderByTitle.put(createFolder.title.toString(), createFolder);
                }
                list2.add(createFolder);
                markAothNeededAddress = ItemFilter.nextCell(markAothNeededAddress);
            }
        }
        this.mUpdateTime = System.currentTimeMillis();
        if (!list2.isEmpty()) {
            final boolean shiftItemsFrom = this.shiftItemsFrom(list2);
            this.logStep(dumpFolders(list2));
            if (this.mInPreviewClassification) {
                this.mClassificPreviewManager.pendingItems.addAll(list2);
            }
            else {
            	this.mDb.updateFolders(list2);
            }
            // Returns the last folder's cell after shifting, with the screen lowered by one if any
            // folder was shifted, or null when no folders were given. Example: a last folder
            // placed on screen 4 with mCurrentScreen 3 is shifted to 5, and 4 is returned.
            final ItemModelList itemModelList3 = (ItemModelList)list2.get(list2.size() - 1);
            final int[] markAothNeededAddress3 = { itemModelList3.screen, itemModelList3.cellX, itemModelList3.cellY };
            if (shiftItemsFrom) {
                --markAothNeededAddress3[0];
            }
            return markAothNeededAddress3;
        }
        return null;
    }

    private static String toSafeString(final CharSequence charSequence) {
        if (charSequence == null) {
            return "";
        }
        return charSequence.toString();
    }

    /**
     * An id of -1 leaves the new folder's default id, and a negative type falls back to 4. The
     * folder sits at the given cell with a 1x1 span in container -100, the same container
     * insertItems uses for items.
     */
    private ItemModelList createFolder(final String s, final String innerTitle, final int n, final int id, final int[] array) {
        final ItemModelList itemModelList = new ItemModelList();
        if (id != -1) {
            itemModelList.id = id;
        }
        if (n < 0) {
            itemModelList.itemType = 4;
        }
        else {
            itemModelList.itemType = n;
        }
        itemModelList.container = -100L;
        itemModelList.title = this.uniqueTitle(s);
        itemModelList.innerTitle = innerTitle;
        itemModelList.screen = array[0];
        itemModelList.cellX = array[1];
        itemModelList.cellY = array[2];
        itemModelList.spanX = 1;
        itemModelList.spanY = 1;
        return itemModelList;
    }

    private String uniqueTitle(final String s) {
        if (!TextUtils.isEmpty(s)) {
            String s2 = s;
            // Appends 2, 3 and so on until a free title is found: with "Games" and "Games2"
            // already used, the result is "Games3". Empty or null titles are returned as they are
            // and not recorded.
            for (int n = 2; this.mUsedTitles.contains(s2); s2 = s + n, ++n) {}
            this.mUsedTitles.add(s2);
            return s2;
        }
        return s;
    }
    
    /**
     * Groups items by their current screen and moves each group to consecutive screens from n, in
     * ascending screen order since SparseArray keeps its keys sorted, then shifts and stores or
     * queues them. Returns n + groups - 1, the last screen used before shifting: items on screens
     * 5, 5 and 8 with n = 3 go to 3, 3 and 4, and 4 is returned. An empty list returns n - 1.
     */
    final int placeItemsOnScreens(final List list, final int n) {
        final SparseArray sparseArray = new SparseArray();
        for (final ItemInfo itemInfo : (List<ItemInfo>) list) {
            List value;
            if ((value = (List)sparseArray.get(itemInfo.screen)) == null) {
                value = new ArrayList();
                sparseArray.put(itemInfo.screen, (Object)value);
            }
            if (value != null) {
                value.add(itemInfo);
            }
        }
        if (sparseArray.size() > 0) {
            final int[] markAothNeededAddress = { n, 0, 0 };
            for (int i = 0; i < sparseArray.size(); ++i) {
                for (final ItemInfo itemInfo2 : (List<ItemInfo>) sparseArray.valueAt(i)) {
                    itemInfo2.screen = markAothNeededAddress[0];
                    this.shiftItemIfNeeded(itemInfo2);
                    if (this.mInPreviewClassification) {
                        this.mClassificPreviewManager.pendingItems.add(itemInfo2);
                    }
                    else {
                    	this.mDb.update(itemInfo2);
                    }
                }
                ++markAothNeededAddress[0];
            }
        }
        return sparseArray.size() + n - 1;
    }

    /**
     * With b true, returns every app info from the store and ignores list. Otherwise it fills
     * list, an output parameter, with arrangeable desktop items on mCurrentScreen and returns the
     * arrangeable, non-default ones on other screens. If list is null, nothing is read and the
     * result is empty.
     */
    protected final List collectItems(final boolean b, final List list) {
        final ArrayList list2 = new ArrayList();
        if (b) {
            for (final AppItemInfo add : (List<AppItemInfo>) this.mDb.getAppInfos()) {
                list2.add(add);
            }
        }
        else if (list != null) {
            for (final ItemInfo itemInfo : (List<ItemInfo>) this.mDb.getDesktopItems()) {
                if (ItemFilter.isArrangeable(itemInfo)) {
                    if (this.isOnCurrentScreen(itemInfo)) {
                        list.add(itemInfo);
                    }
                    else {
                        if (itemInfo.isDefault) {
                            continue;
                        }
                        list2.add(itemInfo);
                    }
                }
            }
        }
        return list2;
    }

    /**
     * Items match only when their types are equal: type 0 compares package and class, types 7, 10
     * and 2 compare uri, and any other type never matches. TextUtils.equals treats two null values
     * as equal.
     */
    protected static boolean isSameItem(final ItemInfo itemInfo, final ItemInfo itemInfo2) {
        boolean b = false;
        if (itemInfo.itemType == itemInfo2.itemType) {
            switch (itemInfo.itemType) {
                case 0: {
                    final AppItem info = (AppItem) itemInfo;
                    final AppItem info2 = (AppItem) itemInfo2;
                    b = (TextUtils.equals(info.packageName, info2.packageName) && TextUtils.equals(info.className, info2.className));
                    break;
                }
                case 7:
                case 10:
                case 2: {
                    final AppItem info3 = (AppItem) itemInfo;
                    final AppItem info4 = (AppItem) itemInfo2;
                    b = TextUtils.equals(info3.uri, info4.uri);
                    break;
                }
            }
        }
        return b;
    }
    
    /**
     * Processes the first four selections in array, which must hold at least four entries, and
     * fills the matching groups of mArrangeState. For classify types 6 and 7, each group is
     * replaced and, in preview mode, items already in existingItems are left out; for other types,
     * items are appended. onArrangeApplied runs once at the end even when every group was empty.
     */
    protected final void applyArrangement(final int[] array, final ArrangeResult mArrangeState, final List list) {
        for (int i = 0; i < 4; ++i) {
            final int n = array[i];
            final List list2 = this.selectItems(n, this.mClassifyType, null);
            if (list2 != null && !list2.isEmpty()) {
                final List list3 = emptyListForType(list2, n);
                if (n == 7) {
                    // The listener lookup reads the field tempData, while the group update
                    // below uses the parameter.
                    if (this.mClassifyType == 6 || this.mClassifyType == 7) {
                        ((DragEndListener)this.tempData.outputCache.get(13)).items = list3;
                    }
                }
                else if (n == 1) {
                    final ItemModelList specialFolder = this.mDb.getSpecialFolder();
                    if (specialFolder != null) {
                        final Iterator iterator2 = list2.iterator();
                        while (iterator2.hasNext()) {
                            final AppItem appItem = (AppItem)iterator2.next();
                            FeatureConfig.getInstance();
                            // With the feature enabled, drops items of that one target package
                            // that already sit inside the special folder, so they are not
                            // regrouped.
                            if (FeatureConfig.isFeatureEnabled(this.context) && "com.tencent.mm".equals(appItem.targetPackage) && appItem.container == specialFolder.id) {
                                iterator2.remove();
                            }
                        }
                    }
                }
                List addedItems;
                if (this.mClassifyType == 6 || this.mClassifyType == 7) {
                    if (this.mInPreviewClassification) {
                        final List newItems = new ArrayList();
                        for (final AppItem appItem : (List<AppItem>) list2) {
                            boolean b = false;
                            final Iterator iterator4 = this.mClassificPreviewManager.existingItems.iterator();
                            while (iterator4.hasNext()) {
                                // A linear scan for each item, so the cost grows with the
                                // candidate count times the number of existing preview items.
                                if (isSameItem((AppItem)iterator4.next(), appItem)) {
                                    b = true;
                                    break;
                                }
                            }
                            if (!b) {
                                newItems.add(appItem);
                            }
                        }
                        addedItems = newItems;
                    }
                    else {
                        addedItems = list2;
                    }
                }
                else {
                    addedItems = list2;
                }
                if (this.mClassifyType == 6 || this.mClassifyType == 7) {
                	mArrangeState.groups.setGroup(n, addedItems);
                }
                else {
                	mArrangeState.groups.getGroup(n).addAll(addedItems);
                }
            }
        }
        this.onArrangeApplied(mArrangeState);
    }
    
    /**
     * Hook for subclasses, called after the groups are filled; it does nothing by default.
     */
    protected void onArrangeApplied(final ArrangeResult result) {
    }

    protected abstract int applyClassify();
    
    /**
     * Moves the list to the new screen only when that screen is lower than mCurrentScreen; outside
     * preview it also sets the launcher's current screen and stores the list. In preview mode, the
     * preview's current screen is synced and the list is queued whether or not it moved.
     */
    protected final void updateCurrentScreen(final List list, final int mCurrentScreen) {
        if (mCurrentScreen < this.mCurrentScreen) {
            ItemFilter.moveToScreen(list, mCurrentScreen);
            this.mCurrentScreen = mCurrentScreen;
            if (!this.mInPreviewClassification) {
                LauncherApp.getInstance().getLauncherManager().setCurrentScreen(this.mCurrentScreen);
                this.mDb.updateAll(list);
            }
        }
        if (this.mInPreviewClassification) {
            this.mClassificPreviewManager.currentScreen = this.mCurrentScreen;
            this.addToViewList(list);
        }
    }
    
    private void addToViewList(final List list) {
        if (this.mClassificPreviewManager != null) {
            this.mClassificPreviewManager.pendingItems.addAll(list);
        }
    }

    /**
     * Zero or a negative value gives 1; otherwise the result is the next index, so 4 gives 5.
     */
    protected static int nextScreen(final int n) {
        if (n <= 0) {
            return 1;
        }
        return n + 1;
    }
    
    /**
     * Both branches clear the holder's manager so the next getManager call builds a new one;
     * nothing happens when mNeedUpdateUI is false.
     */
    protected final void notifyUI2() {
        QRomLog.d("DesktopArrangeManager", "notifyUI() mNeedUpdateUI = " + this.mNeedUpdateUI + ", mInPreviewClassification =" + this.mInPreviewClassification);
        if (this.mNeedUpdateUI && !this.mInPreviewClassification) {
            ClassifyManagerHolder.getInstance().clearManager();
            LauncherApp.getInstance().getLauncherManager().reloadWorkspace(false, true);
        }
        else if (this.mNeedUpdateUI && this.mInPreviewClassification) {
        	ClassifyManagerHolder.getInstance().clearManager();
            this.mClassificPreviewManager.refreshPreview(true);
        }
    }
    
    private final MainThreadHandler mainHandler;
    
    /**
     * Queues non-null items that are default or not of type 0. This needs
     * mClassificPreviewManager, which arrange sets only in preview mode.
     */
    public final void addToView(final List list) {
        for (final ItemInfo itemInfo : (List<ItemInfo>) list) {
            if (itemInfo != null && (itemInfo.isDefault || itemInfo.itemType != 0)) {
                this.mClassificPreviewManager.pendingItems.add(itemInfo);
            }
        }
    }
}
