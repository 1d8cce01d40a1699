/*
 * Builds the launcher's first-run layout. buildWorkspace looks up installed apps by package, by
 * category through ComponentRegistry, or as operate-data shortcuts, and returns positioned entries
 * for the dockbar, the two bottom workspace rows, a tool folder and a weather-clock widget. Two
 * lists grow side by side: the returned local list holds what gets placed, while the items field
 * records every app item handled, including ones that end up in the folder, and hasItem consults
 * it to avoid duplicates. The spec tables, free slots, per-spec added flags and nextSlotIndex are
 * instance state that the build steps consume in a fixed order, and nothing shown resets them. The
 * static helpers turn special ids and uri strings into items and widgets.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.util.SystemStateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A builder used to create default contents found in workspace, including model
 * items and default view items.
 * 
 */
public class DefaultWorkspaceConfig {
    /**
     * Cells still open for app specs, camera and tools. buildWorkspace copies one of the two
     * tables below into it; the second camera pass removes entries from the end, while
     * nextSlotIndex walks it from the front.
     */
    private List freeSlots;

    /**
     * Single open slot {x, y} used when the workspace is at most four columns wide: column 1 of
     * the bottom row. The row count is read once, when the instance is constructed.
     */
    private List primarySlots = Arrays.asList(new int[][] {
        { 1, LauncherManagerRefined.getWorkspaceYCount() - 1 }
    });

    /**
     * Open slots for wider workspaces: column 3 of the second-to-last row, then columns 2 and 1 of
     * the last row. With five columns these are the cells left between the fixed items that
     * buildWorkspace places.
     */
    private List secondarySlots = Arrays.asList(new int[][] {
            { 3, LauncherManagerRefined.getWorkspaceYCount() - 2 },
            { 2, LauncherManagerRefined.getWorkspaceYCount() - 1 },
            { 1, LauncherManagerRefined.getWorkspaceYCount() - 1 }
    });

    /**
     * Index of the next unused entry in freeSlots, shared by the app-spec, category and tool
     * passes so that each slot is handed out once.
     */
    private int nextSlotIndex = 0;

    /**
     * Package/title pairs offered for the dockbar after the phone specs. Each is added only if it
     * resolves to a launcher activity and is not yet in the items field.
     */
    private final String[][] preinstalledPackages = new String[][]{ //packageName, title
            { "com.tencent.mobileqq", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_mobileqq) },
            { "com.tencent.mm", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_wexin) }
    };

    /**
     * Candidates for the free workspace slots, in priority order. A spec with several packages
     * lists alternates, and buildWorkspace tries every spec's first package before any second one.
     * Only the last spec also carries a category and title to fall back on when none of its
     * packages is installed.
     */
    private final WorkspaceItemSpec[] appSpecs = new WorkspaceItemSpec[] {
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.qqpimsecure", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqpimsecure) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.mobileqq", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_mobileqq) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.mm", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_wexin) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
            		{ "com.immomo.momo", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_momo) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
        			{ "com.shuqi.controller", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_shuqi) },
        			{ "com.chaozh.iReaderFree", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_ireader) }
        	}, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.happyelements.AndroidAnimal", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_shucai) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.happyelements.AndroidAnimal.qq", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_kaixinxxl) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.baidu.tieba", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_baidu_tieba) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.peng", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_tencent_peng) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
            	    { "com.qzone", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qzone) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
        			{ "com.youku.phone", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_youku) },
        			{ "com.tencent.qqlive", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqlive) },
        			{ "com.pplive.androidphone", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_pplive) },
        			{ "com.qiyi.video", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qiyi) }
        	}, null, null),
            new WorkspaceItemSpec(new String[][] {
            		{ "com.sina.weibo", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_weibo) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.storm.smart", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_storm) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.pao", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_tencent_pao) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
            		{ "com.taobao.taobao", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_taobao) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.baidu.searchbox", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_baidu_search) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.WeFire", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_tencent_wefire) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.ss.android.article.news", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_jinritoutiao) }
            }, null, null),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.qqmusic", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqmusic) },
                    { "cn.kuwo.player", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_kuwo) }
            }, AppCategory.MUSIC, LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_music)),
    };
    /**
     * Categories tried for the dockbar and, if not placed there, for the last free workspace slot.
     * cameraTitles holds the title at the same index.
     */
    private final AppCategory[] cameraTypes = {
            AppCategory.CAMERA
    };
    private final String[] cameraTitles = {
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_camera)
    };

    /**
     * Dockbar candidates in order. The first three are found by category only; the last names a
     * package and no category, so getPhoneTypes reports null for it.
     */
    private final WorkspaceItemSpec[] phoneSpecs = new WorkspaceItemSpec[] {
            new WorkspaceItemSpec(null, AppCategory.PHONE, LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_phone)),
            new WorkspaceItemSpec(null, AppCategory.PEOPLE, LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_people)),
            new WorkspaceItemSpec(null, AppCategory.MESSAGE, LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_message)),
            new WorkspaceItemSpec(new String[][] {
                    { "com.tencent.mtt", LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqbrowser) }
            }, null, LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_browser)),
    };

    /**
     * Categories placed after the app specs, into free slots, spare row cells or the tool folder;
     * toolTitles must keep the same length and order. When findByCategory returns the settings app
     * placed earlier, hasItem finds it and the tool pass skips it.
     */
    private final AppCategory[] toolTypes = new AppCategory[] {
            AppCategory.CALENDAR,
            AppCategory.CLOCK,
            AppCategory.CALCULATOR,
            AppCategory.NOTEPAD,
            AppCategory.MAIL,
            AppCategory.SECURITY_CENTER,
            AppCategory.SOUND_RECORDER,
            AppCategory.CAMPASS,
            AppCategory.SETTING,
    };
    private final String[] toolTitles = {
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_calendar),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_clock),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_calculator),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_notepad),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_mail),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_security_center),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_sound_recorder),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_campass),
        LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_setting),
    };

    /**
     * Special item ids that go into the tool folder at the end of buildWorkspace. 102 is skipped
     * when the device or feature checks fail.
     */
    private final int[] extraWidgetIds;

    /**
     * Every app item handled so far, whether it went to the dockbar, the workspace or the tool
     * folder. hasItem searches it and casts each element to AppItem.
     */
    private List items = new ArrayList(16);
    private Context context;

    /**
     * Keeps the context for activity resolution, operate-data queries and the folder title. The
     * spec tables above are built during construction from the application's resources.
     */
    public DefaultWorkspaceConfig(Context c) {
        context = c;

        // flashlight, settings, feedback
        extraWidgetIds = new int[] { 102, 100, 113 };
    }

    /**
     * Returns the live field list rather than a copy, so callers see later additions. The tool
     * folder and the weather widget are not in it.
     */
    public final List getItems() {
        return items;
    }

    /**
     * Records an item for duplicate checks only; placement goes into the local list in
     * buildWorkspace.
     */
    private void addItem(AppItem item) {
        items.add(item);
    }

    public static List createList() {
        return new ArrayList();
    }

    /**
     * Maps each phone spec to its category by index. The browser spec has no category, so the last
     * element is null.
     */
    public final AppCategory[] getPhoneTypes() {
        AppCategory[] types = new AppCategory[phoneSpecs.length];
        for (int i = 0; i < phoneSpecs.length; i++) {
            types[i] = phoneSpecs[i].category;
        }
        return types;
    }

    /**
     * Fills the dockbar first, then the fixed cells of the two bottom rows, then the free slots,
     * the tools, the tool folder and the widget, and returns the positioned entries. Dockbar items
     * get setPosition(-101, -1, index, 0); workspace items get (-100, 0, x, y), where y is
     * yCount-2 for the upper of the two rows and yCount-1 for the bottom row. Order matters: each
     * pass records what it adds through addItem or spec.added, so later passes skip apps already
     * placed.
     */
    public final List buildWorkspace() {
        // Local list of placed entries. It shadows the items field, which is reached here only as
        // this.items or through addItem and hasItem.
        List items = new ArrayList(8);

        int dockbarIndex = 0;

        ComponentRegistry reg = ComponentRegistry.getInstance();

        // Dockbar width from settings, 4 when unset. Every dockbar loop stops once dockbarIndex
        // reaches it.
        int dockbarCount = SettingsManager.getInstance().prefs.getInt("dockbar_default_x_count", 4);

        // One launcher intent is reused for every lookup; setPackage narrows it before each
        // resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Phone specs
        for (int i = 0; dockbarIndex < dockbarCount && i < phoneSpecs.length; i++) {
            // A spec may be tried by package and then by category in the same iteration. added
            // stays true afterwards, so a spec handled once is not revisited.
            WorkspaceItemSpec spec = phoneSpecs[i];
            if (!spec.added && spec.packages != null) {
                // Already present: the spec is marked done without taking a dockbar cell.
                if (hasItem(spec.packages[0][0], null)) {
                    spec.added = true;
                } else {
                    AppItem item = null;
                    intent.setPackage(spec.packages[0][0]);
                    // A null result means the package has no launcher activity. In that case an
                    // operate-data shortcut found for the fixed package string is used, if the
                    // search returns one.
                    ResolveInfo ri = PackageUtil.resolveActivity(context, intent, 0);
                    if (ri != null) {
                        item = new AppItem(ri.activityInfo);
                    } else {
                        OperateItem operateItem = null;
                        List operateItems = OperateDataManager.getInstance(context).searchMsgs(2, 0, 1, "com.tencent.mtt");
                        if (operateItems != null && !operateItems.isEmpty()) {
                            operateItem =  (OperateItem) (operateItems.get(0));
                        }
                        if (operateItem != null) {
                            item = LauncherApp.getInstance().getOptManagerHelper().createShortcut(operateItem);
                        }
                    }
                    if (item != null) {
                        item.title = spec.packages[0][1];
                        item.isDefault = true;
                        // Recorded in the field for duplicate checks and in the local list for
                        // placement; dockbarIndex then moves to the next cell.
                        addItem(item);
                        item.setPosition(-101, -1, dockbarIndex, 0);
                        items.add(item);
                        spec.added = true;
                        dockbarIndex++;
                    }

                }
            }
            // Specs without packages, or whose package path placed nothing, fall back to the
            // registry lookup for their category.
            if (!spec.added && spec.category != null) {
                AppItem item = reg.findByCategory(spec.category);
                if (item != null) {
                    // A category app that is already present also marks the spec done and leaves
                    // the cell for the next spec.
                    if (hasItem(item.packageName, item.className)) {
                        spec.added = true;
                    } else {
                        item.title = spec.title;
                        item.isDefault = true;
                        addItem(item);
                        item.setPosition(-101, -1, dockbarIndex, 0);
                        items.add(item);
                        spec.added = true;
                        dockbarIndex++;
                    }
                }
            }
        }

        // Counts the preinstalled apps placed right after the phone specs, so the camera step can
        // insert itself in front of them.
        int preinstalledCount = 0;
        for (int i = 0; dockbarIndex < dockbarCount && i < preinstalledPackages.length; i++) {
            // A package already in the items field, or one that does not resolve, is skipped
            // without using a cell.
            if (!hasItem(preinstalledPackages[i][0], null)) {
                intent.setPackage(preinstalledPackages[i][0]);
                ResolveInfo ri = PackageUtil.resolveActivity(context, intent, 0);
                if(ri != null) {
                    AppItem item = new AppItem(ri.activityInfo);
                    item.title = preinstalledPackages[i][1];
                    item.isDefault = true;
                    item.setPosition(-101, -1, dockbarIndex, 0);
                    items.add(item);
                    addItem(item);
                    dockbarIndex++;
                    preinstalledCount++;
                }
            }
        }

        // Camera specs
        for (int i = 0; dockbarIndex < dockbarCount && i < cameraTypes.length; i++) {
            AppItem item = reg.findByCategory(cameraTypes[i]);
            // A camera app that is absent or already placed is skipped without using a cell.
            if (item == null || hasItem(item.packageName, item.className)) {
                continue;
            }
            // The camera takes the cell of the first preinstalled app, and those apps shift one
            // cell right. Example: phone specs fill cell 0 and QQ and WeChat fill cells 1 and 2,
            // so dockbarIndex is 3 and index is 1; entries 1 and 2 of this.items move to cellX 2
            // and 3, and the camera sits at 1. This depends on this.items holding the dockbar apps
            // in cell order, which is the case when the field was empty before this call.
            int index = dockbarIndex - preinstalledCount;
            if (preinstalledCount > 0) {
                for (int j = index; j < this.items.size(); j++) {
                    ((AppItem) this.items.get(j)).cellX++;
                }
            }

            item.title = cameraTitles[i];
            item.isDefault = true;
            addItem(item);
            if (dockbarIndex < dockbarCount) {
                item.setPosition(-101, -1, index, 0);
                items.add(item);
            }
            dockbarIndex++;
        }

        // Remaining cells of the upper and bottom rows. Each placement decrements one, and the
        // tool pass uses them to decide whether it may still place into a row.
        int topRowCount = LauncherManagerRefined.getWorkspaceXCount();
        int bottomCount = LauncherManagerRefined.getWorkspaceXCount();

        // Clean memory shortcut
        AppItem item = createSpecialItem(context, 104);
        item.isDefault = true;
        item.setPosition(-100, 0, 0, LauncherManagerRefined.getWorkspaceYCount() - 2);
        items.add(item);
        addItem(item);
        topRowCount--;

        // Next column to use in the upper row. Gallery and theme take the columns after the
        // clean-memory item, and the tool pass scans onward from here.
        int xIndex = 1;

        // Gallery
        item = reg.findByCategory(AppCategory.GALLERY);
        // Gallery is optional; when it is missing, the theme item moves into column 1.
        if (item != null) {
            item.title = LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_album);
            item.isDefault = true;
            item.setPosition(-100, 0, xIndex, LauncherManagerRefined.getWorkspaceYCount() - 2);
            items.add(item);
            addItem(item);
            --topRowCount;
            xIndex++;
        }

        // Theme tool
        item = createSpecialItem(context, 111);
        item.isDefault = true;
        item.setPosition(-100, 0, xIndex, LauncherManagerRefined.getWorkspaceYCount() - 2);
        items.add(item);
        addItem(item);
        --topRowCount;
        xIndex++;

        // QQ Pimsecure
        item = null;
        // Pinned to the last column of the upper row. It falls back to an operate-data shortcut
        // when the package has no launcher activity, and is skipped when neither exists.
        intent.setPackage("com.tencent.qqpimsecure");
        ResolveInfo ri = PackageUtil.resolveActivity(context, intent, 0);
        if (ri != null) {
            item = new AppItem(ri.activityInfo);
            item.title = LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqpimsecure);
        } else {
            List opItems;
            OperateItem opItem = null;
            opItems = OperateDataManager.getInstance(context).searchMsgs(1, 0, 1, "com.tencent.qqpimsecure");
            if (opItems != null && !opItems.isEmpty()) {
                opItem =  (OperateItem) (opItems.get(0));
            }
            if (opItem != null) {
                item = LauncherApp.getInstance().getOptManagerHelper().createShortcut(opItem);
                opItems = new ArrayList();
                opItems.add(opItem);
            }
        }
        if (item != null) {
            item.isDefault = true;
            item.setPosition(-100, 0, LauncherManagerRefined.getWorkspaceXCount() - 1,
                    LauncherManagerRefined.getWorkspaceYCount() - 2);
            items.add(item);
            addItem(item);
            --topRowCount;
        }

        // Settings
        item = reg.findByCategory(AppCategory.SETTING);
        // Settings sits in the second-to-last column of the bottom row, and the tool folder in the
        // last.
        if (item != null) {
            item.title = LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_setting);
            item.isDefault = true;
            item.setPosition(-100, 0, LauncherManagerRefined.getWorkspaceXCount() - 2, LauncherManagerRefined.getWorkspaceYCount() - 1);
            items.add(item);
            addItem(item);
            --bottomCount;
        }

        // Tool box
        ItemModelList toolFolder = new ItemModelList();
        toolFolder.isDefault = true;
        toolFolder.itemType = 4;
        toolFolder.setPosition(-100, 0, LauncherManagerRefined.getWorkspaceXCount() - 1, LauncherManagerRefined.getWorkspaceYCount() - 1);
        toolFolder.title = context.getText(R.string.tools_folder_name);
        toolFolder.innerTitle = "2998";
        items.add(toolFolder);
        --bottomCount;

        // QQ Downloader
        item = null;
        // Next column in the bottom row; the downloader takes column 0 and moves it to 1.
        int bottomCellX = 0;
        intent.setPackage("com.tencent.android.qqdownloader");
        ri = PackageUtil.resolveActivity(context, intent, 0);
        if (ri != null) {
            item = new AppItem(ri.activityInfo);
            item.title = LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqdownloader);
        } else {
            // Here the operate-data fallback is tried only when FeatureConfig.isFeatureEnabled()
            // allows it, unlike the pimsecure step.
            FeatureConfig.init();
            OperateItem operateItem = null;
            if (FeatureConfig.isFeatureEnabled()) {
                List operateItems = OperateDataManager.getInstance(context).searchMsgs(1, 0, 1, "com.tencent.android.qqdownloader");
                if (operateItems != null && !operateItems.isEmpty()) {
                    operateItem =  (OperateItem) (operateItems.get(0));
                }
                if (operateItem != null) {
                    item = LauncherApp.getInstance().getOptManagerHelper().createShortcut(operateItem);
                    new ArrayList().add(operateItem);
                }
            }
        }
        if (item != null) {
            item.isDefault = true;
            item.setPosition(-100, 0, bottomCellX, LauncherManagerRefined.getWorkspaceYCount() - 1);
            items.add(item);
            addItem(item);
            --bottomCount;
            bottomCellX++;
        }

        // Workspaces of at most four columns leave one free cell and wider ones three. Copies are
        // taken, so removing entries leaves the tables intact. With four columns and every fixed
        // item present, the upper row holds clean-memory 0, gallery 1, theme 2 and pimsecure 3,
        // and the bottom row holds downloader 0, free slot 1, settings 2 and folder 3.
        if (LauncherManagerRefined.getWorkspaceXCount() <= 4) {
            freeSlots = new ArrayList(primarySlots);
        } else {
            freeSlots = new ArrayList(secondarySlots);
        }

        // Second camera pass. It places the camera only if the dockbar pass did not, since addItem
        // there makes hasItem true. It takes the last free slot and removes it, so nextSlotIndex
        // stays valid for the entries in front; with three slots the camera gets column 1 of the
        // bottom row.
        for (int i = 0; nextSlotIndex < freeSlots.size() && i < cameraTypes.length; i++) {
            item = reg.findByCategory(cameraTypes[i]);
            if (item == null || hasItem(item.packageName, item.className)) {
                continue;
            }
            item.title = cameraTitles[i];
            item.isDefault = true;
            int[] slot = (int[]) freeSlots.get(freeSlots.size() - 1);
            item.setPosition(-100, 0, slot[0], slot[1]);
            items.add(item);
            addItem(item);
            freeSlots.remove(freeSlots.size() - 1);
            // The slot's row decides which row counter loses a cell.
            if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 1) {
                bottomCount--;
            } else if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 2) {
                topRowCount--;
            }
        }

        // Round-robin over alternates: pass j tries package j of every spec not yet added.
        // maxPackageCount starts at 1 and grows to the longest package list seen, 4 for the video
        // spec, so passes continue while slots remain. Example: if the video spec's first package
        // is missing but its second is installed, that app is considered only in pass 1, after
        // every spec's first package had its turn.
        for (int j = 0, maxPackageCount = 1; nextSlotIndex < freeSlots.size() && j < maxPackageCount; j++) {
            for (int i = 0; nextSlotIndex < freeSlots.size() && i < appSpecs.length; i++) {
                WorkspaceItemSpec spec = appSpecs[i];
                if (spec.packages == null || j >= spec.packages.length) {
                    continue;
                }

                if (maxPackageCount < spec.packages.length) {
                    maxPackageCount = spec.packages.length;
                }
                // spec.added keeps a spec from getting a second app once one of its packages has
                // been placed.
                if (spec.added || hasItem(spec.packages[j][0], null)) {
                    continue;
                }
                intent.setPackage(spec.packages[j][0]);
                ResolveInfo pkgRI = PackageUtil.resolveActivity(context, intent, 0);
                // Uninstalled packages are skipped without consuming a slot.
                if (pkgRI == null) {
                    continue;
                }
                item = new AppItem(pkgRI.activityInfo);
                item.title = spec.packages[j][1];
                item.isDefault = true;
                // Slots are taken front to back. With three slots, after the camera took column 1,
                // the app specs fill column 3 of the upper row and then column 2 of the bottom
                // row.
                int[] slot = (int[]) freeSlots.get(nextSlotIndex);
                item.setPosition(-100, 0, slot[0], slot[1]);
                items.add(item);
                addItem(item);
                spec.added = true;
                nextSlotIndex++;

                if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 1) {
                    bottomCount--;
                } else if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 2) {
                    topRowCount--;
                }
            }
        }

        // Specs still unplaced fall back to their category's app; only specs with a category
        // qualify.
        for (int i = 0; nextSlotIndex < freeSlots.size() && i < appSpecs.length; i++) {
            WorkspaceItemSpec spec = appSpecs[i];
            if (spec.added || spec.category == null) {
                continue;
            }
            item = reg.findByCategory(spec.category);
            if (item == null) {
                continue;
            }
            item.title = spec.title;
            item.isDefault = true;
            int[] slot = (int[]) freeSlots.get(nextSlotIndex);
            item.setPosition(-100, 0, slot[0], slot[1]);
            items.add(item);
            addItem(item);
            spec.added = true;
            nextSlotIndex++;

            if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 1) {
                bottomCount--;
            } else if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 2) {
                topRowCount--;
            }
        }

        // Add tools
        int x, y;
        // Each tool category that is found and not yet present is recorded, then placed where
        // there is room, in this order: a free slot, the upper row, the bottom row, otherwise the
        // tool folder.
        for (int i = 0; i < toolTypes.length; i++) {
            item = reg.findByCategory(toolTypes[i]);
            if (item == null || hasItem(item.packageName, item.className)) {
                continue;
            }

            item.title = toolTitles[i];
            item.isDefault = true;
            addItem(item);
            if (nextSlotIndex < freeSlots.size()) {
                int[] slot = (int[]) freeSlots.get(nextSlotIndex);
                item.setPosition(-100, 0, slot[0], slot[1]);
                items.add(item);
                nextSlotIndex++;

                if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 1) {
                    bottomCount--;
                } else if (slot[1] == LauncherManagerRefined.getWorkspaceYCount() - 2) {
                    topRowCount--;
                }
            } else if (topRowCount > 0) {
                // Scans the local list for the next upper-row column not already held by an app
                // item. The topRowCount check above is what limits how far it goes.
                while (isCellTaken(items, xIndex, LauncherManagerRefined.getWorkspaceYCount() - 2)) {
                    xIndex++;
                }
                item.setPosition(-100, 0, xIndex, LauncherManagerRefined.getWorkspaceYCount() - 2);
                items.add(item);
                xIndex++;
                topRowCount--;
            } else if (bottomCount > 0) {
                // Same scan on the bottom row, starting after the downloader column.
                while (isCellTaken(items, bottomCellX, LauncherManagerRefined.getWorkspaceYCount() - 1)) {
                    bottomCellX++;
                }
                item.setPosition(-100, 0, bottomCellX, LauncherManagerRefined.getWorkspaceYCount() - 1);
                items.add(item);
                bottomCellX++;
                bottomCount--;
            } else {
                // Folder cells fill four per row: the nth item, counted from 1, gets x = (n-1) % 4
                // and y = (n-1) / 4, so the sixth lands at x 1, y 1. screen is set to 0 directly
                // on the item.
                toolFolder.addItem((ItemInfo) item);
                x = (toolFolder.items.size() - 1) % 4;
                y = (toolFolder.items.size() - 1) / 4;
                item.screen = 0;
                item.cellX = x;
                item.cellY = y;
            }
        }

        // Add to tool box
        for (int i = 0; i < extraWidgetIds.length; i++) {
            // The flashlight id needs both a supported device state and an available feature; the
            // other ids are added without checks.
            if (extraWidgetIds[i] == 102) {
                if (!SystemStateUtil.isSupported(context)) {
                    continue;
                }
                FeatureConfig.init();
                if (!FeatureConfig.isAvailable()) {
                    continue;
                }
            }
            item = createSpecialItem(context, extraWidgetIds[i]);
            item.isDefault = true;
            addItem(item);
            // Extra items go into the folder after the tools and continue its four-column grid.
            toolFolder.addItem((ItemInfo) item);
            x = (toolFolder.items.size() - 1) % 4;
            y = (toolFolder.items.size() - 1) / 4;
            item.screen = 0;
            item.cellX = x;
            item.cellY = y;
        }

        ShortcutWidgetInfo widget;
        // Weather clock widget
        widget = createWidget(context, 2000);
        widget.setPosition(-100, 0, 0, 0);
        items.add(widget);

        return items;
    }

    /**
     * Builds an item of itemType 7 whose uri selects a built-in function and whose title comes
     * from the string id that FeatureConfig maps to that uri. Only the flashlight case checks that
     * id before loading it; the others pass it straight to getString. Only id 100 also sets
     * reportId, and an unknown id returns a bare AppItem with no uri or title.
     */
    public static AppItem createSpecialItem(Context context, int id) {
        AppItem item = new AppItem();
        switch (id) {
        case 102:
            FeatureConfig.init();
            int stringResId = FeatureConfig.getStringResId("qlauncher://launcher_app_flashlight");
            if (stringResId > 0) {
                item.title = LauncherApp.getInstance().getResources().getString(stringResId);
            }
            item.uri = "qlauncher://launcher_app_flashlight";
            item.itemType = 7;
            break;
        case 104:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(FeatureConfig.getStringResId("qlauncher://launcher_app_cleanmemory"));
            item.uri = "qlauncher://launcher_app_cleanmemory";
            item.itemType = 7;
            break;
        case 111:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_theme"));
            item.uri = "qlauncher://launcher_app_theme";
            item.itemType = 7;
            break;
        case 112:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_allApps"));
            item.uri = "qlauncher://launcher_app_allApps";
            item.itemType = 7;
            break;
        case 100:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_setting"));
            item.uri = "qlauncher://launcher_app_setting";
            item.itemType = 7;
            item.reportId = "14053";
            break;
        case 113:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_feedback"));
            item.uri = "qlauncher://launcher_app_feedback";
            item.itemType = 7;
            break;
        case 1000:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_system_widget"));
            item.uri = "qlauncher://launcher_app_system_widget";
            item.itemType = 7;
            break;
        case 1001:
            FeatureConfig.init();
            item.title = LauncherApp.getInstance().getResources().getString(
                    FeatureConfig.getStringResId("qlauncher://launcher_app_shortcut"));
            item.uri = "qlauncher://launcher_app_shortcut";
            item.itemType = 7;
            break;
        default:
        }

        return item;
    }

    /**
     * Builds one of three built-in widgets by type, setting package, class, uri and span; the
     * full-width types span the current column count. Any other type falls through with those
     * fields unset, and updateTitle runs in every case. Only the search widget is marked default.
     */
    public static ShortcutWidgetInfo createWidget(Context context, int type) {
        ShortcutWidgetInfo widget = new ShortcutWidgetInfo();
        switch (type) {
        case 2000:
            widget.packageName = AppConstants.defaultGroup;
            widget.className = "com.tencent.qlauncher.widget.weatherclock.LauncherClockWidget";
            widget.uri = "qlauncher://launcher_widget_weather_clock";
            widget.spanX = LauncherManagerRefined.getWorkspaceXCount();
            widget.spanY = 1;
            break;
        case 2001:
            widget.packageName = AppConstants.defaultGroup;
            widget.className = "com.tencent.qlauncher.widget.LauncherSearchWidget";
            widget.uri = "qlauncher://launcher_widget_search";
            widget.spanX = LauncherManagerRefined.getWorkspaceXCount();
            widget.spanY = 1;
            widget.isDefault = true;
            break;
        case 2002:
            widget.packageName = AppConstants.defaultGroup;
            widget.className = "com.tencent.qlauncher.widget.LauncherAnalogClockWidget";
            widget.uri = "qlauncher://launcher_widget_analog_clock";
            widget.spanX = 2;
            widget.spanY = 2;
            break;
        default:
        }
        widget.updateTitle();
        return widget;
    }

    /**
     * Inverse of createSpecialItem: maps a known uri back to its id and builds a fresh item. A
     * null or unrecognized uri returns null.
     */
    public static AppItem findItemByUri(String uri) {
        int specialId = 0;
        if (uri != null) {
            if (uri.equals("qlauncher://launcher_app_flashlight")) {
                specialId = 102;
            } else if (uri.equals("qlauncher://launcher_app_cleanmemory")) {
                specialId = 104;
            } else if (uri.equals("qlauncher://launcher_app_setting")) {
                specialId = 100;
            } else if (uri.equals("qlauncher://launcher_app_system_widget")) {
                specialId = 1000;
            } else if (uri.equals("qlauncher://launcher_app_shortcut")) {
                specialId = 1001;
            } else if (uri.equals("qlauncher://launcher_app_theme")) {
                specialId = 111;
            } else if (uri.equals("qlauncher://launcher_app_allApps")) {
                specialId = 112;
            } else if (uri.equals("qlauncher://launcher_app_feedback")) {
                specialId = 113;
            }
        }
        if (specialId != 0) {
            return createSpecialItem(LauncherApp.getInstance(), specialId);
        }
        return null;
    }

    /**
     * Maps a widget uri to a type and builds the widget. Unlike findItemByUri, an unrecognized uri
     * does not return null: type 0 goes to createWidget, which returns a widget with no class or
     * uri set. The digital-clock uri maps to 2003, which createWidget has no case for, so it gives
     * the same result.
     */
    public static ShortcutWidgetInfo findWidgetByUri(String uri) {
        if (uri == null) {
            return null;
        }
        int widgetId = 0;
        if (uri.equals("qlauncher://launcher_widget_weather_clock")) {
            widgetId = 2000;
        } else if (uri.equals("qlauncher://launcher_widget_search")) {
            widgetId = 2001;
        } else if (uri.equals("qlauncher://launcher_widget_analog_clock")) {
            widgetId = 2002;
        } else if (uri.equals("qlauncher://launcher_widget_digital_clock")) {
            widgetId = 2003;
        }
        return createWidget(LauncherApp.getInstance(), widgetId);
    }

    /**
     * Whether an app item of the given list already sits at the given cell of screen 0.
     */
    private static boolean isCellTaken(List list, int cellX, int cellY) {
        // Linear scan over the list; entries that are not AppItem instances are ignored.
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof AppItem) {
                AppItem a = (AppItem) o;
                if (a.screen == 0 && a.cellX == cellX && a.cellY == cellY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether an item of the given package (and, if given, class) was already added.
     */
    private boolean hasItem(String packageName, String className) {
        // A null package gives false. With a class name, the given name must end with the stored
        // one, so a full name also matches a stored short form.
        if (packageName != null) {
            Iterator iter = items.iterator();
            AppItem item;
            while (iter.hasNext()) {
                item = (AppItem) iter.next();
                if (className == null) {
                    if (packageName.equals(item.packageName)) {
                        return true;
                    }
                } else {
                    if (packageName.equals(item.packageName) && className.endsWith(item.className)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
