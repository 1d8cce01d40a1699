/*
 * Connects operate messages with launcher shortcuts and folders. It extends BaseOptManagerHelper,
 * narrowing the refresh and state rules and implementing the abstract hooks. New items become
 * shortcuts added to the launcher manager, while updates and download progress are applied to the
 * existing shortcut and handed to the main thread through Handler posts. lastIdByType maps a
 * folder type to the first item id stored for it by NativeFolderStore; loadLastIds fills it from
 * reload and resetCache, and isLastShown and findOptItem read it. Remind flags and a per-folder
 * rotation index kept in OptMsgPrefs drive pickRotatingItem, markDismissed and resetState.
 */
package com.tencent.qlauncher.operate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.common.util.Md5Util;
import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.ItemWrapper;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptMsgAction;
import com.tencent.qlauncher.operate.util.OptMsgConverter;
import com.tencent.qlauncher.operate.util.OptMsgPrefs;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.operate.util.OptUtil;
import com.tencent.qlauncher.operate.util.ThemeIconBitmapCache;
import com.tencent.qlauncher.operate.view.PimsecureRecommDialog;
import com.tencent.qlauncher.widget.dialog.FeedbackToast;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qube.memory.DrawableCache;
import com.tencent.tms.qube.memory.ImageLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;

@SuppressLint({ "UseSparseArrays" })
public class OptManagerHelper extends BaseOptManagerHelper
{
    // isLastShown always returns false for these types.
    private static final int[] NON_TRACKED_TYPES;
    // needsRefresh always returns false for these types. The array holds the NON_TRACKED_TYPES
    // values plus 1 and 2.
    private static final int[] NON_REFRESH_TYPES;
    // Bound to the context's main looper. Every UI task built in this class is posted through it.
    private Handler            mainHandler;
    PimsecureRecommDialog      recommDialog;
    OptManager                 optManager;
    // Keyed by the boxed folder type. The values are the first stored item ids, which isLastShown
    // reads back as Long.
    Map                        lastIdByType   = new HashMap();
    private LauncherDataStore  dataSource;

    static
    {
        int[] arrayOfInt = new int[4];
        arrayOfInt[0] = 3;
        arrayOfInt[1] = 2998;
        arrayOfInt[2] = 10000;
        arrayOfInt[3] = 10006;
        NON_TRACKED_TYPES = arrayOfInt;
        arrayOfInt = new int[6];
        arrayOfInt[0] = 1;
        arrayOfInt[1] = 2;
        arrayOfInt[2] = 3;
        arrayOfInt[3] = 2998;
        arrayOfInt[4] = 10000;
        arrayOfInt[5] = 10006;
        NON_REFRESH_TYPES = arrayOfInt;
    }

    public OptManagerHelper(Context context)
    {
        super(context);
        mainHandler = new Handler(context.getMainLooper());
        optManager = OptManager.getInstance(context);
        dataSource = new LauncherDataStore();
    }

    public final boolean isLastShown(int type, ItemModelList folder)
    {
        int length = NON_TRACKED_TYPES.length;
        for (int i = 0; i < length; i++)
        {
            if (type == NON_TRACKED_TYPES[i])
            {
                return false;
            }
        }
        // A type with no entry in the map gives false. Otherwise the stored id is compared with
        // the folder's id.
        return lastIdByType.containsKey(type) && (Long) lastIdByType.get(type) == folder.id;
    }

    public final void deleteAsync(ItemModelList folder)
    {
        // Starts a SyncOptMsgTask for the folder on a thread pool and returns at once.
        new SyncOptMsgTask(this, folder).executeOnThreadPool(new Void[0]);
    }

    public final void restoreAsync(ItemModelList folder)
    {
        // Starts a RemoveOptMsgTask for the folder on a thread pool and returns at once.
        new RemoveOptMsgTask(this, folder).executeOnThreadPool(new Void[0]);
    }

    public final void resetCache()
    {
        // Clears both the stored folder ids and the in-memory map before syncing and reloading, so
        // the map then holds only ids read after the sync.
        NativeFolderStore.deleteAllFolderIds(context);
        lastIdByType.clear();
        NativeFolderStore.syncFolderIds(context);
        loadLastIds();
    }

    public final void loadIcon(String url, ImageLoadCallback callback)
    {
        // Requests the image with width and height 0 through the theme icon bitmap cache. The
        // callback receives the result.
        ThemeIconBitmapCache.getInstance(context).loadBitmap(OptUtil.createImageParams(context, url, 0, 0), callback, null);
    }

    // The opt icon is stored under its address, so the key is the address to load.
    public final void loadOpt(String key, DrawableCache callback)
    {
        loadIcon(key, callback);
    }

    public final void loadItemIcon(OperateItem item)
    {
        // Each call creates a new OptDrawableCallback bound to this helper.
        OptDrawableCallback callback = new OptDrawableCallback(this);
        loadIcon(item.getIconUrl(), callback);
    }

    public final int getPromoteState(ItemModelList folder)
    {
        // Returns 1 only when the folder's inner title parses to 33990 and the remind flag for
        // (33990, 99) is still set, with true as the default. Otherwise it returns 0.
        return OperateDataManager.parseIntOrDefault(folder.innerTitle) != 33990 || !OptMsgPrefs.getInstance(context).isNeedRemind(33990, 99, true) ? 0 : 1;
    }

    public final boolean hasPendingMessage(int type, int subType) {
        // Reads the remind flag for (type, 2), with false as the default.
        return OptMsgPrefs.getInstance(context).isNeedRemind(type, 2, false);
    }

    public final OperateItem findOptItem(ItemModelList folder)
    {
        // Only a folder that isLastShown accepts gets an item: the first message of its type, or a
        // built more-folder message if there is none. Any other folder gets null.
        int type = OperateDataManager.parseIntOrDefault(folder.innerTitle);
        OperateItem item = null;
        if (isLastShown(type, folder))
        {
            item = optManager.getFirstMsg(type);
            if (item == null)
            {
                item = OptMsgConverter.buildMoreFolderOptMsg(context, folder);
            }
        }
        return item;
    }

    // Returns null unless the remind flag is set and the type has messages. Messages with status 1
    // are skipped, and those with show flag 1 go ahead of the rest. The stored index picks one,
    // wrapping to 0 once it reaches the count, and the next index is saved. Example: with two
    // priority and three regular items, index 3 gives regularItems.get(1) and stores 4, and index
    // 5 wraps to 0 and returns the first priority item.
    public final OperateItem pickRotatingItem(int type, int subType)
    {
        OperateItem item = null;
        if (hasPendingMessage(type, 2))
        {
            List items = optManager.getMsgsByFolder(type);
            if (items != null && !items.isEmpty())
            {
                OptMsgPrefs prefs = OptMsgPrefs.getInstance(context);
                int index = prefs.getFolderRemindIndex(type, 2);
                List priorityItems = new ArrayList();
                List regularItems = new ArrayList();
                Iterator i = items.iterator();
                do
                {
                    if (!i.hasNext())
                    {
                        break;
                    }
                    OperateItem opt = (OperateItem) i.next();
                    if (opt.getStatus() == 1)
                    {
                        continue;
                    }
                    if (opt.getIsShowFlag() == 1)
                    {
                        priorityItems.add(opt);
                    }
                    else
                    {
                        regularItems.add(opt);
                    }
                    // Collection stops at eight candidates, so later messages in the list are
                    // never considered.
                    if (priorityItems.size() + regularItems.size() >= 8)
                    {
                        break;
                    }
                } while (true);
                int sep = priorityItems.size();
                int regSep = regularItems.size();
                int combinedSize = sep + regSep;
                // Reached when every message had status 1.
                if (combinedSize <= 0)
                {
                    return null;
                }
                // rotate through the candidates, priority items first
                if (index >= combinedSize)
                {
                    index = 0;
                }
                if (index < sep)
                {
                    item = (OperateItem) priorityItems.get(index);
                }
                else
                {
                    item = (OperateItem) regularItems.get(index - sep);
                }
                // The saved index may equal the count on the next call; the wrap-around check
                // above handles that.
                prefs.setFolderRemindIndex(type, 2, index + 1);
            }
        }
        return item;
    }

    public final void markDismissed(int type, int subType)
    {
        // resetState sets this flag again and also resets the rotation index.
        OptMsgPrefs.getInstance(context).setNeedRemind(type, subType, false);
    }

    // Reports true when any stored folder type has a message for subtype 2 in OptMsgDb, stopping
    // at the first match. With no stored folders, it reports false.
    public final void updateToolsVisibility()
    {
        boolean show = false;
        SparseArray folders = NativeFolderStore.queryAllFolderIds(context);
        if (folders != null && folders.size() != 0)
        {
            int i = 0;
            int total = folders.size();
            while (true)
            {
                if (i < total)
                {
                    int type = folders.keyAt(i);
                    if (OptMsgDb.existsInFolder(context, type, 2))
                    {
                        show = true;
                        break;
                    }
                    i++;
                }
                else
                {
                    break;
                }
            }
        }
        OptStatUtil.reportWifiState(show);
    }

    public final void syncOptItems()
    {
        // Converts each app item that yields an operate item and reports the resulting list.
        // Nothing is reported when there are no app items.
        List allApps = dataSource.getAppItems();
        if (allApps != null && !allApps.isEmpty())
        {
            List optItems = new ArrayList();
            Iterator it = allApps.iterator();
            while (it.hasNext())
            {
                AppItem app = (AppItem) it.next();
                OperateItem opt = app.toOperateItem(context);
                if (opt != null)
                {
                    optItems.add(opt);
                }
            }
            OptStatUtil.reportItemRecords(optItems);
        }
    }

    @Override
    final boolean needsRefresh(int i, int j)
    {
        // Listed types, and types with no stored folder item ids, never refresh. All other types
        // fall back to the base rule.
        int[] arrayOfInt = NON_REFRESH_TYPES;
        int k = arrayOfInt.length;
        for (int l = 0; l < k; ++l)
        {
            if (i == arrayOfInt[l])
            {
                return false;
            }
        }

        List intList = NativeFolderStore.queryFolderItemIds(context, i);
        if (intList == null || intList.isEmpty())
        {
            return false;
        }
        else
        {
            return super.needsRefresh(i, j);
        }
    }

    @Override
    final int resolveState(int i, int j, OperateItem item1, OperateItem item2)
    {
        // Only type 1 with a current item differs from the base rule: it gives 0 without a remote
        // item and 1 with one. Example: type 1 with both items present gives 1, where the base
        // rule would give 2.
        if (i != 1 || item1 == null)
        {
            return super.resolveState(i, j, item1, item2);
        }
        else
        {
            if (item2 == null)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
    }

    @Override
    final void removeItems(int i, int j, List list)
    {
        // Only type 1 is handled. The list goes through filterList first. Each item then becomes a
        // hidden shortcut at cell 0,0 of screen 1 in container -100. The shortcuts are added to
        // the launcher manager on the calling thread, and the wrappers are shown by a task posted
        // to the main thread.
        if (i == 1 && list != null)
        {
            optManager.filterList(list, null);
            List wrapperList = new ArrayList();
            List shortcutList = new ArrayList();
            ArrayList optList = new ArrayList();
            Iterator itemIterator = list.iterator();
            while (itemIterator.hasNext())
            {
                OperateItem item = (OperateItem) itemIterator.next();
                com.tencent.qlauncher.model.AppItem shortcut = createShortcut(item);
                wrapperList.add(new ItemWrapper(null, shortcut, null));
                shortcutList.add(shortcut);
                optList.add(item);
            }
            if (!wrapperList.isEmpty())
            {
                LauncherApp.getInstance().getLauncherManager().addItems(shortcutList);
                mainHandler.post(new ShowOptListTask(this, wrapperList));
            }
        }
    }

    @Override
    final void updateItem(int type, int top, OperateItem opt1, OperateItem opt2)
    {
        // Finds the launcher shortcut recorded for opt1's id; a result of -1 or below means there
        // is none. The shortcut gets a fresh theme icon and is rebound to opt2. Its folder is
        // looked up only when its container id is above -1.
        long knownId = OptShortcutRefs.findLauncherId(context, opt1.getId());
        if (knownId > -1L)
        {
            AppItem shortcut = LauncherApp.getInstance().getLauncherManager().findShortcutById(knownId);
            if (shortcut != null)
            {
                shortcut.setThemeIcon(LauncherApp.getInstance().getThemeIconManager().getThemeIcon(shortcut));
                shortcut.bindOperateItem(opt2);
                ItemModelList folder = null;
                if (shortcut.container > -1L)
                {
                    folder = LauncherApp.getInstance().getLauncherManager().getFolderById(shortcut.container);
                }
                ItemWrapper wrapper = new ItemWrapper(shortcut, null, folder);
                List wrapperList = new ArrayList();
                wrapperList.add(wrapper);
                mainHandler.post(new RefreshOptTask(this, folder, wrapperList));
            }
        }
    }

    @Override
    final void resetState(int type, int subType)
    {
        OptMsgPrefs prefs = OptMsgPrefs.getInstance(context);
        prefs.setNeedRemind(type, subType, true);
        prefs.setFolderRemindIndex(type, subType, 0);
    }

    @Override
    final Activity getActivity()
    {
        return Launcher.getInstance();
    }

    @Override
    final void onDownloadProgress(OperateItem opt, DownloadTask task)
    {
        if (opt != null)
        {
            // Two values are kept: the raw task progress, and the percent from DownloadTaskUtils
            // scaled by 100 and truncated to an int, so 0.42 becomes 42.
            int pct1 = (int) task.getProgress();
            int pct2 = (int) (DownloadTaskUtils.getPercent(task) * 100.0F);
            List wrapperList = new ArrayList();
            AppItem shortcut = null;
            Object tag = opt.getTag();
            // The shortcut comes from the item's tag. An item without an AppItem tag is ignored.
            if (tag != null && tag instanceof AppItem)
            {
                shortcut = (AppItem) tag;
            }
            if (shortcut != null)
            {
                shortcut.downloadProgress = pct1;
                shortcut.downloadPercent = pct2;
                ItemModelList folder = null;
                // Here only container -1 skips the folder lookup, whereas updateItem requires an
                // id above -1.
                if (shortcut.container != -1L)
                {
                    folder = LauncherApp.getInstance().getLauncherManager().getFolderById(shortcut.container);
                }
                wrapperList.add(new ItemWrapper(shortcut, null, folder));
                mainHandler.post(new SubmitOptListTask(this, wrapperList));
            }
        }
    }

    @Override
    final void reload()
    {
        // Syncs the stored folder ids before rebuilding lastIdByType from them. Existing map
        // entries are overwritten but not cleared first.
        NativeFolderStore.syncFolderIds(context);
        loadLastIds();
    }

    @Override
    public final void handleBrowserItem(OperateItem item)
    {
        // Acts only on a type 1 item with a fixed package name whose tagged shortcut sits in
        // container -101. It finds the registered browser component, then that component's app in
        // the data store, then its shortcut in the launcher manager, and relays out the two
        // shortcuts. If any step finds nothing, the call ends quietly.
        if (item != null && TextUtils.equals(item.getPkgName(), "com.tencent.mtt") && item.getType() == 1)
        {
            AppItem shortcut = null;
            Object tag = item.getTag();
            if (tag != null && tag instanceof AppItem)
            {
                shortcut = (AppItem) tag;
            }
            if (shortcut != null && shortcut.container == -101L)
            {
                ComponentName browsercomponent = ComponentRegistry.getInstance().getComponent(AppCategory.BROWSER);
                if (browsercomponent != null)
                {
                    AppItem info = dataSource.queryAppByComponent(browsercomponent.getPackageName(), browsercomponent.getClassName());
                    if (info != null)
                    {
                        LauncherManagerRefined launcherManager = LauncherApp.getInstance().getLauncherManager();
                        AppItem target = launcherManager.findShortcutById(info.id);
                        if (target != null)
                        {
                            launcherManager.relayoutItems(shortcut, target);
                        }
                    }
                }
            }
        }
    }

    public final void processAppItem(AppItem shortcut, boolean silent)
    {
        if (shortcut != null)
        {
            // Marks the converted message deleted and saves it. It then shows a tip toast when the
            // item is meant for tools and the preference is unset, refreshes the layout, and
            // clears the shortcut's launcher reference. Statistics are reported only when silent
            // is false.
            OperateItem opt = shortcut.toOperateItem(context);
            if (opt != null)
            {
                opt.setDeleted(true);
                OperateDataManager.getInstance(context).saveMsg(opt);
                if (opt.isDelToTools() && !SettingsManager.getInstance().preferences.getBoolean("has_deleted_fastlink"))
                {
                    FeedbackToast.makeText(context, R.string.delete_fastlink_tips, R.drawable.launcher_feedback_right, 0).show();
                    // Setting this preference means the toast appears at most once.
                    SettingsManager.getInstance().preferences.putBoolean("has_deleted_fastlink", true);
                }
                Launcher.getInstance().getLauncherUI().updateLayout();
                OptShortcutRefs.clearLauncherRef(context, shortcut.id);
                if (!silent)
                {
                    OptStatUtil.reportTypedClick(context, opt);
                    OptStatUtil.reportItemRecord(opt, "QLAUNCHER_WIFI_RECORD_1039");
                }
            }
        }
    }

    public final void showRecommendDialog()
    {
        // A new dialog with a click listener is built only when the previous one is dismissed;
        // otherwise the existing dialog is reused. Any exception while showing it is swallowed.
        if (OptUtil.isDialogDismissed(recommDialog))
        {
            recommDialog = new PimsecureRecommDialog(getActivity());
            recommDialog.setGuideClickListener(new GuideClickListener(this));
        }
        try
        {
            if (!getActivity().isFinishing() && !recommDialog.isShowing())
            {
                recommDialog.show();
            }
        }
        catch (Exception exception)
        {
        }
    }

    public final void showGarbageToast()
    {
        // Passing true leaves the item's first action unchanged. The flag string marks the item.
        OperateItem item = buildQuickLoadItem(true, "com.tencent.qqpimsecure_3_garbage_clean_toast");
        optManager.clickMsg(item);
    }

    OperateItem buildQuickLoadItem(boolean skipLinks, String flag)
    {
        // Returns null when no message exists for the fixed package and class. Otherwise it
        // attaches the matching launcher shortcut as the tag, optionally turns a first action of 8
        // into 4, appends a new action of type 2 with priority 7 and fixed parameters, and sets id
        // -1 and the given flag.
        OperateItem item = OperateDataManager.getInstance(context).getMsgByPkgAndClass("com.tencent.qqpimsecure", "com.tencent.server.fore.QuickLoadActivity");
        if (item == null)
        {
            return null;
        }
        long knownId = OptShortcutRefs.findLauncherId(context, item.getId());
        if (knownId > -1L)
        {
            AppItem shortcut = LauncherApp.getInstance().getLauncherManager().findShortcutById(knownId);
            if (shortcut != null)
            {
                item.setTag(shortcut);
            }
        }
        if (!skipLinks)
        {
            List actions = item.getOptMsgActions();
            if (actions != null && !actions.isEmpty())
            {
                OptMsgAction action = (OptMsgAction) actions.get(0);
                if (action.getAction() == 8)
                {
                    action.setAction(4);
                }
            }
        }
        OptMsgAction action = new OptMsgAction();
        action.setAction(2);
        // The new action takes the item's current id, so it has to be read before setId(-1) below.
        action.setOptMsgId(item.getId());
        action.setPri(7);
        action.setParam1("com.tencent.qqpimsecure");
        action.setParamType(2);
        action.setParam3("platform_Id=wehome&launchParam=9502721");
        item.addOptMsgAction(action);
        item.setId(-1L);
        item.setFlag(flag);
        return item;
    }

    private void loadLastIds()
    {
        // For each stored folder type with a non-empty id list, the first id is kept. Types with
        // empty lists keep any old entry.
        SparseArray folders = NativeFolderStore.queryAllFolderIds(context);
        if (folders != null)
        {
            int i = 0;
            int total = folders.size();
            while (true)
            {
                if (i < total)
                {
                    int type = folders.keyAt(i);
                    List itemIds = (List) folders.get(type);
                    if (itemIds != null && !itemIds.isEmpty())
                    {
                        lastIdByType.put(type, itemIds.get(0));
                    }
                    ++i;
                }
                else
                {
                    break;
                }
            }
        }
    }

    // Builds an opt shortcut with no position. packageName first takes the title text and
    // className the stub class name. For type 1, these become the item's package name and the MD5
    // of its icon URL, which is also stored in iconUrl.
    public static AppItem createItem(OperateItem operateItem)
    {
        AppItem shortcut = new AppItem();
        shortcut.itemType = 0;
        shortcut.appFlag = 1;
        shortcut.title = operateItem.getTitle();
        shortcut.uri = "qlauncher://launcher_opt_msg";
        shortcut.isOpt = true;
        shortcut.bindOperateItem(operateItem);
        shortcut.packageName = shortcut.title.toString();
        shortcut.className = operateItem.getStubClassName();
        if (operateItem.getType() == 1)
        {
            shortcut.iconUrl = operateItem.getIconUrl();
            shortcut.packageName = operateItem.getPkgName();
            shortcut.className = Md5Util.md5(shortcut.iconUrl);
        }
        return shortcut;
    }

    // Returns null for a null item. The new shortcut is hidden and occupies one cell at 0,0 on
    // screen 1 of container -100. If the item was marked deleted, the flag is cleared and the item
    // saved.
    public final AppItem createShortcut(OperateItem operateItem)
    {
        if (operateItem == null)
        {
            return null;
        }
        AppItem shortcut = new AppItem();
        shortcut.title = operateItem.getTitle();
        shortcut.itemType = 0;
        shortcut.visible = false;
        shortcut.appFlag = 1;
        shortcut.container = -100L;
        shortcut.uri = "qlauncher://launcher_opt_msg";
        shortcut.iconUrl = operateItem.getIconUrl();
        shortcut.packageName = operateItem.getPkgName();
        shortcut.className = operateItem.getStubClassName();
        shortcut.isOpt = true;
        shortcut.screen = 1;
        shortcut.cellX = 0;
        shortcut.cellY = 0;
        shortcut.spanX = 1;
        shortcut.spanY = 1;
        shortcut.bindOperateItem(operateItem);
        if (operateItem.isDeleted())
        {
            operateItem.setDeleted(false);
            OperateDataManager.getInstance(context).saveMsg(operateItem);
        }
        return shortcut;
    }

    public final boolean wasRemoved(OperateItem operateItem)
    {
        // Returns the data manager's existence check for this message.
        return OperateDataManager.getInstance(context).existsMsg(operateItem);
    }
}
