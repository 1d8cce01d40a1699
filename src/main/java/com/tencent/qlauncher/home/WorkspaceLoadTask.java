/*
 * Loads the launcher's workspace on a background thread and binds it to the UI in stages. run()
 * first restores stored items if asked and migrates the stored model by version. It then rebuilds
 * the manager's shared workspaceItems, folderMap and knownItemIds from the data store, placing
 * each item on per-screen occupancy grids and queuing clashes in newItems for a second placement
 * pass. Items are split into hotseat, current-screen and other-screen groups, and their icons are
 * loaded in batches of 16 while runnables posted to mainHandler update the UI. cancel() sets a
 * flag that run() checks under the same lock at several checkpoints, and a task also stops once
 * its callback is no longer the manager's current one.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.launcher.R;
import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.allapps.card.CardManager;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.db.DatabaseHelper;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppWidgetItemInfo;
import com.tencent.qlauncher.model.BuiltinWidgetInfo;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.operate.FolderIdRenameManager;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.OperateUpgradeHelper;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.model.FolderData;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.core.BitmapRecycler;
import com.tencent.qlauncher.theme.core.ThemeInitializer;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.apply.ThemeApplyLog;
import com.tencent.qlauncher.thirdpartycoop.CoopUpdateQuery;
import com.tencent.qlauncher.thirdpartycoop.ItemEntry;
import com.tencent.qlauncher.thirdpartycoop.ItemEntryUpdateManager;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.remote.AppInfoManager;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each instance performs one load for manager24. Its grids, newItems and searchItems live only for
 * that run, while workspaceItems, folderMap and the data store belong to the manager and are
 * rewritten here.
 */
final class WorkspaceLoadTask extends LauncherTask {
	/**
	 * When set, run() asks the data store to restore items before anything else, even before the
	 * first cancellation check.
	 */
	private boolean restoreItems;
	/**
	 * Selects the icon-processing message and makes run() reload theme icons before binding. It is
	 * passed to the theme icon manager for each icon and enables the theme-result branch after the
	 * current screen is bound.
	 */
	boolean themeChanged;
	private boolean updateThirdParty;
	/**
	 * When non-zero after binding, run() replaces manager24.model with a fresh LauncherDataStore.
	 */
	int resetWorkspace;
	/**
	 * Written by cancel() and read by run() and loadScreenItems(), always while holding this
	 * object's monitor.
	 */
	private boolean cancelled;
	private int progress;
	private List<ItemInfo> pendingItems;
	private int loadingMessageRes;
	/**
	 * Items with the search widget uri, collected during loading so that removeSearchItems can
	 * drop them when the feature is off.
	 */
	private List<ItemInfo> searchItems;
	/**
	 * Occupancy grid per screen number, indexed [x][y], holding the id of the item that covers
	 * each cell, with 0 meaning free; created lazily by placeItemInGrid.
	 */
	private SparseArray<long[][]> screenGrids;
	/**
	 * Same occupancy scheme for the hotseat, sized from the dockbar counts.
	 */
	private long[][] hotseatGrid;
	/**
	 * Items that could not be placed or whose folder was not yet known; run() retries them once
	 * after loading and then saves them.
	 */
	private List<ItemInfo> newItems;
	/**
	 * Gates one-time work: database preparation, a snapshot of all launcher activities, retitling
	 * internal apps and special folders from resources, and clearing the locale-change preference.
	 */
	boolean firstLoad;
	final LauncherManagerRefined manager24;

	public WorkspaceLoadTask(LauncherManagerRefined manager24, boolean restoreItems,
			boolean themeChanged, boolean updateThirdParty, int progress,
			int resetWorkspace, List<ItemInfo> arrayList, Boolean firstLoad,
			LauncherCallbacks callback) {

		super(manager24, callback);
		this.manager24 = manager24;
		this.restoreItems = restoreItems;
		this.themeChanged = themeChanged;
		this.updateThirdParty = updateThirdParty;
		this.resetWorkspace = 0;
		this.progress = 0;
		this.pendingItems = null;
		this.firstLoad = firstLoad;
		// The loading message resource depends only on whether a theme change is being processed.
		if (themeChanged)
			this.loadingMessageRes = R.string.load_messgae_processing_icon;
		else {
			this.loadingMessageRes = R.string.load_messgae_loading;
		}
		newItems = new ArrayList<ItemInfo>(8);
		searchItems = new ArrayList<ItemInfo>(4);
	}

	@Override
	public final void run() {
		if (this.restoreItems) {
			LauncherManagerRefined.logLoadStep("还原items数据");
			this.manager24.model.restoreItems();
		}
		
		// A task also stops when its callback is null or has been replaced as the manager's
		// current callbacks, so only the latest bind proceeds.
		synchronized (this) {
			// Skip fast if we are already stopped.
			if (this.cancelled || this.callback == null
					|| this.callback != this.manager24.getLauncherCallbacks()) {
				return;
			}
		}

		LauncherManagerRefined.logLoadStep("启动加载");
		// The shared collections are rebuilt from scratch. Clearing knownItemIds matters because
		// loadScreenItems treats any key already present as a duplicate and deletes that row.
		this.manager24.knownItemIds.clear();
		this.manager24.workspaceItems.clear();
		this.manager24.folderMap.clear();

		// Only on first load: prepare the database, reset weather state and store every launcher
		// activity before the stored model is read.
		if (this.firstLoad) {
			new DatabaseHelper();
			DatabaseHelper.prepare(this.manager24.appContext);
			WeatherManager.getInstance().reset();
			loadAllApps();
		}

		// Migrations edit the stored model before loadWorkspaceItems reads it.
		this.upgradeDatabase();
		
		// Checked again after the migrations, before third-party remapping and theme loading
		// change any state.
		synchronized (this) {
			// Skip fast if we are already stopped.
			if (this.cancelled || this.callback == null
					|| this.callback != this.manager24.getLauncherCallbacks()) {
				return;
			}
		} 
		
		// Updates stored shortcuts to new package or class names, then reloads all icons so they
		// match the remapped entries.
		if (this.updateThirdParty) {
			ComponentRegistry.getInstance().beginLoad();
			this.updateThirdPartyItems();
			this.manager24.iconManager.reloadAll();
		}

		// Theme setup runs before the workspace items are read and their icons loaded.
		ThemeInitializer.init(this.manager24.appContext); 
		ThemeApplyLog.addStep("执行asyncLoadTheme");
		this.manager24.asyncLoadTheme(this.themeChanged); 
		
		// Folders must be in folderMap before their children arrive, and loadWorkspaceItems keeps
		// that order. loadPendingItems then queues apps that were waiting in the shared pending
		// list.
		this.loadWorkspaceItems();
		this.loadPendingItems();
		
		// Second placement pass: the grids now hold every item that fitted, so a queued item
		// succeeds only where its stored cells are free. Items with an id above 0 already exist in
		// the store and only get their location updated; the others are inserted. newItems is
		// cleared afterwards, so an item that clashes again is saved as it is and not retried.
		if (!this.newItems.isEmpty()) {
			List<ItemInfo> unsavedItems = new ArrayList<ItemInfo>(8);
			List<ItemInfo> savedItems = new ArrayList<ItemInfo>(8);
			// addItem queues an item again when it still can't be placed, so the pass runs over a
			// copy, and each item leaves workspaceItems before addItem puts it back.
			for (ItemInfo info : new ArrayList<ItemInfo>(this.newItems)) {
				this.manager24.workspaceItems.remove(info);
				this.addItem(info);
				if (info.id > 0L) {
					savedItems.add(info);
				} else {
					unsavedItems.add(info);
				}
			}
			if (!unsavedItems.isEmpty()) {
				this.manager24.model.insertAll(unsavedItems);
			}
			if (!savedItems.isEmpty()) {
				this.manager24.model.updateItemLocations(savedItems);
			}
			this.newItems.clear();
		}

		// Search widgets collected during loading are deleted when the feature is off.
		if (!FeatureConfig.isSearchWidgetEnabled()) {
			this.removeSearchItems();
		}

		// fullLoadPending is written under classifyLock, the same lock used to release
		// classifyTask at the end of run().
		synchronized (this.manager24.classifyLock) {
			this.manager24.fullLoadPending = true;
		}

		LauncherManagerRefined.logLoadStep("数据加载完成");

		// Last checkpoint; after this point the task runs to the end, including all binding.
		synchronized (this) {
			// Skip fast if we are already stopped.
			if (this.cancelled || this.callback == null
					|| this.callback != this.manager24.getLauncherCallbacks()) {
				return;
			}
		}
		// Split for binding order. Hotseat items (container -101) come first, then folders and
		// other items on the current desktop screen (container -100), and all of these are bound
		// before the theme step. Everything else, including items on other screens, is bound last,
		// with folders (itemType 6) moved to the front of that list.
		List<ItemInfo> hotseatItems = new ArrayList<ItemInfo>();
		List<ItemInfo> workSpaceItems = new ArrayList<ItemInfo>();
		List<ItemInfo> folderItems = new ArrayList<ItemInfo>();
		List<ItemInfo> otherScreenItems = new ArrayList<ItemInfo>();
		int currentScreen = this.manager24.getCurrentScreen();
		for (int i = 0; i < this.manager24.workspaceItems.size(); i++) {
			if (((ItemInfo) this.manager24.workspaceItems.get(i)).container == -101L) {
				hotseatItems.add((ItemInfo) this.manager24.workspaceItems.get(i));
			} else if (((ItemInfo) this.manager24.workspaceItems.get(i)).screen == currentScreen
					&& ((ItemInfo) this.manager24.workspaceItems.get(i)).container == -100L) {
				if (((ItemInfo) this.manager24.workspaceItems.get(i)).itemType != 6) {
					workSpaceItems.add((ItemInfo) this.manager24.workspaceItems.get(i));
				} else {
					folderItems.add((ItemInfo) this.manager24.workspaceItems.get(i));
				}
			} else {
				if (((ItemInfo) this.manager24.workspaceItems.get(i)).itemType == 6) {
					otherScreenItems.add(0, (ItemInfo) this.manager24.workspaceItems.get(i));
				} else {
					otherScreenItems.add((ItemInfo) this.manager24.workspaceItems.get(i));
				}
			}
		}

		// ResetRunnable is posted before any RangeNotifyTask, and mainHandler runs posts in order,
		// so the UI is reset before items arrive.
		this.manager24.mainHandler.post(new ResetRunnable(this));
		if (this.themeChanged) {
			ThemeManager.getInstance().loadThemeIcons(this.manager24.appContext);
		}

		IconLayoutHelper.getInstance().prepare(this.manager24.appContext);
		this.addItemsInBatches(hotseatItems);
		this.addItemsInBatches(folderItems);
		this.addItemsInBatches(workSpaceItems);
		// PlaceRunnable is posted after the current-screen batches, so it runs after they are
		// bound and before the other screens' batches.
		this.manager24.mainHandler.post(new PlaceRunnable(this));
		if (!this.themeChanged) {
		}

		else if (this.manager24.appliedThemeId != -1) {
			boolean themeApplied;
			if (this.manager24.testThemeFlag == 1) {
				themeApplied = ThemeManager.getInstance().getCurrentThemeId() == -1;
			} else {
				themeApplied = this.manager24.appliedThemeId == ThemeManager.getInstance().getCurrentThemeId();
			}

			// The test flag is single-use and is cleared once read.
			if (this.manager24.testThemeFlag == 1) {
				this.manager24.testThemeFlag = 0;
			}

			ThemeManager.getInstance().getCurrentThemeId();
			this.manager24.mainHandler.post(new ProgressRunnable(this, themeApplied));
			ThemeApplier.apply(this.manager24.appContext, ThemeManager.getInstance().getCurrentThemeId());
			if (themeApplied && this.manager24.appliedThemeId != -1) {
				LauncherManagerRefined.sendThemeUpdateBroadcast(this.manager24.appContext,
						ThemeManager.getInstance().getCurrentThemeId());
			}

			// Resetting to -1 keeps a later load from repeating this branch.
			this.manager24.appliedThemeId = -1;
		} else if (this.manager24.lastThemeId != -1) {
			boolean isSameTheme = this.manager24.lastThemeId == ThemeManager.getInstance().getCurrentThemeId();
			this.manager24.lastThemeId = -1;
			this.manager24.mainHandler
					.post(new FinishRunnable(this,
							isSameTheme));
		}
		
		// Other screens are bound only after the theme step.
		this.addItemsInBatches(otherScreenItems);
		if (this.resetWorkspace != 0) {
			this.manager24.model = new LauncherDataStore();
		}
		if (this.manager24.pushItems != null && this.manager24.pushItems.size() <= 0) {
			CoopUpdateQuery.appendCoopPackages(this.manager24.pushItems);
		}
		// ClearRunnable is posted after every batch, so it runs once all RangeNotifyTask posts
		// have run.
		this.manager24.mainHandler.post(new ClearRunnable(this));
		LauncherManagerRefined.logLoadStep("界面绑定完成");
		this.postLegacyRefresh();
		ComponentRegistry.getInstance().endLoad();
		this.manager24.loadWidgets();
		ThemeManager.getInstance().onBindFinished();
		// Schedules a background flush named work_flush_theme_bitmap to run 120000 ms (two
		// minutes) later.
		BackgroundWorker.schedule(this.manager24.appContext,
				"work_flush_theme_bitmap", 120000L);
		
		// classifyTask is released only if it still points at this task; a newer task may have
		// replaced it.
		synchronized (manager24.classifyLock) {
			if (manager24.classifyTask == this) {
				manager24.classifyTask = null;
			}
		}
		if (this.firstLoad) {
			SettingsManager.getInstance().systemPrefs.putBoolean("has_change_locale", false);
		}
		
		OptManager.getInstance(this.manager24.appContext).init();
		
		// These upkeep steps run on this thread after binding: refresh packages, load cards, queue
		// untagged items, refresh the flashlight task and upload every stored item.
		this.manager24.refreshAllPackages();
		CardManager.getInstance(this.manager24.appContext).load();
		this.fillMissingTags();
		this.manager24.refreshFlashlightTask();
		AppInfoManager.upload(this.manager24.appContext, this.manager24.model.getAllItems());
	}

	/**
	 * Collects desktop (-100) and hotseat (-101) items whose tags are null or empty and hands them
	 * to addAppsInBatch; nothing is sent when every item has tags. upgradeDatabase also calls it,
	 * before the shared collections are rebuilt.
	 */
	private void fillMissingTags() {
		List<AppItem> allItems = this.manager24.model.getItemsInContainer(-100L);
		allItems.addAll(this.manager24.model
				.getItemsInContainer(-101L));
		List<AppItem> missingTagItems = new ArrayList<AppItem>();
		for (AppItem item : allItems) {
			if (TextUtils.isEmpty(item.tags)) {
				missingTagItems.add(item);
			}
		}
		if (missingTagItems.size() > 0) {
			this.manager24.addAppsInBatch(117, missingTagItems);
		}
	}

	/**
	 * Resolves every activity matching MAIN plus LAUNCHER and builds one AppItem per activity,
	 * titled with its label, then passes them to saveAllApps. A null query result saves nothing,
	 * and a null PackageManager saves an empty list.
	 */
	private void loadAllApps() {
		Intent queryIntent = new Intent("android.intent.action.MAIN", null);
		queryIntent.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> activities = ComponentRegistry.queryIntentActivities(this.manager24.appContext, queryIntent, 0);
		if (activities != null) {
			PackageManager pm = LauncherApp.getInstance().getPackageManager();
			List<AppItem> appItems = new ArrayList<AppItem>();
			if (pm != null) {
				for (ResolveInfo resInfo : activities) {
					AppItem appItem = new AppItem(resInfo.activityInfo);
					appItem.title = resInfo.activityInfo.loadLabel(pm);
					appItems.add(appItem);
				}
			}
			this.manager24.model.saveAllApps(appItems);
		}
	}

	/**
	 * An item in a folder is removed from that folder, and a folder left empty is removed from
	 * folderMap, workspaceItems and the store. An item outside folders is only dropped from
	 * workspaceItems. In both cases the item itself is deleted from the store.
	 */
	private void removeSearchItems() {
		if (!this.searchItems.isEmpty()) {
			for (ItemInfo search : this.searchItems) {
				if (search.isInContainer()) {
					FolderInfo folder = (FolderInfo) this.manager24.folderMap.get(search.container);
					if (folder != null && search instanceof AppItem) {
						folder.removeItem((AppItem) search);
						if (folder.items.size() == 0) {
							this.manager24.folderMap.remove(folder.id);
							this.manager24.workspaceItems.remove(folder);
							this.manager24.model.deleteItem(folder);
						}
					}
				} else {
					this.manager24.workspaceItems.remove(search);
				}
				this.manager24.model.deleteItem(search);
			}
		}
	}

	/**
	 * Loads icons for indexes start (inclusive) to end (exclusive). AppItems get an icon from the
	 * theme icon manager, with themeChanged passed along, and folders refresh their icons; other
	 * item types are skipped.
	 */
	private void loadIconRange(List<ItemInfo> items, int start, int end) {
		LauncherApp app = LauncherApp.getInstance();
		for (int i = start; i < end; i++) {
			ItemInfo item = items.get(i);
			if (item instanceof AppItem) {
				AppItem shortcut = (AppItem) item;
				shortcut.setIcon(app.getThemeIconManager().getIcon(shortcut, this.themeChanged));
			} else if (item instanceof FolderInfo) {
				((FolderInfo) item).refreshIcons();
			} 
		}
	}

	/**
	 * Only sets the flag. run() notices it at its next checkpoint, or loadScreenItems notices it
	 * on its next item, so any step already running finishes first.
	 */
	public final void cancel() {
		synchronized (this) {
			this.cancelled = true;
		}
	}

	/**
	 * Below API level 19 a TmsCleanupTask is posted to the main thread after binding; newer
	 * versions skip it.
	 */
	private void postLegacyRefresh() {
		if (Build.VERSION.SDK_INT < 19) {
			this.manager24.mainHandler
					.post(new TmsCleanupTask(this));
		}
	}

	/**
	 * Claims the cells of a desktop or hotseat item in the matching occupancy grid. It returns
	 * false without changes when the item is out of bounds, sits in any other container, or
	 * overlaps a cell held by a different id. Cells that already hold the item's own id count as
	 * free, so placing the same item twice succeeds. Example: cellX 1, cellY 2, spanX 2, spanY 1
	 * checks and then marks [1][2] and [2][2]. A null item throws IllegalArgumentException.
	 */
	private boolean placeItemInGrid(ItemInfo item) {
		long[][] occupied;
		int xCount;
		int yCount;
		if (item != null) {
			if (item.container == -100L) {
				xCount = LauncherManagerRefined.getWorkspaceXCount();
				yCount = LauncherManagerRefined.getWorkspaceYCount();
				// Grids are created on first use, one per screen number, each with xCount by
				// yCount zeroed cells.
				if (this.screenGrids == null) {
					this.screenGrids = new SparseArray<long[][]>(4);
				}
				occupied = (long[][]) this.screenGrids.get(item.screen);
				if (occupied == null) {
					int dims[] = { xCount, yCount };
					occupied = (long[][]) Array.newInstance(Long.TYPE, dims);
					this.screenGrids.put(item.screen, occupied);
				}
			} else if (item.container == -101L) {
				xCount = LauncherManagerRefined.getDockbarXCount();
				yCount = LauncherManagerRefined.getDockbarYCount();
				if (this.hotseatGrid == null) {
					int dims[] = { xCount, yCount };
					this.hotseatGrid = (long[][]) Array.newInstance(Long.TYPE, dims);
				}
				occupied = this.hotseatGrid;
			} else {
				if (item.container == 0L) {
					return false;
				}
				return false;
			}
		} else {
			throw new IllegalArgumentException("LauncherManager: item is null");
		}
		// All cells are checked before any is marked, so a clash leaves the grid untouched; both
		// loops also stop at the grid edge.
		if (item.isInBounds(xCount, yCount)) {
			for (int x = item.cellX; x < (item.cellX + item.spanX) && x < xCount; x += 1) {
				int y = item.cellY;
				while (y < (item.cellY + item.spanY) && y < yCount) {
					if (occupied[x][y] != 0) {
						if (occupied[x][y] != item.id) {
							return false;
						}
					}
					y += 1;
				}
			}
			for (int x = item.cellX; x < (item.cellX + item.spanX) && x < xCount; x += 1) {
				for (int y = item.cellY; y < (item.cellY + item.spanY) && y < yCount; y += 1) {
					occupied[x][y] = item.id;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Routes one item. A folder child joins its folder when that folder is in folderMap; otherwise
	 * it is queued in newItems and listed in workspaceItems, returning 1. A desktop or hotseat
	 * item is always listed in workspaceItems and is also queued, returning 2, when its cells are
	 * taken. Returns 0 when the item was placed or joined its folder, and children that join a
	 * folder are not listed in workspaceItems.
	 */
	private int addItem(ItemInfo itemInfo) {
		int result = 0;
		if (itemInfo.isInContainer()) {
			FolderInfo folder = (FolderInfo) this.manager24.folderMap.get(itemInfo.container);
			if (folder == null) {
				this.newItems.add(itemInfo);
				this.manager24.workspaceItems.add(itemInfo);
				result = 1;
			} else {
				folder.addItem(itemInfo);
			}
		} else if (!this.placeItemInGrid(itemInfo)) {
			this.newItems.add(itemInfo);
			this.manager24.workspaceItems.add(itemInfo);
			result = 2;
		} else {
			this.manager24.workspaceItems.add(itemInfo);
		}
		return result;
	}
	
	/**
	 * Order matters: folders are placed and registered first, so later addItem calls find their
	 * parents and folders win cell conflicts. Then come the special folders, internal apps, screen
	 * shortcuts, hotseat apps, app widgets and built-in widgets. Nothing loads when model is null.
	 */
	private void loadWorkspaceItems() {
		if (this.manager24.model != null) {
			FolderInfo folder;
			List<FolderInfo> folders = this.manager24.model.getFolders();
			if (folders != null && !folders.isEmpty()) {
				for (int i = 0; i < folders.size(); i++) {
					folder = (FolderInfo) folders.get(i);
					if (!this.placeItemInGrid(folder)) {
						this.newItems.add(folder);
					}
					this.manager24.workspaceItems.add(folder);
					this.manager24.folderMap.put(folder.id, folder);
				}
			}

			// This folder's title is always refreshed from resources, but the store is only
			// updated on first load.
			FolderInfo wechatGroupFolder = this.manager24.model.getWechatGroupFolder();
			if (wechatGroupFolder != null) {
				if (!this.placeItemInGrid(wechatGroupFolder)) {
					this.newItems.add(wechatGroupFolder);
				}
				Context context = this.manager24.appContext;
				FeatureConfig.getInstance();
				wechatGroupFolder.title = context.getText(R.string.edit_add_wxgroup);
				this.manager24.workspaceItems.add(wechatGroupFolder);
				this.manager24.folderMap.put(wechatGroupFolder.id, wechatGroupFolder);
				if (this.firstLoad) { 
					this.manager24.model.update(wechatGroupFolder);
				}
			}

			// 加载隐藏文件夹也就是私密文件夹 
			FolderInfo privateFolder = this.manager24.model.getPrivateFolder();
			// A missing private folder is created with itemType 8, excluded from classification
			// and inserted into the store. It is never passed to placeItemInGrid, so it takes no
			// grid cells.
			if (privateFolder == null) {
				privateFolder = new FolderInfo();
				privateFolder.title = this.manager24.appContext.getString(R.string.private_folder_name);
				privateFolder.itemType = 8;
				privateFolder.excludeClassification = true;
				this.manager24.model.insert(privateFolder);
			} else {
				if (this.firstLoad) {
					privateFolder.title = this.manager24.appContext.getString(R.string.private_folder_name);
					this.manager24.model.update(privateFolder);
				}
			}
			this.manager24.workspaceItems.add(privateFolder);
			this.manager24.folderMap.put(privateFolder.id, privateFolder);
			this.loadInternalApps();

			// loadScreenItems returns false only when cancelled; in that case hotseat, widget and
			// built-in widget loading and folder sorting are skipped.
			if (this.loadScreenItems()) {
				List<AppItem> hotseatItems = this.manager24.model.getHotseatItems();
				List<ItemInfo> logicItems = new ArrayList<ItemInfo>();
				int i;
				// Hotseat apps go through addItem and so through the dockbar grid.
				if (hotseatItems != null && !hotseatItems.isEmpty()) {
					for (i = 0; i < hotseatItems.size(); i++) {
						this.addItem((AppItem) hotseatItems.get(i));
					}
				}
				if (!logicItems.isEmpty()) {
					for (i = 0; i < logicItems.size(); i++) {
						this.addItem((AppItem) logicItems.get(i));
					}
				}
				// App widgets from packages in sharedIgnoredSet are deleted. A widget whose cells
				// clash is queued without a provider check. A placed widget is kept only when the
				// system still reports a provider with a package name for its appWidgetId, and
				// empty package or class names are filled in from that provider. An empty title is
				// saved only when loadLabel returns true.
				List<AppWidgetItemInfo> widgets = this.manager24.model.getAppWidgets();
				if (widgets != null && !widgets.isEmpty()) {
					for (i = 0; i < widgets.size(); i++) {
						AppWidgetItemInfo launcherWidgetInfo = (AppWidgetItemInfo) widgets
								.get(i);
						if (LauncherManagerRefined.sharedIgnoredSet.contains(launcherWidgetInfo.packageName)) {
							this.manager24.model.deleteItem(launcherWidgetInfo);
						} else if (!this.placeItemInGrid(launcherWidgetInfo)) {
							this.newItems.add(launcherWidgetInfo);
							if (TextUtils.isEmpty(launcherWidgetInfo.title)
									&& launcherWidgetInfo.loadLabel()) {
								this.manager24.model.update(launcherWidgetInfo);
							}
							this.manager24.workspaceItems.add(launcherWidgetInfo);
						} else {
							AppWidgetProviderInfo appwidgetInfo = AppWidgetUtils.getWidgetInfo(
									this.manager24.appContext, launcherWidgetInfo.appWidgetId);
							if (appwidgetInfo == null
									|| appwidgetInfo.provider == null
									|| appwidgetInfo.provider.getPackageName() == null) {
								this.manager24.model.deleteItem(launcherWidgetInfo);
							} else {
								if (TextUtils.isEmpty(launcherWidgetInfo.packageName)) {
									launcherWidgetInfo.packageName = appwidgetInfo.provider.getPackageName();
								}
								if (TextUtils.isEmpty(launcherWidgetInfo.className)) {
									launcherWidgetInfo.className = appwidgetInfo.provider.getClassName();
								}
								if (TextUtils.isEmpty(launcherWidgetInfo.title)
										&& launcherWidgetInfo.loadLabel()) {
									this.manager24.model.update(launcherWidgetInfo);
								}
								this.manager24.workspaceItems.add(launcherWidgetInfo);
							}
						}
					}
				}

				List<BuiltinWidgetInfo> launcherWidgetInfosList = this.manager24.model.getBuiltinWidgets();
				if (launcherWidgetInfosList != null && !launcherWidgetInfosList.isEmpty()) {
					for (i = 0; i < launcherWidgetInfosList.size(); i++) {
						BuiltinWidgetInfo widget = (BuiltinWidgetInfo) launcherWidgetInfosList
								.get(i);
						// The search widget is recorded here and still loaded; removeSearchItems
						// decides later whether to delete it.
						if ("qlauncher://launcher_widget_search"
								.equals(widget.uri)) {
							this.searchItems.add(widget);
						}
						if (!this.placeItemInGrid(widget)) {
							this.newItems.add(widget);
						}
						// Built-in widgets with no title get one loaded and saved.
						if (TextUtils.isEmpty(widget.title)) {
							widget.loadTitle();
							this.manager24.model.update(widget);
						}
						this.manager24.workspaceItems.add(widget);
					}
				}

				// Each folder's children are sorted once every child has been added.
				for (Long containerId : (Set<Long>) this.manager24.folderMap.keySet()) {
					LauncherManagerRefined.sortItems(((FolderInfo) this.manager24.folderMap
							.get(containerId)).items);
				}
			}
		}
	}

	/**
	 * On first load, each internal app's title comes from the resource id that FeatureConfig gives
	 * for its uri, or is set empty when that id is not positive, and all apps are saved together
	 * after the loop. Later loads keep the stored titles. Every app goes through addItem in both
	 * cases.
	 */
	private void loadInternalApps() {
		List<AppItem> internalApps = this.manager24.model.getInternalApps();
		if (internalApps != null && !internalApps.isEmpty()) {
			for (int i = 0; i < internalApps.size(); i++) {
				AppItem internalApp = (AppItem) internalApps
						.get(i);
				if (this.firstLoad) { // 翻译掉
					FeatureConfig.getInstance();
					int titleId = FeatureConfig.getTitleResId(internalApp.uri);
					if (titleId > 0) {
						internalApp.title = this.manager24.appContext.getText(titleId);
					} else {
						internalApp.title = "";
					}
				}

				this.addItem(internalApp);
			}
			if (this.firstLoad) {
				this.manager24.model.updateAll(internalApps);
			}
		}
	}

	/**
	 * Reads stored screen shortcuts and routes the valid ones through addItem. Invalid items, and
	 * items whose unique key is already in knownItemIds, are collected and deleted together after
	 * the loop. The cancel flag is checked before each item; when it is set the method returns
	 * false at once and deletes nothing. Otherwise it returns true.
	 */
	private boolean loadScreenItems() {
		List<AppItem> items = this.manager24.model.getScreenShortcuts();

		List<ItemInfo> invalidItems = new ArrayList<ItemInfo>();
		for (AppItem item : items) {
			synchronized (this) {
				if (this.cancelled) {
					return false;
				}
			}
			if (item.isInvalid()) {
				invalidItems.add(item);
			} else if (!this.manager24.knownItemIds.add(item.getUniqueKey())) {
				LauncherManagerRefined.logLoadStep("删除重复数据: " + item.className);
				invalidItems.add(item);
			} else {
				// clearFlagOnLoad drops the item's flagged state in memory before it is added;
				// that change is not saved here.
				if (item.clearFlagOnLoad) {
					item.flagged = false;
				}
				this.addItem(item);
			}
		}
		this.manager24.model.deleteItems(invalidItems);
		return true;
	}

	/**
	 * Splits the list into runs of at most 16. Each run's icons are loaded on this thread, then a
	 * RangeNotifyTask carrying a copy of the whole list plus the run's start and size is posted to
	 * mainHandler. For 40 items the runs start at 0, 16 and 32, with sizes 16, 16 and 8.
	 * Thread.yield gives other threads, such as the UI thread, a chance to run between runs.
	 */
	private void addItemsInBatches(List<ItemInfo> items) {
		if (!items.isEmpty()) {
			int N = items.size();
			int batch = 0;
			while (batch < N) {
				int batchSize;
				if ((batch + 16) <= N) {
					batchSize = 16;
				} else {
					batchSize = N - batch;
				}

				this.loadIconRange(items, batch, batch + batchSize);
				ArrayList<ItemInfo>
						tmpItems = new ArrayList<ItemInfo>(items);
				this.manager24.mainHandler.post(new RangeNotifyTask(this,
						tmpItems, batch, batchSize));
				Thread.yield();
				batch += 16;
			}
		}
	}

	/**
	 * Runs stepwise migrations keyed on launcher_manager_version, then stores 27. Each block runs
	 * when the stored version is below its threshold, so an old install passes through every block
	 * that applies. Version 23 runs the below-27, up-to-23, below-24 and below-26 blocks. Version
	 * 25 runs only the below-27 and below-26 blocks. Version 27 runs none but still saves 27 and
	 * calls checkVersionPush.
	 */
	private void upgradeDatabase() {
		int oldVersion = SettingsManager.getInstance().launcherPrefs.getInt("launcher_manager_version");
		if (oldVersion < 27) {
			if (oldVersion < 25) {
				OperateDataManager.getInstance(this.manager24.appContext).clearLegacyMsgs();
			}
			OptManager.getInstance(this.manager24.appContext).resetState();
		}

		boolean ignoreConfig = false;
		// ignoreConfig is true only when is_new_launcher_first_show_toast equals 1. It makes the
		// shortcut migrations skip shortcuts recorded as removed, and it skips the folder
		// retagging.
		ignoreConfig = 1 == SettingsManager.getInstance().launcherPrefs.getInt("is_new_launcher_first_show_toast", 0);

		// Removes the stored search widget and moves every item below its row on that screen up
		// one row. With the widget at cellY 1, an item at cellY 3 moves to 2 and an item at cellY
		// 1 stays.
		if (oldVersion < 23 || oldVersion == 23) {
			BuiltinWidgetInfo searchWidgetInfo = this.manager24.model.findWidgetByUri("qlauncher://launcher_widget_search");
			if (searchWidgetInfo != null) {
				this.manager24.model.deleteItem(searchWidgetInfo);
				List<ItemInfo> allItems = this.manager24.model.getItemsOnScreen(searchWidgetInfo.screen);
				for (ItemInfo item : allItems) {
					if (item.cellY > searchWidgetInfo.cellY) {
						item.cellY--;
					}
				}
				this.manager24.model.updateAll(allItems);
			}
			// A stored shortcut for this package is replaced by one built from the first matching
			// operate message, at the same container, screen and cell. When no message exists, the
			// old shortcut is only deleted.
			AppItem qqDownloader = this.manager24.model.findByPackage("com.tencent.android.qqdownloader");
			if (qqDownloader != null) {
				OperateItem qqDownloaderItem = null;
				List<OperateItem> results = OperateDataManager.getInstance(this.manager24.appContext)
						.searchMsgs(1, 0, 1, "com.tencent.android.qqdownloader");
				if (results != null && !results.isEmpty()) {
					qqDownloaderItem = (OperateItem) results.get(0);
				}
				AppItem newApkItem = null;
				if (qqDownloaderItem != null) {
					newApkItem = LauncherApp.getInstance().getOptManagerHelper().createShortcut(qqDownloaderItem);
					newApkItem.setPosition(qqDownloader.container, qqDownloader.screen, qqDownloader.cellX, qqDownloader.cellY);
				}
				this.manager24.model.deleteItem(qqDownloader);
				if (newApkItem != null) {
					this.manager24.model.insert(newApkItem);
				}
			}
			// Each folder with an inner title has it rewritten to its config type, and that value
			// becomes the tags of all its stored children.
			if (!ignoreConfig) {
				List<FolderInfo> folderItems = this.manager24.model.getFolders();
				for (FolderInfo folder : folderItems) {
					if (!TextUtils.isEmpty(folder.innerTitle)) {
						folder.innerTitle = String.valueOf(OperateDataManager.getInstance(this.manager24.appContext)
								.getConfigType(folder.innerTitle));
						List<AppItem> folderChildren = this.manager24.model.getItemsInContainer(folder.id);
						for (AppItem folderChild : folderChildren) {
							folderChild.tags = folder.innerTitle;
						}
						this.manager24.model.updateAll(folderChildren);
					}
				}
				this.manager24.model.updateAll(folderItems);
			}
			this.fillMissingTags();

			// If no feedback item is stored and a folder with inner title 2998 exists, the default
			// feedback item joins the first such folder, tagged with its inner title. It is placed
			// at the screen, cellX and cellY from getGridCounts, read after the folder's stored
			// children are loaded into it. Its container becomes the folder id only when that id
			// is positive and the item's container is negative.
			boolean hasFeedback = this.manager24.model.findByUri("qlauncher://launcher_app_feedback") != null;
			if (!hasFeedback) {
				List<FolderInfo> folders = this.manager24.model.getFoldersByInnerTitle("2998");
				if (folders.size() > 0) {
					FolderInfo folder = (FolderInfo) folders.get(0);
					AppItem feedbackItem = DefaultWorkspaceConfig.findItemByUri("qlauncher://launcher_app_feedback");
					if (feedbackItem != null) {
						feedbackItem.tags = folder.innerTitle;
						if (folder.id > 0 && feedbackItem.container < 0){
							feedbackItem.container = folder.id;
						}
						List<AppItem> containerItems = this.manager24.model.getItemsInContainer(folder.id);
						folder.items.addAll(containerItems);
						int[] folderGrid = folder.getGridCounts();
						feedbackItem.screen = folderGrid[0];
						feedbackItem.cellX = folderGrid[1];
						feedbackItem.cellY = folderGrid[2];
						folder.addItem(feedbackItem);
						this.manager24.addItemInternal(feedbackItem);
					}
				}
			}
			// The default all-apps item is inserted when none is stored.
			boolean hasAllApps = this.manager24.model.findByUri("qlauncher://launcher_app_allApps") != null;
			if (!hasAllApps) {
				AppItem allApps = DefaultWorkspaceConfig.findItemByUri("qlauncher://launcher_app_allApps");
				if (allApps != null) { 
					this.manager24.model.insert(allApps);
				}
			}
		}

		// Below 24: runs the operate upgrade and adds default shortcuts, then broadcasts an
		// inquiry action. It also moves the clock widget to a new class with one row, sets an
		// extraId on the first shortcut of one package, and retitles the settings item from
		// resources.
		if (oldVersion < 24) {
			OperateUpgradeHelper.getInstance(this.manager24.appContext).upgrade();
			this.addDefaultShortcuts(ignoreConfig);
			LauncherManagerRefined.logLoadStep("升级LauncherManager到版本24");
			Intent intent = new Intent(
					"com.tencent.qlauncher.action.ACTION_INQUIRY_QQBrowser_SHORTCUT");
			this.manager24.appContext.sendBroadcast(intent);

			BuiltinWidgetInfo clockWidgetInfo = this.manager24.model.findWidgetByUri("qlauncher://launcher_widget_weather_clock");
			if (clockWidgetInfo != null) {
				clockWidgetInfo.className = "com.tencent.qlauncher.widget.weatherclock.LauncherClockWidget";
				clockWidgetInfo.spanY = 1;
				this.manager24.model.update(clockWidgetInfo);
			}

			List<AppItem> qqItems = this.manager24.model.findShortcutsByPackage("com.tencent.mobileqq");
			AppItem info = null;
			if (qqItems != null && qqItems.size() > 0) {
				info = (AppItem) qqItems.get(0);
				info.extraId = "20634";
				this.manager24.model.update(info);
			}

			AppItem settingItem = this.manager24.model.findByUri("qlauncher://launcher_app_setting");
			if (settingItem != null) {
				Resources resources = LauncherApp.getInstance().getResources();
				FeatureConfig.getInstance();
				settingItem.title = resources.getString(FeatureConfig.getTitleResId("qlauncher://launcher_app_setting"));
				this.manager24.model.update(settingItem);
			}
		}
		
		// Below 26: retitles the feedback item from resources and removes, through OptManager,
		// every folder that OperateDataManager lists.
		if (oldVersion < 26) {
			AppItem fInfo = this.manager24.model.findByUri("qlauncher://launcher_app_feedback");
			if (fInfo != null) {
				Resources resources = LauncherApp.getInstance().getResources();
				FeatureConfig.getInstance();
				fInfo.title = resources.getString(FeatureConfig.getTitleResId("qlauncher://launcher_app_feedback"));
				this.manager24.model.update(fInfo);
			}
			List<FolderData> listData = OperateDataManager.getInstance(this.manager24.appContext).getFolderList();
			if (listData != null && !listData.isEmpty()) {
				OptManager operManager = OptManager.getInstance(this.manager24.appContext);
				for (FolderData list : listData) {
					operManager.removeFolder(list.getFolderId());
				}
			}
		}
		if (oldVersion < 27) { 
			this.addTaobaoShortcut(ignoreConfig);
		}
		SettingsManager.getInstance().launcherPrefs.putInt("launcher_manager_version", 27);
		this.manager24.checkVersionPush();

		if (oldVersion < 27) {
			FolderIdRenameManager manager = new FolderIdRenameManager(this.manager24.appContext);
			manager.renameFolders();
		}
	}

	/**
	 * Applies remapping entries only when ItemEntryUpdateManager reports that an update is needed.
	 * Each entry finds the shortcut stored under its old package and class, overwrites package and
	 * class only with non-empty new values, and saves it. Entries with no matching shortcut are
	 * ignored.
	 */
	private void updateThirdPartyItems() {
		ItemEntryUpdateManager updateManager = new ItemEntryUpdateManager(this.manager24.appContext);
		if (updateManager.needsUpdate()) {
			updateManager.update();
			List<ItemEntry> thirdPartyItems = updateManager.getEntries();
			if (thirdPartyItems != null && thirdPartyItems.size() != 0) {
				for (ItemEntry itemEntry : thirdPartyItems) {
					AppItem item = this.manager24.model
							.findShortcut(itemEntry.oldPackageName, itemEntry.oldClassName);
					if (item != null) {
						if (!TextUtils.isEmpty(itemEntry.packageName)) {
							item.packageName = itemEntry.packageName;
						}
						if (!TextUtils.isEmpty(itemEntry.className)) {
							item.className = itemEntry.className;
						}
						this.manager24.model.update(item);
					}
				}
			}
		}
	}

	/**
	 * Drains the shared static pendingApps list. Each app is queued in newItems so that run()'s
	 * second pass places and saves it, is listed in workspaceItems and registered with the icon
	 * manager, and has its cached bitmap recycled and set to null. The list is cleared afterwards.
	 */
	private void loadPendingItems() {
		for (AppItem pendingItem : (List<AppItem>) LauncherManagerRefined.pendingApps) {
			this.newItems.add(pendingItem);
			this.manager24.workspaceItems.add(pendingItem);
			this.manager24.iconManager.register(pendingItem);
			BitmapRecycler.recycle(pendingItem.iconBitmap);
			pendingItem.iconBitmap = null;
		}
		LauncherManagerRefined.pendingApps.clear();
	}

	/**
	 * Adds desktop shortcuts for two packages that have no launcher activity installed, each built
	 * from the first operate message found for it. With ignoreConfig set, a shortcut whose message
	 * was recorded as removed is skipped. Built shortcuts get container -100 only, and their cells
	 * are not set here. All are inserted in one call, which may be empty.
	 */
	private void addDefaultShortcuts(boolean ignoreConfig) {
		List<ItemInfo> addItems = new ArrayList<ItemInfo>();
		AppItem qqsecureItemInfo = null;
		Intent qqsecureIntent = new Intent("android.intent.action.MAIN");
		qqsecureIntent.addCategory("android.intent.category.LAUNCHER");
		qqsecureIntent.setPackage("com.tencent.qqpimsecure");
		boolean found = PackageUtil.queryActivity(this.manager24.appContext, qqsecureIntent, 0) != null;
		if (!found) {
			List<OperateItem> results = OperateDataManager.getInstance(this.manager24.appContext)
					.searchMsgs(1, 0, 1, "com.tencent.qqpimsecure");
			OperateItem operateItem = null;
			if (results != null && !results.isEmpty()) {
				operateItem = (OperateItem) results.get(0);
			}
			if (!ignoreConfig
					|| (ignoreConfig && !LauncherApp.getInstance().getOptManagerHelper()
							.wasRemoved(operateItem))) {
				if (operateItem != null) {
					qqsecureItemInfo = LauncherApp.getInstance().getOptManagerHelper()
							.createShortcut(operateItem);
					qqsecureItemInfo.container = -100L;
				}
			}
		}
		if (qqsecureItemInfo != null) {
			addItems.add(qqsecureItemInfo);
			// The same variable is reused for the second shortcut, so it is reset after being
			// added.
			qqsecureItemInfo = null;
		}
		Intent mttIntent = new Intent("android.intent.action.MAIN");
		mttIntent.addCategory("android.intent.category.LAUNCHER");
		mttIntent.setPackage("com.tencent.mtt");
		boolean mttInstalled = PackageUtil.queryActivity(this.manager24.appContext, mttIntent, 0) != null;
		if (!mttInstalled) {
			List<OperateItem> results = OperateDataManager.getInstance(this.manager24.appContext)
					.searchMsgs(2, 0, 1, "com.tencent.mtt");
			OperateItem operateItem = null;
			if (results != null && !results.isEmpty()) {
				operateItem = (OperateItem) results.get(0);
			}
			if (!ignoreConfig
					|| (ignoreConfig && !LauncherApp.getInstance().getOptManagerHelper()
							.wasRemoved(operateItem))) {
				if (operateItem != null) {
					qqsecureItemInfo = LauncherApp.getInstance().getOptManagerHelper()
							.createShortcut(operateItem);
					qqsecureItemInfo.container = -100L;
				}
			}
		}
		if(qqsecureItemInfo != null) {
			addItems.add(qqsecureItemInfo);
		}
		this.manager24.model.insertAll(addItems);
	}

	/**
	 * Inserts one desktop shortcut built from the operate message found by its package and class
	 * keys. Nothing is inserted when no message exists, or when ignoreConfig is set and that
	 * message was recorded as removed.
	 */
	private void addTaobaoShortcut(boolean ignoreConfig) {
		AppItem itemInfo = null;
		OperateItem operateItem = OperateDataManager.getInstance(this.manager24.appContext)
				.getMsgByPkgAndClass("fastlink_com.taobao.m", "falstlink_com.taobao.m.ai");
		if (operateItem != null) {
			if (!ignoreConfig
					|| (ignoreConfig && !LauncherApp.getInstance().getOptManagerHelper()
							.wasRemoved(operateItem))) {
				itemInfo = LauncherApp.getInstance().getOptManagerHelper()
						.createShortcut(operateItem);
				itemInfo.container = -100L;
			}
		}
		if (itemInfo != null) {
			this.manager24.model.insert(itemInfo);
		}
	}
}
