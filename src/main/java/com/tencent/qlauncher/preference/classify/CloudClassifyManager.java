/*
 * Builds a desktop layout from a server response and falls back to the base class's local
 * classification when there is none. classifyApps gathers the apps, either scanned launcher
 * activities or workspace rows when fromDb is set, and sends them with a grid mode code. The
 * reply, or an immediate null when nothing was sent, reaches onServerResponse. It checks the
 * request id, parses a TableLayoutRsp and hands it to applyCloudLayout. That method fills
 * layoutItems, folders and widgets at server-given cells and then lays out every remaining item
 * after the last occupied cell. The apps list must be set before any response is parsed, because
 * every lookup in findApp searches it.
 */
package com.tencent.qlauncher.preference.classify;

import TRom.AppBasic;
import TRom.CateFolderPos;
import TRom.DeviceAppUnit;
import TRom.FastLinkUnit;
import TRom.InFolderUnit;
import TRom.LayoutUnit;
import TRom.OptUnit;
import TRom.TableLayoutRsp;
import TRom.WidgetUnit;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.core.RequestBuilder;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptMsgConverter;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * Classifies apps by a desktop layout fetched from the server,
 * falling back to local classification when no layout is available.
 */
public final class CloudClassifyManager extends AppClassificationBaseManager {

    /**
     * Apps the server response is matched against; it stays null until classifyApps assigns it,
     * and findApp iterates it directly.
     */
    List apps = null;

    /**
     * Items the server places at exact cells: apps, device-type apps, fast links and operation
     * items, filled by parseLayoutUnits and cleared by resetLists.
     */
    List layoutItems = new ArrayList();

    /**
     * Category folders (ItemModelList, item type 4) built from the response, each already holding
     * its member items.
     */
    List folders = new ArrayList();

    /**
     * Widgets built from the response; the search widget is never added.
     */
    List widgets = new ArrayList();

    /**
     * Screen, column and row of the last cell taken by server-placed items; applyCloudLayout
     * writes it from computeLastPosition and passes it to ItemFilter.nextCell.
     */
    private int[] lastPosition = {0, 0, 0};

    CloudClassifyManager() {
    }

    @Override
    protected final void initTarget() {
        // Sets classify type 7 and builds fresh tempData for it; execute calls this before reading
        // group 0, and applyCloudLayout later reads groups 7, 2, 3 and 1 of the same tempData.
        mClassifyType = 7;
        tempData = OpenAnimListener.create(7, this);
    }

    @Override
    protected final int execute() {
        loadStartTime = System.currentTimeMillis();
        // Sets the "executing_classify" flag before any work starts; nothing in this class clears
        // it.
        SettingsManager.getInstance().prefs.setFlag("executing_classify", true);

        startTime = System.currentTimeMillis();
        initTarget();

        startTime = System.currentTimeMillis();
        // classifyApps only checks group 0 for null before doing its own app scan, and the real
        // result arrives through onServerResponse, so -1 is returned at once.
        classifyApps(tempData.groups.getGroup(0));
        return -1;
    }

    /**
     * 手机上所有应用。
     */
    private List scanInstalledApps() {
        // Queries all MAIN/LAUNCHER activities and skips excluded items; when the label is empty
        // the activity class name becomes the title. A null query result yields an empty list, not
        // null.
        final List list = new ArrayList(32);

        System.currentTimeMillis();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List allApps = ComponentRegistry.queryActivities(context, mainIntent, 0);
        if (allApps != null) {
            System.currentTimeMillis();
            for (ResolveInfo info : (List<ResolveInfo>) allApps) {
                AppItem item = new AppItem(info.activityInfo);
                if (!item.isExcluded()) {
                    System.currentTimeMillis();
                    item.title = info.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());

                    System.currentTimeMillis();
                    if (TextUtils.isEmpty(item.title)) {
                        item.title = info.activityInfo.name;
                    }

                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * Reads the workspace's app rows, runs them through filterApps and moves hidden ones into
     * hiddenItems; applyCloudLayout later queues hiddenItems as pending when fromDb is set.
     */
    private List loadWorkspaceFromDb() {
        List allApps = workspaceStore.getAppItems();

        filterApps(allApps);
        hiddenItems = extractHidden(allApps);

        return allApps;
    }

    /*
     * 发送服务器请求。
     */
    @Override
    protected final void classifyApps(List apps_o) {
        // 请求状态标志
        boolean sentInputs = false;
        // A null argument sends nothing, so sentInputs stays false and the local fallback runs.
        if (apps_o != null) {
            if (fromDb) {
                reloadItems();
                apps = loadWorkspaceFromDb();
            } else {
                apps = scanInstalledApps();
            }

            // Must run after apps is chosen, because the same list is used for both the request
            // and findApp lookups.
            itemFilter.prepareApps(apps);

            // 默认电话、联系人、短信应用
            Map<ComponentName, Integer> specials = buildSpecialIntentMap();

            // One AppBasic per non-null app; the server answers with units that refer back to
            // these package and class names.
            ArrayList inputs = new ArrayList();

            for (AppItem appItem : (List<AppItem>) apps) {
                if (appItem != null) {
                    final AppBasic app = new AppBasic();
                    app.sPackageName = appItem.packageName;
                    app.sClassName = appItem.className;

                    // 系统应用
                    if (appItem.isPreinstalled()) {
                        // Preinstalled apps get type 1 and may also carry the special intent bits;
                        // all others are type 0.
                        app.eAppType = 1;
                        // 检查是否默认
                        for (ComponentName set : specials.keySet()) {
                            if (set != null) {
                                if (TextUtils.equals(appItem.packageName, set.getPackageName())
                                        && TextUtils.equals(appItem.className, set.getClassName())) {
                                    // ORs the bit (1 phone, 2 contacts, 4 messages) into the app's
                                    // intent type and removes the entry, so each default component
                                    // tags at most one app. The loop breaks right after the
                                    // removal, so the key-set iterator never advances over a
                                    // changed map.
                                    app.eIntentType |= specials.get(set);
                                    specials.remove(set);
                                    break;
                                }
                            }
                        }
                    } else {
                        app.eAppType = 0;
                    }

                    inputs.add(app);
                }
            }

            new StringBuilder("请求应用个数：").append(inputs.size());

            // 桌面模式参数
            final int workspaceModeXCount = LauncherManagerRefined.getWorkspaceXCount();
            final int workspaceModeYCount = LauncherManagerRefined.getWorkspaceYCount();
            // The column check comes first. Example: a 5x4 grid gives 3, a 4x4 grid gives 1 and a
            // 4x5 grid gives 2.
            int modeType = 2;
            if (workspaceModeXCount == 5) {
                modeType = 3;
            } else if (workspaceModeYCount == 4) {
                modeType = 1;
            }

            // An empty app list, a missing LauncherCore or a null built request all leave
            // sentInputs false and trigger the fallback.
            if (!inputs.isEmpty()) {
                final LauncherCore core = LauncherCore.getInstance();
                if (core != null) {
                    final com.qq.a.a.WupPacket requestObj = RequestBuilder
                            .buildRequest(LauncherCore.getInstance().getUserInfo(context),
                                    modeType, inputs);
                    if (requestObj != null) {
                        // held until the id is stored: a failure that comes back at once
                        // waits in onServerResponse, or its id would not match
                        synchronized (this) {
                            // Request code 116 with a 10 000 ms timeout; only a positive returned
                            // id counts as sent.
                            pendingRequestId = core.sendRequest(116,
                                    requestObj, 10 * 1000L, false);
                        }
                        sentInputs = pendingRequestId > 0;
                    } else {
                        sentInputs = false;
                    }
                }
            }
        }

        if (!sentInputs) {
            // Passes the current pendingRequestId, so the id check in onServerResponse matches and
            // local classification runs synchronously on this thread.
            onServerResponse(null, pendingRequestId);
        }
    }

    // 服务返回
    @Override
    public final synchronized void onServerResponse(final byte[] responseData, final int requestID) {

        // Replies for any other id are ignored, although notifyUI2 below still runs for them.
        if (pendingRequestId == requestID) {
            boolean hasClassifyByCloud = false;
            if (responseData != null && responseData.length > 0) {
                try {
                    // Any failure here, including a failed cast, lands in the catch block, which
                    // drops tempData and lets the local fallback run.
                    final TableLayoutRsp rsp = (TableLayoutRsp) WupUtils.parseResponse(responseData, "stRsp");
                    startTime = System.currentTimeMillis();
                    hasClassifyByCloud = applyCloudLayout(rsp);
                    if (hasClassifyByCloud) {
                        // 上报桌面布局(云端获取)
                        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_864");
                    }
                    System.currentTimeMillis();

                    long startTime = loadStartTime;
                    this.startTime = System.currentTimeMillis();
                } catch (Exception e) {
                    QRomLog.e("AppClassificationBaseManager",
                            "classifyByCloudLayout() parse server data error, use local data.");
                    resetTemp();
                    hasClassifyByCloud = false;
                }
            }

            // 没有云端数据
            if (!hasClassifyByCloud) {
                // Calls the base versions, not this class's initTarget override, so the local
                // classification uses the base class's own target setup and not type 7.
                super.initTarget();
                super.loadData();

                // Fallback bookkeeping: sets layout state 2, marks "had_classified", persists
                // state, finishes, then reports the local-layout statistic.
                layoutState.setState(2);
                SettingsManager.getInstance().prefs.markDone("had_classified");
                persistState();
                finishClassify();

                // 上报桌面布局
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_865");
            }
        }

        // Runs after every call, whether the id matched or not.
        notifyUI2();
    }

    /**
     * 从云端获取布局
     */
    private boolean applyCloudLayout(TableLayoutRsp rsp) {
        // Returns false without touching tempData when isLayoutValid rejects the response, and the
        // caller then falls back to local classification.
        boolean result = false;
        if (isLayoutValid(rsp)) {
            // Clears lists and lastPosition left over from an earlier response before parsing
            // fills them again.
            resetLists();

            System.currentTimeMillis();
            parseLayoutUnits(rsp);
            System.currentTimeMillis();

            // 第一次上架完成后，不再添加到全部应用
            if (!SettingsManager.getInstance().prefs.getFlag("first_load_finished", false)) {
                // The all-apps shortcut is added only while "first_load_finished" is still false.
                addAllAppsShortcut();
            }

            // Current workspace items minus the all-apps shortcut; they are re-added so the server
            // layout is merged with them.
            List oldItems = removeAllAppsShortcut(workspaceStore.getAppItems());

            // In database mode, old and hidden items are only queued in workspace.pendingItems.
            // Otherwise the store gets pages {4, 0, 6}, its items are replaced with the old ones
            // and the operation layout is reset.
            if (fromDb) {
                workspace.pendingItems.addAll(oldItems);
                workspace.pendingItems.addAll(hiddenItems);
            } else {
                workspaceStore.setPages(new int[] {4, 0, 6});
                // 添加旧数据
                workspaceStore.replaceItems(oldItems);
                // 重置操作引擎
                resetOptLayout();
            }

            System.currentTimeMillis();

            // 重新排版
            int[] indexes = {7, 2, 3, 1};
            applyArrangement(indexes, tempData, null);
            addNewFolder(tempData);

            System.currentTimeMillis();

            // 记录最终位置
            List finalItems = new ArrayList();
            finalItems.addAll(layoutItems);
            finalItems.addAll(folders);
            finalItems.addAll(widgets);

            // Uses every server-placed item to find the last occupied cell; the rest of the layout
            // starts after it.
            lastPosition = computeLastPosition(finalItems);

            // In database mode, placed items join workspace.workspaceItems; otherwise they are
            // written to the store, with folders updated rather than inserted.
            if (fromDb) {
                workspace.workspaceItems.addAll(layoutItems);
                workspace.workspaceItems.addAll(folders);
                workspace.workspaceItems.addAll(widgets);
            } else {
                workspaceStore.insertAll(layoutItems);
                workspaceStore.updateFolders(folders);
                workspaceStore.insertAll(widgets);
            }

            int[] lastPos = ItemFilter.nextCell(lastPosition);

            System.currentTimeMillis();
            finalItems = new ArrayList();
            // Remaining items come from the tempData groups in arrangement order, then new apps,
            // then the special folder last.
            for (int index : indexes) {
                finalItems.addAll(tempData.groups.getGroup(index));
            }

            final List newAppItems = collectNewApps();
            if (newAppItems.size() > 0) {
                finalItems.addAll(newAppItems);
            }

            // add trailing model
            final ItemModelList model = workspaceStore.getSpecialFolder();
            if (model != null) {
                finalItems.add(model);
            }

            // Inserts the collected items from the cell after the last server-placed one and
            // returns the screen after the last one used.
            int nextScreen = nextPosition(finalItems, lastPos);

            new StringBuilder("mTempData.outputCache.size() = ").append(tempData.outputCache.size());
            tempData.outputCache.get(14);
            // Operation items are placed on screens starting at nextScreen, which then moves past
            // them.
            final List optItems = collectItems(true, null);
            if (!optItems.isEmpty()) {
                System.currentTimeMillis();
                nextScreen = placeItemsOnScreens(optItems, nextScreen);
            }
            // 无用的释放掉
            resetTemp();
            // 放到workspace里
            applyItems(getSortedItems(nextScreen));
            result = true;
        }

        return result;
    }

    @Override
    protected final void reset() {
        // Expects apps to have been set by classifyApps, since it is cleared without a null check.
        super.reset();
        apps.clear();
        resetLists();
    }

    @Override
    protected final List filterApps(List allApps) {
        // Guards the base filter against a null list from the workspace store.
        return allApps == null ? null : super.filterApps(allApps);
    }

    /**
     * Turns each LayoutUnit into an item by element type: 0 app, 1 device-type app, 2 category
     * folder, 3 fast link, 4 widget, 5 operation item. Every type except 0 parses sKey as a
     * numeric id, and a non-numeric key drops only that unit. Folders also resolve their member
     * units in the same way, and device-type apps are remembered in "classify_pref". Registry
     * changes are committed once, after the loop.
     */
    private void parseLayoutUnits(final TableLayoutRsp rsp) {
        ComponentRegistry r;
        final SharedPreferences sp = LauncherApp.getInstance().getSharedPreferences(
                "classify_pref", 0);
        for (final LayoutUnit unit : rsp.vLayOutUnit) {
            int id;
            AppItem appItem;
            switch (unit.eElementType) {
                case 0:
                    appItem = findApp(unit.sKey, unit.sClassName);
                    if (appItem != null) {
                        // Apps the server places are flagged as defaults.
                        appItem.isDefault = true;
                        setLayoutPosition(appItem, unit);
                        layoutItems.add(appItem);
                    }
                    break;

                case 1:

                    try {
                        id = Integer.parseInt(unit.sKey);
                    } catch (final NumberFormatException e) {
                        break;
                    }

                    final DeviceAppUnit deviceAppUnit = rsp.mType2DeviceApp.get(id);

                    if (deviceAppUnit != null) {
                        appItem = findApp(deviceAppUnit.sPackageName, deviceAppUnit.sClassName);
                        if (appItem != null) {
                            // The title is replaced with the registry label for the device type.
                            appItem.title = ComponentRegistry.getTypeLabel(deviceAppUnit.iType);
                            appItem.isDefault = true;
                            setLayoutPosition(appItem, unit);
                            layoutItems.add(appItem);

                            final SharedPreferences.Editor editor = sp.edit();
                            final String componentName = deviceAppUnit.sPackageName + "/"
                                    + deviceAppUnit.sClassName;
                            // Maps the type number, as a string, to "package/class", for example
                            // "a.b/a.b.Main".
                            editor.putString(String.valueOf(deviceAppUnit.iType), componentName);
                            editor.apply();
                        }
                    }
                    break;
                case 3:

                    try {
                        id = Integer.parseInt(unit.sKey);
                    } catch (final NumberFormatException e) {
                        break;
                    }

                    final FastLinkUnit fastLinkUnit = rsp.mId2FastLink.get(id);
                    if (fastLinkUnit != null) {
                        appItem = DefaultWorkspaceConfig.findItemByUri(fastLinkUnit.sUri);
                        if (appItem != null) {
                            setLayoutPosition(appItem, unit);
                            layoutItems.add(appItem);
                        }
                    }
                    break;
                case 4:

                    try {
                        id = Integer.parseInt(unit.sKey);
                    } catch (final NumberFormatException e) {
                        break;
                    }
                    final WidgetUnit widgetUnit = rsp.mId2Widget.get(id);

                    // The continue skips to the next unit, and it drops both unknown widget ids
                    // and the search widget.
                    if (widgetUnit == null || TextUtils.equals(widgetUnit.sUri, "qlauncher://launcher_widget_search")) {
                        // 去掉搜索框
                        continue;
                    }
                    final ShortcutWidgetInfo widgetInfo = DefaultWorkspaceConfig
                            .findWidgetByUri(widgetUnit.sUri);
                    if (widgetInfo != null) {
                        setLayoutPosition(widgetInfo, unit);
                        widgets.add(widgetInfo);
                        int spanX = widgetInfo.spanX;
                        int spanY = widgetInfo.spanY;
                    }
                    break;
                case 5:

                    try {
                        id = Integer.parseInt(unit.sKey);
                    } catch (final NumberFormatException e) {
                        break;
                    }
                    final OptUnit optUnit = rsp.mId2Opt.get(id);

                    // Units on screen -1, which setLayoutPosition puts in container -101, are
                    // built with category 2; all others use category 1.
                    if (unit.iScreenNo == -1) {
                        appItem = createOptItem(2, optUnit);
                    } else {
                        appItem = createOptItem(1, optUnit);
                    }
                    if (appItem != null) {
                        setLayoutPosition(appItem, unit);
                        layoutItems.add(appItem);
                    }

                    break;
                case 2:

                    try {
                        id = Integer.parseInt(unit.sKey);
                    } catch (NumberFormatException e) {
                        break;
                    }

                    final CateFolderPos cateFolderPos = rsp.mId2Folder.get(id);
                    if (cateFolderPos != null) {

                        // Registers the folder's position with OptManager before building the
                        // folder item.
                        OptManager.getInstance(context).addFolderPos(cateFolderPos);

                        final ItemModelList itemModelList = new ItemModelList();
                        itemModelList.itemType = 4;
                        itemModelList.title = cateFolderPos.sCategoryName;
                        // The folder id is kept as a string in innerTitle and, below, in each
                        // member's tags.
                        itemModelList.innerTitle = String.valueOf(cateFolderPos.iFolderId);
                        setLayoutPosition(itemModelList, unit);
                        itemModelList.spanX = 1;
                        itemModelList.spanY = 1;

                        final String tempFolder = String.valueOf(cateFolderPos.iFolderId);

                        // Member positions start at screen 0, cell 0,0 and move forward with
                        // nextFolderCell after each accepted member, so members keep response
                        // order.
                        int[] pos = {0, 0, 0};
                        // Looked up with the folder unit's own id. Inside the loop id is
                        // overwritten by member keys, so any later use of id would see the last
                        // member key.
                        final List<InFolderUnit> itemList = rsp.mFid2Units.get(id);
                        if (itemList != null && itemList.size() > 0) {
                            AppItem inFolderItem;
                            for (InFolderUnit inFolderUnit : itemList) {
                                inFolderItem = null;
                                switch (inFolderUnit.eElementType) {
                                    case 0:
                                        inFolderItem = findApp(inFolderUnit.sKey,
                                                inFolderUnit.sClassName);
                                        if (inFolderItem != null) {
                                            inFolderItem.tags = tempFolder;
                                        }
                                        break;

                                    case 1:

                                        try {
                                            id = Integer.parseInt(inFolderUnit.sKey);
                                        } catch (final NumberFormatException e) {
                                            // Here continue skips only this member; the folder is
                                            // still added with its other members.
                                            continue;
                                        }

                                        final DeviceAppUnit inFolderDeviceUnit = rsp.mType2DeviceApp.get(id);
                                        if (inFolderDeviceUnit != null) {
                                            inFolderItem = findApp(inFolderDeviceUnit.sPackageName,
                                                    inFolderDeviceUnit.sClassName);
                                            if (inFolderItem != null) {
                                                inFolderItem.tags = tempFolder;
                                                final SharedPreferences.Editor editor = sp.edit();
                                                final String componentName = inFolderDeviceUnit.sPackageName
                                                        + "/" + inFolderDeviceUnit.sClassName;
                                                editor.putString(
                                                        String.valueOf(inFolderDeviceUnit.iType),
                                                        componentName);
                                                editor.apply();
                                            }
                                        }
                                        break;
                                    case 3:

                                        try {
                                            id = Integer.parseInt(inFolderUnit.sKey);
                                        } catch (final NumberFormatException e) {
                                            continue;
                                        }

                                        final FastLinkUnit inFolderFastLinkUnit = rsp.mId2FastLink.get(id);
                                        if (inFolderFastLinkUnit != null) {
                                            inFolderItem = DefaultWorkspaceConfig
                                                    .findItemByUri(inFolderFastLinkUnit.sUri);
                                        }
                                        break;
                                    case 5:

                                        try {
                                            id = Integer.parseInt(inFolderUnit.sKey);
                                        } catch (final NumberFormatException e) {
                                            continue;
                                        }

                                        final OptUnit inFolderOptUnit = rsp.mId2Opt.get(id);
                                        // Folder members are built with the folder id as their
                                        // category and not 1 or 2.
                                        inFolderItem = createOptItem(cateFolderPos.iFolderId,
                                                inFolderOptUnit);
                                        if (inFolderItem != null) {
                                            inFolderItem.tags = tempFolder;
                                        }

                                        break;
                                }

                                if (inFolderItem != null) {
                                    itemModelList.addItem(inFolderItem);
                                    // The container is set only once the folder has a positive id
                                    // and the member has none yet.
                                    if (itemModelList.id > 0 && inFolderItem.container < 0) {
                                        inFolderItem.container = itemModelList.id;
                                    }

                                    // 计算位置
                                    inFolderItem.screen = pos[0];
                                    inFolderItem.cellX = pos[1];
                                    inFolderItem.cellY = pos[2];

                                    // 位置往后移
                                    pos = ItemFilter.nextFolderCell(pos);
                                }
                            }
                        }
                        folders.add(itemModelList);
                    }
                    break;
            }
        }
        r = ComponentRegistry.getInstance();
        // Commits all registry changes made while parsing in a single step.
        r.commit();
    }

    private void resetLists() {
        lastPosition[0] = 0;
        lastPosition[1] = 0;
        lastPosition[2] = 0;

        layoutItems.clear();
        folders.clear();
        widgets.clear();
    }

    /**
     * Linear search of apps for the first item with this package. An empty class name matches any
     * class, and an empty package name always returns null.
     */
    private AppItem findApp(final String packageName, final String className) {
        AppItem in = null;
        AppItem out = null;

        if (!TextUtils.isEmpty(packageName)) {
            final Iterator i = apps.iterator();
            while (i.hasNext()) {
                in = (AppItem) i.next();
                if (packageName.equals(in.packageName)) {
                    if (TextUtils.isEmpty(className) || className.equals(in.className)) {
                        out = in;
                        break;
                    }
                }
            }
        }

        return out;
    }

    /**
     * Returns null for a null unit. Type 1 units that resolve to a launcher activity reuse the
     * matching app from apps or wrap the resolved activity. Otherwise any existing item for the
     * package and stub class is dropped from both item maps, and an item is created only if
     * OptManager accepts the message. If it refuses, out keeps the existing item found (or null).
     * Deleted units with delete-hide return null.
     */
    private AppItem createOptItem(final int category, final OptUnit optUnit) {
        AppItem out = null;
        if (optUnit != null) {

            ResolveInfo resolveInfo;
            final OperateItem operateItem = OptMsgConverter.buildOptMsgFromUnit(category, 0,
                    optUnit);

            final String packageName = optUnit.sPackageName;
            final String className = optUnit.sClassName;

            // Only type 1 items are checked against an installed launcher activity for their
            // package.
            if (operateItem.getType() == 1) {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);

                resolveInfo = PackageUtil.resolveActivity(context, intent, 0);
                if (resolveInfo != null) {
                    out = findApp(packageName, className);
                    if (out == null) {
                        out = new AppItem(resolveInfo.activityInfo);
                    }

                    if (out != null) {
                        out.title = resolveInfo.activityInfo.loadLabel(LauncherApp.getInstance()
                                .getPackageManager());
                        out.isDefault = true;
                    }
                }
            }
            if (out == null) {

                // 删除已有的应用
                if (containsPackageItem(operateItem.getPkgName(), operateItem.getStubClassName())) {
                    out = getItemByPackage(operateItem.getPkgName(), operateItem.getStubClassName());
                    if (out != null) {
                        mItemsByKey.remove(getItemKey(out));
                        mItemsById.remove((int) out.id);
                    }
                }

                if (OptManager.getInstance(context).addMsg(operateItem)) {
                    if (operateItem.isDeleted() && operateItem.isDelHide()) {
                        // 隐藏
                        return null;
                    }
                    // 创建一个操作的item
                    out = LauncherApp.getInstance().getOptManagerHelper()
                            .createItem(operateItem);
                }

                // Records whatever out ends up as, which may be null here.
                recordAppId(out);
            }
        }
        return out;
    }

    /**
     * Pulls the start back one screen when it lies beyond the current screen, for example from {3,
     * 0, 0} to {2, 0, 0} when mCurrentScreen is 2. It changes the caller's array and returns the
     * screen after the last one insertItems used.
     */
    private int nextPosition(List items, int[] position) {
        // 锁死当前屏
        if (position[0] > mCurrentScreen) {
            position[0] = (position[0] - 1);
        }

        return insertItems(items, position)[0] + 1;
    }

    /**
     * One bad unit rejects the whole layout. On a 4x4 grid a unit with x 4, y 4 or screen -2 makes
     * this return false, and the caller falls back.
     */
    private static boolean isLayoutValid(final TableLayoutRsp rsp) {
        if (rsp == null || rsp.vLayOutUnit == null || rsp.vLayOutUnit.isEmpty()) {
            return false;
        }

        final int xCount = LauncherManagerRefined.getWorkspaceXCount();
        final int yCount = LauncherManagerRefined.getWorkspaceYCount();
        for (final LayoutUnit unit : rsp.vLayOutUnit) {
            if (unit.iScreenNo < -1 || unit.x >= xCount || unit.y >= yCount) {
                return false;
            }
        }

        return true;
    }

    /**
     * Screen -1 maps to container -101 at screen 0; any other screen number maps to container -100
     * at that screen.
     */
    private static void setLayoutPosition(final ItemInfo item, final LayoutUnit unit) {
        long container;
        int screen;

        if (unit.iScreenNo == -1) {
            container = -101L;
            screen = 0;
        } else {
            container = -100L;
            screen = unit.iScreenNo;
        }

        item.setPosition(container, screen, unit.x, unit.y);
    }

    /**
     * With nothing placed, the result is {-1, xCount-1, yCount-1}, which is {-1, 3, 3} on a 4x4
     * grid. Otherwise it is the bottom-right cell of the last item ShortcutPlacer returns: an item
     * at screen 2, cell 1,2 with span 2x1 gives {2, 2, 2}.
     */
    private int[] computeLastPosition(final List items) {
        final int[] position = {-1, LauncherManagerRefined.getWorkspaceXCount() - 1,
                LauncherManagerRefined.getWorkspaceYCount() - 1};

        final ArrayList restItems = new ArrayList();
        final ArrayList keepItems = new ArrayList();
        final SparseArray slotBook = new SparseArray();

        distributeItems(items, slotBook, restItems, keepItems);
        final List lastItems = ShortcutPlacer.assignPositions(slotBook, mCurrentScreen);
        if (lastItems.size() > 0) {
            final ItemInfo itemInfo = (ItemInfo) lastItems.get(lastItems.size() - 1);

            position[0] = itemInfo.screen;
            position[1] = itemInfo.cellX + itemInfo.spanX - 1;
            position[2] = itemInfo.cellY + itemInfo.spanY - 1;
        }

        return position;
    }

    /**
     * Items that fail isEligible are dropped. Eligible items on the current screen go to
     * restItems, and all others are booked into slotBook by cell.
     */
    private void distributeItems(final List inItems, final SparseArray slotBook,
            final List restItems, final List keepItems) {
        ItemInfo item;
        final Iterator i = inItems.iterator();
        while (i.hasNext()) {
            item = (ItemInfo) i.next();
            if (itemFilter.isEligible(item)) {
                if (isOnCurrentScreen(item)) {
                    restItems.add(item);
                } else {
                    itemFilter.addToArray(slotBook, item);
                }
            }
        }
    }

    /**
     * Checks phone, then contacts, then messages. The containsKey test keeps the first bit, so a
     * component that is the default for both phone and messages maps to 1 only.
     */
    private static Map buildSpecialIntentMap() {
        final Map out = new HashMap();

        ComponentName specialIntent;

        specialIntent = ComponentRegistry.getInstance().getDefaultComponent(AppCategory.PHONE);
        if (specialIntent != null && !out.containsKey(specialIntent)) {
            out.put(specialIntent, Integer.valueOf(1));
        }

        specialIntent = ComponentRegistry.getInstance().getDefaultComponent(AppCategory.PEOPLE);
        if (specialIntent != null && !out.containsKey(specialIntent)) {
            out.put(specialIntent, Integer.valueOf(2));
        }

        specialIntent = ComponentRegistry.getInstance().getDefaultComponent(AppCategory.MESSAGE);
        if (specialIntent != null && !out.containsKey(specialIntent)) {
            out.put(specialIntent, Integer.valueOf(4));
        }

        return out;
    }
}
