/*
 * Keeps the launcher's in-memory item model and turns system and app broadcasts into work on one
 * shared background thread. Items outside any container sit in workspaceItems and folders sit in
 * folderMap keyed by id. Both mirror the LauncherDataStore in model, which is written as items are
 * added, moved or resized. onReceive and most public methods capture the current LauncherCallbacks
 * under listenerLock and post a task through postToWorker, which runs tasks one at a time on
 * "LauncherWorkerThread"; UI-side steps go to mainHandler on the main looper. New apps are sorted
 * into folders by addAppsInBatch, onWupResponse and handleClassifyResponse, which place new
 * folders on a fresh screen and hand the result to the UI.
 */
package com.tencent.qlauncher.home;

import TRom.AppCateYYB;
import TRom.AppCateYYBRsp;
import TRom.OptUnit;
import TRom.WhitelistRsp;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.launcher.R;
import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.allapps.loader.AllAppsPreloader;
import com.tencent.qlauncher.common.LauncherConstants;
import com.tencent.qlauncher.common.MainThreadHandler;
import com.tencent.qlauncher.db.CommonInfoProvider;
import com.tencent.qlauncher.db.LauncherFunctionProvider;
import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.db.PackageWhitelistDao;
import com.tencent.qlauncher.engine.download.WarpDownloadProvider;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.engine.stats.StatUtils;
import com.tencent.qlauncher.guide.ShortcutGuide;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ComponentEntry;
import com.tencent.qlauncher.model.ItemGroup;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.OptManagerHelper;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.operate.util.OptMsgConverter;
import com.tencent.qlauncher.preference.classify.ClassifyCallback;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.preference.classify.NameTranslator;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.core.RequestBuilder;
import com.tencent.qlauncher.resolver.ResolverHelper;
import com.tencent.qlauncher.theme.core.BitmapRecycler;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.db.ThemeDBProvider;
import com.tencent.qlauncher.theme.apply.ThemeApplyLog;
import com.tencent.qlauncher.thirdpartycoop.InitLayoutManager;
import com.tencent.qlauncher.thirdpartycoop.ThirdPartyApps;
import com.tencent.qlauncher.thirdpartycoop.ThirdPartyCoopProvider;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatCoopHelper;
import com.tencent.qlauncher.thirdpartycoop.push.PushEvent;
import com.tencent.qlauncher.thirdpartycoop.push.PushEvents;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.qlauncher.utils.ShortcutFilterItem;
import com.tencent.qlauncher.utils.ShortcutFilterManager;
import com.tencent.qlauncher.utils.WifiCountManager;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeManager;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsMigration;
import com.tencent.settings.SettingsProvider;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.customized.PublicBuildInfo;
import com.tencent.tms.qube.display.DisplayInfo;
import com.tencent.tms.qube.memory.BitmapLoader;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

/**
 * Registered as a receiver, it ignores nearly every broadcast until the "first_load_finished"
 * setting is true, and while needsReload is set it only records that a change came in. Instance
 * fields are touched from the caller's thread, the worker thread and the main thread. The
 * callbacks, classifyTask with refreshTask, pushItems and pendingAddBatches are guarded by their
 * own locks; the plain lists and flags are not.
 */
public class LauncherManagerRefined extends BroadcastReceiver {
    /**
     * Filled once by the static initializer and shared by every instance; being public, other code
     * reads the same set.
     */
    public static final Set sharedIgnoredSet;
    static final Set sharedRestrictedSet;
    /**
     * Guards the four cached grid counts below. Each count starts at -1, which the getters read as
     * not yet loaded from settings.
     */
    private static Object screenCountLock;
    private static int workspaceXCount = -1;
    private static int workspaceYCount = -1;
    private static int dockbarXCount = -1;
    private static int dockbarYCount = -1;
    /**
     * Started in the static initializer. Every task handed to postToWorker runs here in posting
     * order, so no two worker tasks run at once.
     */
    private static final HandlerThread workerThread = new HandlerThread("LauncherWorkerThread");
    private static final Handler workerHandler;
    static final List pendingApps;
    private static Comparator shortcutComparator;
    /**
     * The WorkspaceLoadTask last posted by startClassify, replaced under classifyLock; a non-null
     * value is what isClassifying reports.
     */
    WorkspaceLoadTask classifyTask;
    ClassifyCallback classifyCallback;
    /**
     * Set by setClassifyCallback and cleared by clearNeedsReload. While it is true, onReceive
     * drops every broadcast that passes the first-load check and only raises
     * workspaceChangePending.
     */
    private boolean needsReload;
    final Object classifyLock = new Object();
    private final Object listenerLock = new Object();
    /**
     * tryStartRefresh posts a LoadItemsTask only while this is true and refreshTask is null.
     */
    boolean fullLoadPending = false;
    /**
     * -1 means unset; getCurrentScreen replaces any value outside 0..screen count-1 with the
     * default screen.
     */
    private int currentScreen = -1;
    private LauncherCallbacks launcherCallbacks = null;
    private WifiCountManager wifiCountManager;
    private final int maxCacheSize = 16;
    /**
     * Raised by broadcasts dropped while needsReload is set; consumeThemeChanged returns it once
     * and resets it.
     */
    private boolean workspaceChangePending = false;
    /**
     * Taken from the "apply_theme_id" extra of a theme-changed broadcast, defaulting to
     * ThemeConstants.DEFAULT_THEME_ID.
     */
    int appliedThemeId = -1;
    int lastThemeId = -1;
    int testThemeFlag = 0;
    /**
     * LabelledFlag entries read under pushLock. refreshPushMessages acts on each entry whose
     * selected flag is false and then sets it, so an entry is handled once.
     */
    List pushItems = new ArrayList();
    final Object pushLock = new Object();
    /**
     * Maps a request sequence id to the shortcut list sent with it. The array itself is the lock,
     * taken both when a batch is stored and when a response removes it.
     */
    private SparseArray pendingAddBatches = new SparseArray(2);
    /**
     * Wall-clock milliseconds of the last addAppsInBatch call, set whether or not a request went
     * out.
     */
    private long lastAddTime = 0;
    /**
     * Notified by notifyListeners; added to, removed from and iterated without a lock.
     */
    private List listeners = new ArrayList();
    /**
     * Set by tryStartRefresh under classifyLock; while it is non-null no further refresh is
     * started.
     */
    LoadItemsTask refreshTask = null;
    final Context appContext;
    final MainThreadHandler mainHandler;
    /**
     * The persistent store behind the lists below; inserts, updates and cell queries all go
     * through it.
     */
    LauncherDataStore model;
    final ThemeIconManager iconManager;
    final Set knownItemIds;
    /**
     * Items whose isInContainer is false, added by addItem, addItems and addItemInternal.
     * filterItems and findShortcutById search it before any folder.
     */
    final List workspaceItems;
    /**
     * Maps a folder id (boxed Long) to its folder. As a ConcurrentHashMap, iterating it in
     * filterItems and handleClassifyResponse does not throw if another thread adds a folder,
     * though that folder may or may not be seen.
     */
    final Map folderMap;

    static {
        sharedIgnoredSet = new IgnoredWeatherPackages();
        sharedRestrictedSet = new StkPackages();
        screenCountLock = new Object();
        // The thread is started before getLooper is called, since a HandlerThread has no looper
        // until it runs; getLooper waits for it.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        pendingApps = new ArrayList(8);
        shortcutComparator = new ItemOrderComparator();
    }

    /**
     * LauncherApp must already be initialized, since the theme icon manager comes from its
     * instance. mainHandler is bound to the main looper whichever thread builds this object.
     */
    public LauncherManagerRefined(Context appContext) {
        this.appContext = appContext;
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
        model = new LauncherDataStore();
        iconManager = LauncherApp.getInstance().getThemeIconManager();
        knownItemIds = new HashSet(64);
        workspaceItems = new ArrayList(64);
        folderMap = new ConcurrentHashMap(32);
    }

    public final void addListener(ItemSource itemSource) {
        listeners.add(itemSource);
    }

    public final void removeListener(ItemSource itemSource) {
        listeners.remove(itemSource);
    }

    /**
     * A listener is called only when every bit of the event is set in its getCount() mask.
     * Example: mask 0x111 and event 0x10 give 0x111 & 0x10 = 0x10, so it is updated; event 0x1000
     * gives 0 and it is skipped.
     */
    private void notifyListeners(int i, String s) {
        if(listeners != null && listeners.size() != 0) {
            for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                ItemSource itemsource = (ItemSource)iterator.next();
                if(itemsource != null && ((itemsource.getCount() & i) == i)) {
                    itemsource.update(i, s);
                }
            }
        }
    }

    /**
     * Read from settings on every call; unlike the grid counts, nothing is cached.
     */
    public static int getScreenCount() {
        return SettingsManager.getInstance().settings.getInt("launcher_screen_count");
    }

    public static void setScreenCount(Context context, int i) {
        SettingsManager.getInstance().settings.putInt("launcher_screen_count", i);
    }

    public static int getDefaultScreen() {
        return SettingsManager.getInstance().settings.getInt("launcher_default_screen");
    }

    /**
     * Values outside 0..screen count-1 are ignored, so the screen count has to be saved before a
     * default on a new screen.
     */
    public static void setDefaultScreen(int i) {
        if(i >= 0 && i < getScreenCount()) {
            SettingsManager.getInstance().settings.putInt("launcher_default_screen", i);
        }
    }

    /**
     * All four counts must be non-negative or nothing changes. Caches and settings are written
     * inside the lock, then CellSizeCalculator is told. The "dockbar_default_x_count" key receives
     * the workspace column count i.
     */
    public static void saveWorkspaceSize(int i, int j, int k, int l) {
        synchronized(screenCountLock) {
            if(i >= 0 && j >= 0 && k >= 0 && l >= 0) {
                workspaceXCount = i;
                workspaceYCount = j;
                dockbarXCount = k;
                dockbarYCount = l;
                SettingsManager.getInstance().settings.putInt("workspace_x_count", i);
                SettingsManager.getInstance().settings.putInt("workspace_y_count", j);
                SettingsManager.getInstance().settings.putInt("dockbar_x_count", k);
                SettingsManager.getInstance().settings.putInt("dockbar_y_count", l);
                SettingsManager.getInstance().settings.putInt("dockbar_default_x_count", i);
                CellSizeCalculator.getInstance().onGridSizeChanged();
            }
        }
    }

    /**
     * Loads the value from settings on first use, default 4, and keeps it until saveWorkspaceSize
     * replaces it.
     */
    public static int getWorkspaceXCount() {
        synchronized(screenCountLock) {
            if(workspaceXCount < 0) {
                workspaceXCount = SettingsManager.getInstance().settings.getInt("workspace_x_count", 4);
            }
        }
        return workspaceXCount;
    }

    public static int getWorkspaceYCount() {
        synchronized(screenCountLock) {
            if(workspaceYCount < 0) {
                workspaceYCount = SettingsManager.getInstance().settings.getInt("workspace_y_count", 4);
            }
        }
        return workspaceYCount;
    }

    public static int getDockbarXCount() {
        synchronized(screenCountLock) {
            if(dockbarXCount < 0) {
                dockbarXCount = SettingsManager.getInstance().settings.getInt("dockbar_x_count", 4);
            }
        }
        return dockbarXCount;
    }

    /**
     * Same lazy load as the other counts, but the default is one row.
     */
    public static int getDockbarYCount() {
        synchronized(screenCountLock) {
            if(dockbarYCount < 0) {
                dockbarYCount = SettingsManager.getInstance().settings.getInt("dockbar_y_count", 1);
            }
        }
        return dockbarYCount;
    }

    /**
     * Packs four values into one int, eight bits each: l in bits 24-31, i in 16-23, j in 8-15 and
     * k in 0-7. Example: l=1, i=2, j=3, k=4 gives 0x01020304. A value of 256 keeps only its low
     * byte, so it packs as 0.
     */
    public static int packKey(long l, int i, int j, int k, int l1, int i2) {
        return ((int)l & 255) << 24 | (i & 255) << 16 | (j & 255) << 8 | k & 255;
    }

    /**
     * Returns the non-null source of each wrapper in list order. Wrappers without one are skipped,
     * so the result can be shorter than the input.
     */
    public static List extractItems(List list) {
        List list1 = new ArrayList();
        Iterator iterator = list.iterator();
        do {
            if(!iterator.hasNext())
                break;
            ItemWrapper itemwrapper = (ItemWrapper)iterator.next();
            if(itemwrapper.source != null) {
                list1.add(itemwrapper.source);
            }
        } while(true);
        return list1;
    }

    /**
     * Scans workspaceItems first and keeps the last AppItem with the id, since the loop does not
     * stop on a match. Only if none is found does it ask the model for the item, take its
     * container as a folder id and return the first folder entry with that id; every entry of that
     * folder is cast to AppItem. Returns null when neither step finds it.
     */
    public final AppItem findShortcutById(long l) {
        AppItem appitem = null;
        if(workspaceItems != null && !workspaceItems.isEmpty()) {
            Iterator iterator = workspaceItems.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                ItemInfo iteminfo = (ItemInfo)iterator.next();
                if(iteminfo.id == l && (iteminfo instanceof AppItem)) {
                    appitem = (AppItem)iteminfo;
                }
            } while(true);
        }
        if(appitem == null) {
            ItemInfo iteminfo1 = model.findItem(l);
            if(iteminfo1 != null) {
                ItemModelList itemmodellist = (ItemModelList)folderMap.get(Long.valueOf(iteminfo1.container));
                if(itemmodellist != null && itemmodellist.items != null) {
                    Iterator iterator1 = itemmodellist.items.iterator();
                    do {
                        if(!iterator1.hasNext())
                            break;
                        AppItem appitem1 = (AppItem)iterator1.next();
                        if(appitem1.id == l) {
                            return appitem1;
                        }
                    } while(true);
                }
            }
        }
        return appitem;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int i = 0;
        String s = intent.getAction();
        // Until the first load finishes, only wallpaper changes are handled; all other actions are
        // dropped, not queued.
        if(!SettingsManager.getInstance().settings.getBoolean("first_load_finished")
                && !"android.intent.action.WALLPAPER_CHANGED".equals(s)) {
            return;
        }
        // This is checked before any action, so wallpaper changes are also dropped while a
        // classification started by setClassifyCallback is running.
        if(needsReload) {
            workspaceChangePending = true;
        } else
        if("android.intent.action.USER_PRESENT".equals(s)) {
            notifyListeners(0x10000000, null);
        } else
        if("android.intent.action.PACKAGE_CHANGED".equals(s) || "android.intent.action.PACKAGE_REMOVED".equals(s) || "android.intent.action.PACKAGE_ADDED".equals(s) || "android.intent.action.PACKAGE_DATA_CLEARED".equals(s)) {
            // The package name is the part of the data URI after its scheme; for example,
            // "package:com.example.app" gives "com.example.app". An empty name stops here.
            String s1 = intent.getData().getSchemeSpecificPart();
            boolean flag = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
            if(TextUtils.isEmpty(s1)) {
                return;
            }
            // A component change in the launcher's own package re-enables each listed component
            // that is disabled.
            if("android.intent.action.PACKAGE_CHANGED".equals(s) && LauncherConstants.LAUNCHER_PACKAGE.equals(s1)) {
                handleComponentChanged(intent);
            }
            // A zero flag means no task and no listener update. PACKAGE_CHANGED gives zero, and so
            // does a removal that is part of a replace.
            int eventFlag = getPackageEventFlag(s, flag);
            if(eventFlag != 0) {
                postToWorker(new PackageUpdateTask(this, eventFlag, new String[] {
                    s1
                }, getLauncherCallbacks()));
                notifyListeners(eventFlag, s1);
            }
        } else
        if("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(s)) {
            String as3[] = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            // Unlike single-package events, the external-storage and media-mounted branches post a
            // task but leave listeners untouched; media mounted passes no package list.
            postToWorker(new PackageUpdateTask(this, 65536, as3, getLauncherCallbacks()));
        } else
        if("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(s)) {
            String as2[] = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            postToWorker(new PackageUpdateTask(this, 4096, as2, getLauncherCallbacks()));
        } else
        if("android.intent.action.MEDIA_MOUNTED".equals(s)) {
            postToWorker(new PackageUpdateTask(this, 0x100000, null, getLauncherCallbacks()));
        } else
        if("android.intent.action.LOCALE_CHANGED".equals(s)) {
            // Marks the locale as changed, clears the version-update flag and stores the new
            // locale string before starting a relayout with localeChanged set.
            SettingsManager.getInstance().settings.putBoolean("has_change_locale", true);
            SettingsManager.getInstance().prefs.putBoolean("version_update_push", false);
            Locale locale = LauncherApp.getInstance().getResources().getConfiguration().locale;
            SettingsManager.getInstance().settings.putString("key_last_system_locale", locale.toString());
            reloadLayout(false, false, true);
        } else
        if("android.intent.action.TIMEZONE_CHANGED".equals(s)) {
            reload(false);
        } else
        if("com.android.launcher.action.INSTALL_SHORTCUT".equals(s)) {
            // Shortcut requests sent by the launcher itself are ignored. A push source key sends
            // the intent to IntentInstallTask. Otherwise handleWebShortcut decides, and only when
            // it returns false is a normal InstallShortcutTask posted.
            String s2 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_SOURCE_KEY");
            if(!intent.getBooleanExtra("EXTRA_SHORTCUT_IS_FROM_LAUNCHER", false)) {
                if(!TextUtils.isEmpty(s2)) {
                    installShortcut(intent);
                } else
                if(handleWebShortcut(intent)) {
                    // The new-shortcut guide is shown only while the filter holds shortcuts, the
                    // launcher has been stopped long enough and this app is not the default home
                    // app.
                    if(ShortcutFilterManager.getInstance().getShortcutCount() > 0 && LauncherProcessHelper.isLauncherStoppedLongEnough() && !ResolverHelper.isDefaultLauncher(appContext, null)) {
                        ShortcutGuide.notifyNewShortcut(appContext);
                        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1023");
                    }
                } else {
                    handleIntent(intent);
                }
            }
        } else
        if("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT".equals(s)) {
            updateShortcutTips(intent.getStringExtra("webappId"), intent.getStringExtra("info_tips"));
        } else
        if("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(s)) {
            // Only the inner shortcut intent is passed on; a request without one is ignored.
            Intent intent1 = (Intent)intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if(intent1 != null) {
                handleUninstallShortcut(intent1);
            }
        } else
        if(ThemeConstants.ACTION_THEME_CHANGED.equals(s)) {
            // The theme id and test flag are stored before reload(true), which passes true as
            // fromPreferences to startClassify.
            appliedThemeId = intent.getIntExtra("apply_theme_id", ThemeConstants.DEFAULT_THEME_ID);
            testThemeFlag = intent.getIntExtra("test_theme", 0);
            reload(true);
        } else
        if("android.intent.action.WALLPAPER_CHANGED".equals(s)) {
            System.nanoTime();
            (new WallpaperCheckTask(this)).executeOnThreadPool(new Void[0]);
            System.nanoTime();
            LauncherCallbacks launchercallback2 = getLauncherCallbacks();
            if(launchercallback2 != null) {
                launchercallback2.onWallpaperChanged();
            }
        } else
        if("android.intent.action.CONFIGURATION_CHANGED".equals(s)) {
            System.nanoTime();
            WallpaperChangeManager.getInstance().onConfigurationChanged();
            System.nanoTime();
        } else
        if(LauncherConstants.ACTION_REFRESH.equals(s)) {
            getLauncherCallbacks();
        } else
        if("com.tencent.mm.ext.ACTION_EXT_NOTIFY".equals(s)) {
            String s5 = intent.getStringExtra("EXTRA_EXT_NOTIFY_TYPE");
            if("NEW_UNREAD".equals(s5)) {
                // A new-unread notice schedules the classify task after 1000 ms when
                // consumeNeedNotify returns true, and at once otherwise.
                scheduleClassify(WeChatCoopHelper.consumeNeedNotify(appContext) ? 1000L : 0L);
            }
        } else
        if("com.tencent.qlauncher.action.ACTION_PUSH_FASTLINK_MSG".equals(s)) {
            intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_ACTION");
            intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_MESSAGE");
        } else
        if("com.tencent.qlauncher.external.APP_NOTIFY_ACTION".equals(s)) {
            // A non-null package always posts a label task; a non-empty "INTENT" string adds a
            // second task for the external app.
            String s6 = intent.getStringExtra("PACKAGE");
            String s7 = intent.getStringExtra("CLASS");
            notifyAppNotify(s6, s7);
            String s8 = intent.getStringExtra("INTENT");
            if(!TextUtils.isEmpty(s8)) {
                notifyExternalApp(s6, s8);
            }
        } else
        if("com.tencent.qlauncher.action.UPDATE_FASTLINK_REDPOINT".equals(s)) {
            String s9 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_FASTLINK_REDPOINT_URI");
            String s10 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_FASTLINK_REDPOINT_COUNT");
            // The red-point count travels as the second argument of unbindPackage.
            unbindPackage(s9, s10);
        } else
        {
            // Every PushEvents entry whose action matches is handled, so two entries with the same
            // action post two tasks.
            for(; i < PushEvents.events.length; i++)
            {
                if(s.equals(PushEvents.events[i].action)) {
                    handleThirdPartyEvent(PushEvents.events[i]);
                }
            }
        }
    }

    /**
     * Maps a package action to its update flag. ADDED gives 1, or 16 like REPLACED when it is part
     * of a replace. REMOVED gives 256, or 0 when replacing. DATA_CLEARED gives 0x1000000, and
     * anything else, CHANGED included, gives 0.
     */
    private static int getPackageEventFlag(String action, boolean replacing) {
        if("android.intent.action.PACKAGE_CHANGED".equals(action)) {
            return 0;
        }
        if("android.intent.action.PACKAGE_REPLACED".equals(action)) {
            return 16;
        }
        if("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            return !replacing ? 256 : 0;
        }
        if("android.intent.action.PACKAGE_ADDED".equals(action)) {
            return !replacing ? 1 : 16;
        } else {
            if("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
                return 0x1000000;
            }
        }
        return 0;
    }

    /**
     * Returns null for an id not registered as a folder.
     */
    public final ItemModelList getFolderById(long l) {
        return (ItemModelList)folderMap.get(Long.valueOf(l));
    }

    /**
     * The reference is swapped under listenerLock. Tasks receive the value current when they were
     * posted, and some code compares it with the current one to drop results meant for a replaced
     * launcher.
     */
    public final void setLauncherCallbacks(LauncherCallbacks launchercallbacks) {
        synchronized(listenerLock) {
            launcherCallbacks = launchercallbacks;
        }
    }

    public final void setWifiCountManager(WifiCountManager manager) {
        wifiCountManager = manager;
    }

    public final LauncherCallbacks getLauncherCallbacks() {
        LauncherCallbacks launchercallback2;
        synchronized(listenerLock) {
            launchercallback2 = launcherCallbacks;
        }
        return launchercallback2;
    }

    public final void notifyItemsChanged(List list) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        if(launchercallback2 != null) {
            launchercallback2.onItemsUpdated(list);
        }
    }

    /**
     * Out-of-range values fall back to the default screen. Example: with 5 screens, both 5 and -1
     * store getDefaultScreen().
     */
    public final void setCurrentScreen(int screen) {
        currentScreen = (screen < 0 || screen >= getScreenCount()) ? getDefaultScreen() : screen;
    }

    /**
     * Checked again on read because the screen count may have shrunk since the value was stored.
     */
    public final int getCurrentScreen() {
        if(currentScreen < 0 || currentScreen >= getScreenCount()) {
            currentScreen = getDefaultScreen();
        }
        return currentScreen;
    }

    /**
     * When posted from the worker thread itself, a task runs at once inside the current one
     * instead of waiting behind queued tasks. Null is ignored.
     */
    public static void postToWorker(Runnable r) {
        if(r != null) {
            if(workerThread.getThreadId() == android.os.Process.myTid()) {
                r.run();
            } else {
                workerHandler.post(r);
            }
        }
    }

    /**
     * Runs inline only on the worker thread with no delay; otherwise the handler queues it after
     * the delay in milliseconds.
     */
    private static void postToWorkerDelayed(Runnable r, long delay) {
        if(workerThread.getThreadId() == android.os.Process.myTid() && delay <= 0) {
            r.run();
        } else {
            workerHandler.postDelayed(r, delay);
        }
    }

    /**
     * Only removes tasks still queued; a task already running is not stopped.
     */
    public static void removeFromWorker(Runnable r) {
        if(r != null) {
            workerHandler.removeCallbacks(r);
        }
    }

    void handleIntent(Intent intent) {
        postToWorker(new InstallShortcutTask(this, intent, getLauncherCallbacks()));
    }

    /**
     * Returns true only when callbacks exist, fullLoadPending is true and no refreshTask is set.
     * The check and the assignment share classifyLock, so two callers cannot both start one.
     */
    public final boolean tryStartRefresh(boolean flag) {
        boolean started = false;
        LauncherCallbacks callbacks = getLauncherCallbacks();
        if(callbacks != null) {
            synchronized(classifyLock) {
                if(fullLoadPending && refreshTask == null) {
                    refreshTask = new LoadItemsTask(this, callbacks, flag);
                    postToWorker(refreshTask);
                    started = true;
                }
            }
        }
        return started;
    }

    public final void reloadAll() {
        postToWorker(new ReloadAllTask(this));
    }

    /**
     * When flag1 is set and the legacy upgrade runs, that upgrade's classifyAll takes the place of
     * the reload. Otherwise a stored locale string that differs from the current one sets
     * "has_change_locale". That stored setting, not only this call's comparison, is passed on, so
     * a flag left by an earlier locale broadcast still applies.
     */
    public final void reloadWorkspace(boolean flag1, boolean flag2) {
        if(!flag1 || !upgradeLegacyLayout()) {
            Locale locale = LauncherApp.getInstance().getResources().getConfiguration().locale;
            if(!SettingsManager.getInstance().settings.getString("key_last_system_locale", "").equals(locale.toString())) {
                SettingsManager.getInstance().settings.putBoolean("has_change_locale", true);
                SettingsManager.getInstance().settings.putString("key_last_system_locale", locale.toString());
            }
            startClassify(flag2, false, flag1, 0, 0, null, SettingsManager.getInstance().settings.getBoolean("has_change_locale"));
        }
    }

    /**
     * Runs only when the stored manager version is below 24. It recomputes the grid, sets classify
     * type 7, starts a full classification, then migrates settings; it returns whether it ran.
     */
    private boolean upgradeLegacyLayout() {
        if(SettingsManager.getInstance().prefs.getInt("launcher_manager_version") < 24) {
            computeGrid();
            SettingsManager.getInstance().settings.putInt("classify_type", 7);
            classifyAll();
            SettingsManager.getInstance().settings.putBoolean("key_auto_classify_new_app", true);
            SettingsManager.getInstance().prefs.putInt("is_new_launcher_first_show_toast", 1);
            SettingsMigration.migrate();
            return true;
        } else {
            return false;
        }
    }

    public final void reloadWorkspaceDefault() {
        reload(false);
    }

    public final void reload(boolean flag) {
        reloadWithOptions(flag, false);
    }

    /**
     * flag becomes fromPreferences and flag1 becomes refreshOnly; no locale change is signalled.
     */
    public final void reloadWithOptions(boolean flag, boolean flag1) {
        startClassify(flag, flag1, false, 0, 0, null, false);
    }

    /**
     * Starts a classification with localeChanged true and every other option false.
     */
    private void reloadLayout(boolean flag, boolean flag1, boolean flag2) {
        startClassify(false, false, false, 0, 0, null, true);
    }

    /**
     * Does nothing while a classify manager exists or no callbacks are set. Unless refreshOnly is
     * set, a ResetIfCurrentTask is posted to the main thread before the new worker task.
     */
    private void startClassify(boolean fromPreferences, boolean refreshOnly, boolean executeOnly,
            int screenCountParam, int selectedApps, List ignoredItems, boolean localeChanged) {
        LauncherCallbacks callbacks = getLauncherCallbacks();
        if(ClassifyManagerHolder.getInstance().hasManager() || callbacks == null) {
            return;
        }
        if(!refreshOnly) {
            mainHandler.post(new ResetIfCurrentTask(this, callbacks));
        }
        boolean wasExecuting = false;
        // A true "executing_classify" flag is consumed once: it is reset to false and passed on as
        // wasExecuting.
        if(SettingsManager.getInstance().settings.getBoolean("executing_classify")) {
            SettingsManager.getInstance().settings.putBoolean("executing_classify", false);
            wasExecuting = true;
        }
        // Cancelling the old task and posting the new one under classifyLock keeps at most one
        // WorkspaceLoadTask current.
        synchronized(classifyLock) {
            if(classifyTask != null) {
                classifyTask.cancel();
            }
            classifyTask = new WorkspaceLoadTask(this, wasExecuting, fromPreferences, executeOnly,
                    0, 0, null, localeChanged, callbacks);
            postToWorker(classifyTask);
        }
    }

    /**
     * The main-thread clear is posted before the worker task; without callbacks nothing happens.
     */
    private void initLayout(InitLayoutManager initlayoutmanager) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        if(launchercallback2 != null) {
            mainHandler.post(new ClearIfCurrentTask(this, launchercallback2));
            postToWorker(new InitLayoutTask(this, launchercallback2, initlayoutmanager));
        }
    }

    /**
     * Same guard as startClassify. The ClassifyStartTask receives needsReload as it is now, which
     * is why setClassifyCallback sets it first.
     */
    public final void classifyAll() {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        if(ClassifyManagerHolder.getInstance().hasManager() || launchercallback2 == null) {
            return;
        } else {
            mainHandler.post(new ShowIfCurrentTask(this, launchercallback2));
            postToWorker(new ClassifyStartTask(this, launchercallback2, needsReload));
            return;
        }
    }

    public final void clearNeedsReload(boolean flag) {
        needsReload = false;
    }

    /**
     * needsReload must be true before classifyAll, both for the task it posts and so that
     * onReceive defers broadcasts meanwhile.
     */
    public final void setClassifyCallback(ClassifyCallback classifycallback) {
        needsReload = true;
        classifyCallback = classifycallback;
        classifyAll();
    }

    /**
     * A custom initial layout is applied as it is. Otherwise the grid is computed from the display
     * and a full classification of type 7 builds the layout.
     */
    public final void initWorkspaceLayout() {
        InitLayoutManager initlayoutmanager = new InitLayoutManager(appContext);
        if(initlayoutmanager.hasCustomLayout()) {
            initLayout(initlayoutmanager);
        } else {
            computeGrid();
            SettingsManager.getInstance().settings.putInt("classify_type", 7);
            classifyAll();
        }
    }

    /**
     * ScreenLayoutTask is posted even without callbacks; it then gets null, and no main-thread
     * refresh is posted.
     */
    public final void relayout(int i, int j, int k, int l) {
        LauncherCallbacks callbacks = getLauncherCallbacks();
        if(callbacks != null) {
            mainHandler.post(new RefreshIfCurrentTask(this, callbacks));
        }
        postToWorker(new ScreenLayoutTask(this, callbacks, i, j, k, l));
    }

    public final void updatePackageItems(String packages[], String component) {
        postToWorker(new ItemLoadWithKeyTask(this, packages, component, getLauncherCallbacks()));
    }

    public final void removeItems(List itemIds) {
        postToWorker(new ItemLinkMatchTask(this, getLauncherCallbacks(), itemIds));
    }

    /**
     * Copies innerTitle from each given folder to the folder with the same id in folderMap.
     * Unknown ids are skipped, and an empty list does nothing.
     */
    public final void updateFolderIds(List list) {
        if(!list.isEmpty()) {
            ItemModelList itemModelList;
            Iterator iterator;
            iterator = list.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                itemModelList = (ItemModelList)iterator.next();
                ItemModelList folder = (ItemModelList)folderMap.get(itemModelList.id);
                if(folder != null) {
                    folder.innerTitle = itemModelList.innerTitle;
                }
            } while(true);
        }
    }

    /**
     * Builds an AppItem from a shortcut-install intent, returning null unless the intent has both
     * a target intent and a name. Nothing is stored; the caller decides where the item goes.
     */
    public final AppItem createShortcutFromIntent(Intent intent) {
        Context context = appContext;
        Intent intent2 = (Intent)intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String s = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        Parcelable obj1 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
        String s1 = intent.getStringExtra("webappId");
        intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_CONTAINER");
        String s3 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_UNIQUE_ID");
        String s4 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_OWNER_ID");
        String s5 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_SOURCE_KEY");
        String s6 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_MESSAGE");
        int j = intent.getIntExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_TYPE", 0);
        AppItem appitem;
        if(intent2 != null && !TextUtils.isEmpty(s)) {
            // A target without an action gets VIEW, and a class name starting with '.' is made
            // full and written back. Example: package "com.example" and ".Main" become
            // "com.example.Main".
            if(intent2.getAction() == null)
                intent2.setAction("android.intent.action.VIEW");
            ComponentName componentname = intent2.getComponent();
            String s8 = "";
            String s9 = "";
            if(componentname != null) {
                s8 = componentname.getPackageName();
                s9 = componentname.getClassName();
                if(!TextUtils.isEmpty(s9) && s9.charAt(0) == '.') {
                    s9 = s8 + s9;
                    intent2.setClassName(s8, s9);
                }
            }
            // The package comes from the component when there is one, else from the target
            // intent's own package, which may be null.
            String s10 = !TextUtils.isEmpty(s8) ? s8 : intent2.getPackage();
            Bitmap bitmap;
            // A bitmap extra wins over an icon resource. The launcher's own default app icon, or
            // any failure while loading, leaves bitmap null, and the item then gets iconState 0
            // instead of an icon.
            if(obj1 != null && obj1 instanceof Bitmap) {
                bitmap = (Bitmap)obj1;
            } else {
                Parcelable iconResource = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if(iconResource != null && iconResource instanceof Intent.ShortcutIconResource) {
                    try {
                        Intent.ShortcutIconResource shortcuticonresource = (Intent.ShortcutIconResource)iconResource;
                        Resources resources = PackageUtil.getResources(appContext, shortcuticonresource.packageName);
                        int i = resources.getIdentifier(shortcuticonresource.resourceName, null, null);
                        if(context.getApplicationInfo().packageName.equals(shortcuticonresource.packageName) && i == R.drawable.launcher_theme_ic_app_default) {
                            bitmap = null;
                        } else {
                            bitmap = BitmapLoader.getInstance().loadBitmap(resources, i);
                        }
                    } catch(Exception exception) {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
            }
            appitem = new AppItem();
            appitem.title = s;
            appitem.intent = intent2;
            appitem.packageName = s10;
            appitem.className = s9;
            appitem.itemType = 1;
            appitem.webAppId = s1;
            appitem.uri = intent2.getDataString();
            appitem.uniqueId = s3;
            appitem.ownerId = s4;
            appitem.sourceKey = s5;
            appitem.message = s6;
            appitem.pushItemType = j;
            if(bitmap != null) {
                appitem.setIcon(bitmap);
            } else {
                appitem.iconState = 0;
            }
        } else {
            appitem = null;
        }
        return appitem;
    }

    /**
     * Runs on the caller's thread. The icon is reloaded through the theme icon manager and the
     * item's own bitmap is freed. An item inside a folder is wrapped with that folder, and the
     * update is sent only if the callbacks did not change meanwhile.
     */
    public final void refreshFlashlightItem() {
        AppItem appitem = findShortcutByUrl("qlauncher://launcher_app_flashlight");
        if(appitem != null) {
            LauncherCallbacks launchercallback2 = getLauncherCallbacks();
            iconManager.loadIcon(appitem, true);
            BitmapRecycler.recycle(appitem.iconBitmap);
            appitem.iconBitmap = null;
            ArrayList arraylist = new ArrayList();
            if(appitem.isInContainer()) {
                ItemModelList itemmodellist = (ItemModelList)folderMap.get(Long.valueOf(appitem.container));
                arraylist.add(new ItemWrapper(appitem, null, itemmodellist));
            } else {
                arraylist.add(new ItemWrapper(appitem, null, null));
            }
            if(launchercallback2 != null && launchercallback2 == getLauncherCallbacks()) {
                launchercallback2.onItemsUpdated(arraylist);
            }
        }
    }

    public final void refreshCacheIcons() {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new RefreshCacheIconsTask(this, launchercallback2));
    }

    public final void bindPackage(String s, String s1) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new ThirdPartyItemLoadTask(this, s));
    }

    public final void unbindPackage(String s, String s1) {
        postToWorker(new ThirdPartyItemLoadWithKeyTask(this, s, s1));
    }

    /**
     * The message is set at once on the calling thread; only saving it runs on the worker. A null
     * item is ignored.
     */
    public final void setItemMessage(AppItem appitem, String s) {
        if(appitem != null) {
            LauncherCallbacks launchercallback2 = getLauncherCallbacks();
            appitem.message = s;
            postToWorker(new ItemUpdateTask(this, appitem));
        }
    }

    public final void updateItem(AppItem appitem) {
        postToWorker(new ItemTask(this, getLauncherCallbacks(), appitem));
    }

    private void installShortcut(Intent intent) {
        postToWorker(new IntentInstallTask(this, getLauncherCallbacks(), intent));
    }

    public final void updateItemValues(ContentValues contentvalues[]) {
        postToWorker(new ThirdPartyInstallTask(this, getLauncherCallbacks(), contentvalues));
    }

    public final void classifyNow() {
        scheduleClassify(0L);
    }

    /**
     * The ClassifyTask covers one fixed package name. Called from the worker with no delay, it
     * runs inline.
     */
    private void scheduleClassify(long delay) {
        LauncherCallbacks callbacks = getLauncherCallbacks();
        postToWorkerDelayed(new ClassifyTask(this, new String[] {"com.tencent.mm"}, null, callbacks), delay);
    }

    public final void reloadPackage(String pkgTag) {
        postToWorker(new SetItemTitleTask(this, pkgTag));
    }

    public final void unloadPackage(String pkgTag) {
        postToWorker(new DeleteItemTask(this, pkgTag));
    }

    public final void handleThirdPartyEvent(PushEvent pushevent) {
        postToWorker(new ApplyPushStatusTask(this, pushevent));
    }

    private void notifyAppNotify(String s, String s1) {
        if(s != null) {
            postToWorker(new FindAndApplyLabelTask(this, s1, s));
        }
    }

    public final void syncPushMessages() {
        refreshPushMessages();
    }

    /**
     * Entries are handled under pushLock and marked selected, so a later sync skips them; each
     * gets a label task and a push update. Every ThirdPartyApps package and class pair then gets a
     * label task on each call, whatever the entries' state.
     */
    private void refreshPushMessages() {
        synchronized(pushLock) {
            for(Iterator iterator = pushItems.iterator(); iterator.hasNext();) {
                LabelledFlag labelledflag = (LabelledFlag)iterator.next();
                if(!labelledflag.selected) {
                    notifyAppNotify(labelledflag.label, null);
                    updateShortcutPush(labelledflag.label);
                    labelledflag.selected = true;
                }
            }
        }
        for(int i = 0; i < ThirdPartyApps.entries.length; i++) {
            notifyAppNotify(ThirdPartyApps.entries[i][0], ThirdPartyApps.entries[i][1]);
        }
    }

    public final void deleteItem(AppItem appitem) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new RemoveItemTask(this, appitem, launchercallback2));
    }

    public final void loadWidgets() {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new LoadAllItemsTask(this, launchercallback2));
    }

    private void handleUninstallShortcut(Intent intent) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new ResolveIntentTask(this, intent, launchercallback2));
    }

    public final void addFolder(ItemModelList itemmodellist) {
        postToWorker(new NotifyIntentResolvedTask(this, itemmodellist));
    }

    public final void moveItemsToFolder(ItemModelList itemmodellist, List list) {
        postToWorker(new MoveItemsToFolderTask(this, list, itemmodellist));
    }

    /**
     * Inserts into the model first, then mirrors the item in memory, adding items outside a
     * container to workspaceItems. Types 1, 2, 3, 7 and 10 are AppItems: their icon is loaded
     * through the theme icon manager, then their own bitmap is freed. Types 4 and 9 are folders,
     * registered in folderMap and passed to the OptManagerHelper's deleteAsync. Other types get
     * only the insert.
     */
    public final void addItem(ItemInfo iteminfo) {
        model.insert(iteminfo);
        if(!iteminfo.isInContainer()) {
            workspaceItems.add(iteminfo);
        }
        switch(iteminfo.itemType) {
        case 1:
        case 2:
        case 3:
        case 7:
        case 10:
            AppItem appitem = (AppItem)iteminfo;
            iconManager.loadIcon(appitem);
            BitmapRecycler.recycle(appitem.iconBitmap);
            appitem.iconBitmap = null;
            return;

        case 4:
        case 9:
            folderMap.put(Long.valueOf(iteminfo.id), (ItemModelList)iteminfo);
            LauncherApp.getInstance().getOptManagerHelper().deleteAsync((ItemModelList)iteminfo);
            return;

        case 5:
        case 6:
        case 8:
        default:
            return;
        }
    }

    /**
     * Same per-item steps as addItem, but the whole list goes to the model in one insertAll before
     * any item is mirrored.
     */
    public final void addItems(List list) {
        model.insertAll(list);
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
            ItemInfo iteminfo = (ItemInfo)iterator.next();
            if(!iteminfo.isInContainer()) {
                workspaceItems.add(iteminfo);
            }
            switch(iteminfo.itemType) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 10:
                AppItem appitem = (AppItem)iteminfo;
                iconManager.loadIcon(appitem);
                BitmapRecycler.recycle(appitem.iconBitmap);
                appitem.iconBitmap = null;
                break;

            case 4:
            case 9:
                folderMap.put(Long.valueOf(iteminfo.id), (ItemModelList)iteminfo);
                LauncherApp.getInstance().getOptManagerHelper().deleteAsync((ItemModelList)iteminfo);
                break;

            case 5:
            case 6:
            case 8:
            default:
                break;
            }
        }
    }

    public final void removeItemFromDb(ItemInfo iteminfo) {
        postToWorker(new DeleteItemsTask(this, iteminfo));
    }

    public final void removeItemsFromDb(List list) {
        postToWorker(new DeleteItemListTask(this, list));
    }

    public final void updateItemAsync(ItemInfo iteminfo) {
        postToWorker(new ToggleItemSelectionTask(this, iteminfo));
    }

    /**
     * Counts only a move out of the hotseat (-101) to another container; a move within the hotseat
     * or from elsewhere is not counted.
     */
    private static void reportLeaveHotseat(long from, long to) {
        if(isHotseatContainer(from) && !isHotseatContainer(to)) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_99");
        }
    }

    /**
     * The mirror case: counted only when an item enters the hotseat from another container.
     */
    private static void reportEnterHotseat(long from, long to) {
        if(isHotseatContainer(to) && !isHotseatContainer(from)) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_98");
        }
    }

    /**
     * Counts a move from the desktop (-100) into a positive container id, which is a folder. An
     * operation item also has its move reported with its OperateItem when one is found.
     */
    private void reportDesktopToFolder(long from, long to, ItemInfo iteminfo) {
        if(isDesktopContainer(from) && isValidId(to)) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_92");
            if(iteminfo instanceof AppItem) {
                AppItem appitem = (AppItem)iteminfo;
                if(appitem.isOpt) {
                    OperateItem operateItem = appitem.getOperateItem(appContext);
                    if(operateItem != null) {
                        OptStatUtil.onShortcutMoved(operateItem);
                    }
                }
            }
        }
    }

    /**
     * Container ids used here are -101 for the hotseat, -100 for the desktop and positive values
     * for folders.
     */
    static boolean isHotseatContainer(long container) {
        return container == -101L;
    }

    private static boolean isDesktopContainer(long container) {
        return container == -100L;
    }

    private static boolean isValidId(long id) {
        return id > 0L;
    }

    final void computeGrid() {
        computeGrid(false);
    }

    /**
     * Derives the grid from the display. Rows come from the usable height divided by the minimum
     * cell height. Example: a 1920 long side minus a 60 status bar, a 120 search bar, 60 of
     * padding and a 200 bar leaves 1480. With cells of 300 the ratio is 4.93, at least 4.3, so the
     * grid is resizable, and integer 1480/300 = 4 gives 4 rows.
     */
    private void computeGrid(boolean important) {
        boolean resizable = false;
        Resources resources = appContext.getResources();
        int width = DisplayInfo.getInstance(appContext).getWidth();
        int height = DisplayInfo.getInstance(appContext).getHeight();
        int statusBarHeight = DisplayInfo.getInstance(appContext).getStatusBarHeight();
        Math.min(width, height);
        // The longer side serves as the height whatever the orientation, so the same device gets
        // the same grid in portrait and landscape.
        int availH = Math.max(width, height) - statusBarHeight;
        resources.getDimensionPixelSize(R.dimen.hotseat_min_cell_width);
        int padTop = resources.getDimensionPixelSize(R.dimen.workspace_padding_top);
        int padBottom = resources.getDimensionPixelSize(R.dimen.workspace_padding_bottom);
        int barHeight = resources.getDimensionPixelSize(R.dimen.hotseat_bar_height);
        // The search bar's margin and height are taken off only while the searchbar setting is
        // true, which is its default.
        if(SettingsManager.getInstance().settings.getBoolean("key_searchbar_visible", true)) {
            availH -= resources.getDimensionPixelSize(R.dimen.search_bar_margin_top) + resources.getDimensionPixelSize(R.dimen.search_bar_height);
        }
        availH -= padTop;
        availH -= padBottom;
        availH -= barHeight;
        int cellH = resources.getDimensionPixelSize(R.dimen.workspace_min_cell_height);
        float rawRows = (float)availH / cellH;
        // 4.3 is compared with the fractional ratio; the saved flag also decides the dockbar width
        // below.
        if(rawRows >= 4.3) {
            resizable = true;
        }
        SettingsManager.getInstance().settings.putBoolean("workspace_support_resize", resizable);
        int rows;
        if(resizable) {
            // A resizable grid gets 5 rows when the integer ratio reaches 5, so 1600/300 = 5 gives
            // 5. A non-resizable grid gets 4 rows above a ratio of 3.3, so 1200/300 = 4.0 gives 4
            // and 900/300 = 3.0 gives 3.
            rows = (availH / cellH >= 5) ? 5 : 4;
        } else {
            rows = (rawRows > 3.3) ? 4 : 3;
        }
        double screenInches = DisplayInfo.getInstance(appContext).getScreenInches();
        int extraColumn;
        // Five columns need more than 4 rows, a screen of at least 6 inches and a display width of
        // at least 1080 pixels; every other case gets 4.
        if(rows > 4 && screenInches >= 6.0 && width >= 1080.0F) {
            extraColumn = 5;
        } else {
            extraColumn = 4;
        }
        // The dockbar is one row in both cases, with 5 cells when resizable and 4 otherwise.
        if(resizable) {
            saveWorkspaceSize(extraColumn, rows, 5, 1);
        } else {
            saveWorkspaceSize(extraColumn, rows, 4, 1);
        }
    }

    final void recalcGridSize() {
        postToWorker(new LauncherTaskLoadWidgets(this, getLauncherCallbacks()));
    }

    public final void placeItemOnDesktop(ItemInfo iteminfo, long l1, int i, int j, int k) {
        // The item lands on the desktop at the given screen and cell and becomes eligible for
        // classification again before the worker saves it.
        iteminfo.container = -100L;
        iteminfo.screen = i;
        iteminfo.cellX = j;
        iteminfo.cellY = k;
        iteminfo.excludeClassification = false;
        postToWorker(new UpdateScreenLayoutTask(this, iteminfo));
    }

    /**
     * The old container is kept before being overwritten so MoveItemTask receives both. An item
     * leaving a folder for a place outside any container, or moving from the hotseat to the
     * desktop, is excluded from later classification. A null item is ignored.
     */
    public final void moveItem(ItemInfo iteminfo, long l1, int i, int j, int k) {
        if(iteminfo == null) {
            return;
        }
        boolean flag = iteminfo.isInContainer();
        boolean flag1 = isHotseatContainer(iteminfo.container);
        long l2 = iteminfo.container;
        iteminfo.container = l1;
        iteminfo.screen = i;
        iteminfo.cellX = j;
        iteminfo.cellY = k;
        if(flag && !iteminfo.isInContainer()) {
            iteminfo.excludeClassification = true;
        }
        if(flag1 && iteminfo.container == -100L) {
            iteminfo.excludeClassification = true;
        }
        postToWorker(new MoveItemTask(this, iteminfo, l2, l1));
    }

    public final void removeItemFromDbAsync(ItemInfo iteminfo) {
        postToWorker(new UnbindItemTask(this, iteminfo));
    }

    /**
     * Cells and spans change at once on the caller's thread; only the save runs on the worker.
     */
    public final void setItemSpan(ItemInfo iteminfo, int i, int j, int k, int l) {
        iteminfo.cellX = i;
        iteminfo.cellY = j;
        iteminfo.spanX = k;
        iteminfo.spanY = l;
        postToWorker(new ItemSpanTask(this, iteminfo));
    }

    public final void setItemSpanOnly(SparseIntArray sparseintarray) {
        postToWorker(new ScreenIndexUpdateTask(this, sparseintarray));
    }

    /**
     * An empty list posts nothing.
     */
    public final void saveItemPositions(List list) {
        if(!list.isEmpty()) {
            postToWorker(new SaveItemPositionsTask(this, list));
        }
    }

    public final void saveItemSpans(List list) {
        if(!list.isEmpty()) {
            postToWorker(new SaveItemSpansTask(this, list));
        }
    }

    /**
     * Only type-0 items get tags here. The model looks up a tag by package and title, and an empty
     * result is stored as null.
     */
    final void updateItemTitle(AppItem appitem) {
        if(appitem.itemType == 0) {
            String s = appitem.title != null ? appitem.title.toString() : null;
            String tag = model.findTitle(appitem.packageName, s);
            appitem.tags = TextUtils.isEmpty(tag) ? null : tag;
        }
    }

    /**
     * An empty tag returns null without a search; otherwise the first match in filterItems order
     * wins.
     */
    final AppItem findItemByPkgTag(String pkgTag) {
        AppItem appitem = null;
        if(!TextUtils.isEmpty(pkgTag)) {
            List list = filterItems(new ShortcutTitleFilter(this, pkgTag));
            if(!list.isEmpty()) {
                appitem = (AppItem)list.get(0);
            }
        }
        return appitem;
    }

    final List findItemsByPackage(String packageName) {
        return filterItems(new ShortcutPackageFilter(this, packageName));
    }

    /**
     * The first match wins. Workspace items come before folder entries, and folders are visited in
     * the map's iteration order, which is not defined.
     */
    final AppItem findItemByComponent(String packageName, String className) {
        List list = filterItems(new PackageNameMatchFilter(this, packageName, className));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    public final AppItem findShortcutByUrl(String url) {
        List list = filterItems(new IntentUriFilter(this, url));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    private AppItem findItemByUri(String uri) {
        List list = filterItems(new ExtraMatchFilter(this, uri));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    private AppItem findShortcutByPackage(String packageName) {
        List list = filterItems(new ItemOrAppFilter(this, packageName));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    final AppItem findFirstItem() {
        List list = filterItems(new PackageInstalledFilter(this));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    final AppItem findLastItem() {
        List list = filterItems(new PackageRemovedFilter(this));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    final List getAllItems() {
        return filterItems(new UnlockedShortcutFilter(this));
    }

    final List getDesktopItems() {
        return filterItems(new ShortcutTypeFilter(this));
    }

    final AppItem findItemByPkg(String packageName, String className) {
        List list = filterItems(new ShortcutPairFilter(this, packageName, className));
        return !list.isEmpty() ? (AppItem)list.get(0) : null;
    }

    final List findItemsByUrl(String url) {
        return filterItems(new ItemUrlFilter(this, url));
    }


    /**
     * Applies the handler to workspaceItems and then to each folder's entries, collecting matches
     * in that order.
     */
    private List filterItems(ItemHandler itemhandler) {
        ArrayList arraylist = new ArrayList(4);
        filterItems(itemhandler, workspaceItems, arraylist);
        Map.Entry entry;
        for(Iterator iterator = folderMap.entrySet().iterator(); iterator.hasNext(); filterItems(itemhandler, ((ItemModelList)entry.getValue()).items, arraylist)) {
            entry = (Map.Entry)iterator.next();
        }

        return arraylist;
    }

    /**
     * The handler is asked before each item whether it is still enabled. Once it is not, the scan
     * ends and the matches found so far stay in the result.
     */
    private static void filterItems(ItemHandler itemhandler, List list, List list1) {
        int i = 0;
        while(i < list.size())  {
            ItemInfo ii = (ItemInfo)list.get(i);
            if(itemhandler.isEnabled()) {
                if(itemhandler.handleItem(ii)) {
                    list1.add(ii);
                }
                i++;
            } else {
                return;
            }
        }
    }

    public final void updateShortcutTips(String webAppId, String iconUri) {
        bindPackage(webAppId, iconUri);
    }

    /**
     * Adjusts desktop widgets after a grid change, finding the weather-clock and search widgets by
     * their fixed URIs. When currentY < rowCount, desktop items on rows below the clock move up
     * one; when currentY > rowCount they move down one. In both cases both widgets get columnSpan
     * columns. With equal counts, only a changed column count saves every widget again, widening
     * those two.
     */
    final void relayoutWeatherWidgets(int columnSpan, int currentY, int savedY, int rowCount) {
        List list = model.getWidgetInfos();
        if(currentY < rowCount) {
            if(list != null && !list.isEmpty()) {
                for(int index = 0; index < list.size(); ++index) {
                    ShortcutWidgetInfo widget = (ShortcutWidgetInfo)list.get(index);
                    String uri = widget.uri;
                    if("qlauncher://launcher_widget_weather_clock".equals(uri)) {
                        int spanY = widget.spanY;
                        widget.spanX = columnSpan;
                        model.updateSize(widget);
                        // shift the rows below the widget up by one
                        for(int r = spanY + widget.cellY + 1; r < rowCount; ++r) {
                            List col = model.queryCell(-100L, widget.screen, r);
                            if(col != null && !col.isEmpty()) {
                                for(int k = 0; k < col.size(); ++k) {
                                    ItemInfo item = (ItemInfo)col.get(k);
                                    item.cellY--;
                                    model.update(item);
                                }
                            }
                        }
                        // Skips the search-widget check for this entry.
                        continue;
                    }
                    if("qlauncher://launcher_widget_search".equals(uri)) {
                        widget.spanX = columnSpan;
                        model.updateSize(widget);
                    }
                }
            }
        } else if(currentY > rowCount) {
            if(list != null && !list.isEmpty()) {
                for(int index = 0; index < list.size(); ++index) {
                    ShortcutWidgetInfo widget = (ShortcutWidgetInfo)list.get(index);
                    String uri = widget.uri;
                    if("qlauncher://launcher_widget_weather_clock".equals(uri)) {
                        int spanY = widget.spanY;
                        widget.spanX = columnSpan;
                        model.updateSize(widget);
                        // shift the rows below the widget down by one
                        for(int k = rowCount - 1; k > widget.cellY + spanY - 1; --k) {
                            List col = model.queryCell(-100L, widget.screen, k);
                            if(col != null && !col.isEmpty()) {
                                for(int m = 0; m < col.size(); ++m) {
                                    ItemInfo item = (ItemInfo)col.get(m);
                                    item.cellY++;
                                    model.update(item);
                                }
                            }
                        }
                        continue;
                    }
                    if("qlauncher://launcher_widget_search".equals(uri)) {
                        widget.spanX = columnSpan;
                        model.updateSize(widget);
                    }
                }
            }
        } else if(columnSpan != savedY) {
            // Every widget's size is saved again, including those whose span is untouched.
            for(int index = 0; index < list.size(); ++index) {
                ShortcutWidgetInfo widget = (ShortcutWidgetInfo)list.get(index);
                String uri = widget.uri;
                if("qlauncher://launcher_widget_weather_clock".equals(uri) || "qlauncher://launcher_widget_search".equals(uri)) {
                    widget.spanX = columnSpan;
                }
                model.updateSize(widget);
            }
        }
    }

    /**
     * Takes desktop items out of rows and columns that no longer exist, on every screen, by
     * setting their container to 0 and saving them. Example: rows going from 5 to 4 clear row 4,
     * while columns going from 4 to 5 change nothing.
     */
    final void clearCellsInRange(final int xCount, final int yCount,
                                 final int oldXCount, final int oldYCount) {
        final int screenCount = getScreenCount();
        if (yCount < oldYCount) {
            for (int screen = 0; screen < screenCount; screen++) {
                for (int y = yCount; y < oldYCount; y++) {
                    List list = model.queryCell(-100L, screen, y);
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        ItemInfo iteminfo = (ItemInfo) list.get(i);
                        iteminfo.container = 0L;
                        model.update(iteminfo);
                    }
                }
            }
        }
        if (xCount < oldXCount) {
            for (int screen = 0; screen < screenCount; screen++) {
                for (int x = xCount; x < oldXCount; x++) {
                    List list = model.queryColumn(-100L, screen, x);
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        ItemInfo iteminfo = (ItemInfo) list.get(i);
                        iteminfo.container = 0L;
                        model.update(iteminfo);
                    }
                }
            }
        }
    }

    /**
     * Recomputes each app widget's span for an i-by-j grid from its provider's minimum size,
     * saving only when a span changed. A widget with a nonzero container that no longer fits is
     * moved to container 0. Example: with 4 columns, a widget at cellX 2 with spanX 3 ends at 5,
     * past 4, so it is moved out.
     */
    final void resizeAppWidgets(int i, int j, int k, int l) {
        List list = model.getAppWidgetInfos();
        if(list != null && !list.isEmpty()) {
            for(int i1 = 0; i1 < list.size(); i1++) {
                AppItemInfo appitemninfo = (AppItemInfo)list.get(i1);
                AppWidgetProviderInfo appwidgetproviderinfo = AppWidgetUtils.getWidgetInfo(LauncherApp.getInstance(), appitemninfo.appWidgetId);
                boolean flag = false;
                if(appwidgetproviderinfo != null) {
                    int ai[] = CellLayout.computeSpans(appwidgetproviderinfo.minWidth, appwidgetproviderinfo.minHeight, null, i, j);
                    if(appitemninfo.spanX != ai[0]) {
                        appitemninfo.spanX = ai[0];
                        flag = true;
                    }
                    if(appitemninfo.spanY != ai[1]) {
                        appitemninfo.spanY = ai[1];
                        flag = true;
                    }
                }
                if(flag) {
                    model.updateSize(appitemninfo);
                }
                // The fit test also runs when provider info is missing, using the old spans.
                if(appitemninfo.container != 0L && (appitemninfo.cellY + appitemninfo.spanY > j || appitemninfo.cellX + appitemninfo.spanX > i)) {
                    appitemninfo.container = 0L;
                    model.update(appitemninfo);
                }
            }

        }
    }

    public final void updateItemInfo(int i, boolean flag, String s) {
        LauncherCallbacks launchercallback2 = getLauncherCallbacks();
        postToWorker(new UpdateItemInfoTask(this, launchercallback2, i, flag, s));
    }

    /**
     * Read-and-clear: a true result is returned once for each batch of deferred broadcasts.
     */
    public final boolean consumeThemeChanged() {
        boolean flag = workspaceChangePending;
        workspaceChangePending = false;
        return flag;
    }

    /**
     * Loads the theme on a separate thread and blocks the caller for at most 12000 ms. join
     * returns at the timeout even if loading continues, so ThemeManager's state decides the
     * outcome. If the theme loaded, its id is reported; otherwise the theme is cleared and icons
     * are reloaded. The step log is reset in both cases.
     */
    final void asyncLoadTheme(boolean flag) {
        ThemeReloadThread themereloadthread = new ThemeReloadThread(this, flag);
        themereloadthread.start();
        try {
            themereloadthread.join(12000L);
        } catch(Exception exception) {
            ThemeApplyLog.addStep("\u963b\u585e\u5f53\u524d\u7ebf\u7a0b\u5f02\u5e38");
        }
        if(ThemeManager.getInstance().isLoaded()) {
            int i = ThemeManager.getInstance().getThemeId();
            ThemeApplyLog.addStep("\u4E3B\u9898\u52A0\u8F7D\u6210\u529F\uFF01");
            StatReporter.reportEventWithValue("QLAUNCHER_WIFI_STATE_645", String.valueOf(i));
        } else {
            ThemeManager.getInstance().clear();
            LauncherApp.getInstance().getThemeIconManager().reloadIcons(appContext);
            ThemeApplyLog.addStep("\u4E3B\u9898\u52A0\u8F7D\u8D85\u65F6\uFF01");
        }
        ThemeApplyLog.reset();
    }

    /**
     * Read without classifyLock, so it may lag a change made on another thread.
     */
    public final boolean isClassifying() {
        return classifyTask != null;
    }

    /**
     * Cancels and forgets the current task; returns false when there is none.
     */
    public final boolean cancelClassify() {
        if(classifyTask != null) {
            classifyTask.cancel();
            classifyTask = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a marker string when the "theme_update_push" preference is true, and an empty string
     * otherwise.
     */
    public final void updateThemeEntry() {
        unbindPackage("qlauncher://launcher_app_theme", SettingsManager.getInstance().prefs.getBoolean("theme_update_push", false) ? "will.show.new.icon" : "");
    }

    /**
     * Each changed name is treated as a class of the launcher's own package; a missing list does
     * nothing.
     */
    private static void handleComponentChanged(Intent intent) {
        String as[] = intent.getStringArrayExtra("android.intent.extra.changed_component_name_list");
        if(as != null) {
            for(int j = 0; j < as.length; j++) {
                String s = as[j];
                enableComponent(new ComponentName(LauncherConstants.LAUNCHER_PACKAGE, s));
            }
        }
    }

    /**
     * Acts only when the component's state reads 2. The state is then set to 1, and the before and
     * after states are reported together.
     */
    private static void enableComponent(ComponentName componentname) {
        LauncherApp launcherapp = LauncherApp.getInstance();
        int originalState = PackageUtil.getComponentState(launcherapp, componentname);
        if(originalState == 2) {
            PackageUtil.setComponentState(launcherapp, componentname, 1, 1);
            int newState = PackageUtil.getComponentState(launcherapp, componentname);
            StatReporter.reportEvent("QLAUNCHER_WIFI_COUNT_693", componentname.toString() + ", original state: " + originalState + ", new state: " + newState);
        }
    }

    /**
     * A failed package-info lookup for this app is reported first; then each of the seven
     * providers goes through the enableComponent check.
     */
    public static void enableProviders() {
        if(PackageUtil.getPackageInfo(LauncherApp.getInstance(), LauncherApp.getInstance().getPackageName(), android.os.Process.myUid(), 0) == null) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_691");
        }
        ComponentName acomponentname[] = {
            new ComponentName(LauncherApp.getInstance(), LauncherProvider.class),
            new ComponentName(LauncherApp.getInstance(), LauncherFunctionProvider.class),
            new ComponentName(LauncherApp.getInstance(), SettingsProvider.class),
            new ComponentName(LauncherApp.getInstance(), WarpDownloadProvider.class),
            new ComponentName(LauncherApp.getInstance(), CommonInfoProvider.class),
            new ComponentName(LauncherApp.getInstance(), ThirdPartyCoopProvider.class),
            new ComponentName(LauncherApp.getInstance(), ThemeDBProvider.class)
        };
        for(int i = 0; i < acomponentname.length; i++) {
            enableComponent(acomponentname[i]);
        }
    }

    /**
     * Sorts the caller's list in place with the shared ItemOrderComparator.
     */
    public static void sortItems(List list) {
        Collections.sort(list, shortcutComparator);
    }

    /**
     * Sends the package names of titled shortcuts plus the category ids of existing folders, then
     * files the batch under the request's sequence id for onWupResponse. When no request goes out
     * or its id is not positive, type 115 classifies the batch locally at once and type 117 tags
     * items locally. Other types do nothing more.
     */
    final void addAppsInBatch(int cateReq, List shortcuts) {
        ArrayList packageNames = new ArrayList(shortcuts.size());
        for (int i = 0; i < shortcuts.size(); i++) {
            AppItem item = (AppItem) shortcuts.get(i);
            if (item == null) {
                continue;
            }
            if (item.title == null) {
                continue;
            }
            packageNames.add(item.packageName);
        }
        ArrayList existingFolders = new ArrayList();
        List folders = model.getFolders();
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            ItemModelList folder = (ItemModelList) iterator.next();
            String innerTitle = folder.innerTitle;
            if (!TextUtils.isEmpty(innerTitle)) {
                // A folder's innerTitle holds its category id as a string, which parseIntOrDefault
                // turns back into a number.
                existingFolders.add(Integer.valueOf(OperateDataManager.parseIntOrDefault(innerTitle)));
            }
        }
        LauncherCore core;
        com.qq.a.a.WupPacket request;
        int seqId;
        if (!packageNames.isEmpty() && (core = LauncherCore.getInstance()) != null
                && (request = RequestBuilder.buildRequest(LauncherCore.getInstance().getUserInfo(appContext),
                        packageNames, existingFolders)) != null) {
            // held until the batch is stored: an answer that comes back at once waits in
            // onWupResponse, or it would find no batch under its id
            synchronized (pendingAddBatches) {
                seqId = core.request(cateReq, request, 10000L, false);
                if (seqId > 0) {
                    pendingAddBatches.put(seqId, shortcuts);
                }
            }
        } else {
            seqId = -1;
        }
        lastAddTime = System.currentTimeMillis();
        if (seqId <= 0 && cateReq == 115) {
            handleClassifyResponse((byte[]) null, shortcuts);
        } else if (seqId <= 0 && cateReq == 117) {
            handleCateResponse(null, 0);
        }
    }

    /**
     * Removing the batch under the lock means each sequence id is handled at most once; an unknown
     * id or an empty batch is only logged.
     */
    public final void onWupResponse(byte[] response, int seqId) {
        List pendingItems;
        synchronized (pendingAddBatches) {
            pendingItems = (List) pendingAddBatches.get(seqId);
            pendingAddBatches.remove(seqId);
        }
        if (pendingItems != null && pendingItems.size() > 0) {
            QRomLog.i("LauncherManagerRefined", "continueHanldeAddApp() apps size: " + pendingItems.size());
            handleClassifyResponse(response, pendingItems);
        } else {
            QRomLog.i("LauncherManagerRefined", "continueHanldeAddApp() apps is empty! ");
        }
    }

    /**
     * Puts each shortcut into a folder chosen by the server answer or, without one, by local tags.
     * Missing folders are created on a newly allocated screen. Every item is written to the model
     * through addItemInternal, and all UI changes go to the main thread in one task at the end.
     */
    private void handleClassifyResponse(byte[] response, List shortcuts) {
        List pendingItems = new ArrayList();
        AppCateYYBRsp rsp;
        boolean hasResponse;
        // An answer counts only when it parses and lists at least one category; otherwise each
        // item falls back to local lookup.
        if (response != null && response.length > 0) {
            rsp = (AppCateYYBRsp) WupUtils.parseResponse(response, "stRsp");
            hasResponse = rsp != null && rsp.vCateYYB.size() > 0;
        } else {
            rsp = null;
            hasResponse = false;
        }
        int grid[] = new int[2];
        int screenCol = getWorkspaceXCount();
        grid[0] = screenCol;
        int screenRow = getWorkspaceYCount();
        grid[1] = screenRow;
        // The grid for the new screen is indexed [column][row] and holds item ids. Cells holding a
        // nonzero id count as taken when placeItemInLayer looks for space.
        int newScreenId = model.allocateScreenId();
        SparseArray newScreenMap = new SparseArray();
        List existingItems = model.getScreens(newScreenId);
        long screen[][] = (long[][]) Array.newInstance(long.class, grid);
        newScreenMap.put(newScreenId, screen);
        // mark the cells already taken on that screen
        if (existingItems != null && !existingItems.isEmpty()) {
            for (int i = 0; i < existingItems.size(); i++) {
                ItemInfo existingItem = (ItemInfo) existingItems.get(i);
                // Marking stops at the grid edge, so a span reaching past it marks only the cells
                // inside.
                if (existingItem.isInBounds(screenCol, screenRow)) {
                    for (int j = existingItem.cellX; j < existingItem.cellX + existingItem.spanX
                            && j < screenCol; j++) {
                        for (int y = existingItem.cellY; y < existingItem.cellY + existingItem.spanY
                                && y < screenRow; y++) {
                            screen[j][y] = existingItem.id;
                        }
                    }
                }
            }
        }
        Iterator iterator = shortcuts.iterator();
        while (iterator.hasNext()) {
            AppItem item = (AppItem) iterator.next();
            int folderId = 0;
            String folderLabel = null;
            if (hasResponse) {
                AppCateYYB match = null;
                Iterator iterator1 = rsp.vCateYYB.iterator();
                while (iterator1.hasNext()) {
                    AppCateYYB candidate = (AppCateYYB) iterator1.next();
                    // The first entry with the item's package decides; a match with a fid of 0 or
                    // less leaves the item's tags as they were. Example: fid 103 gives tags "103"
                    // and folderId 103.
                    if (item.packageName.equals(candidate.sPkgName)) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null && match.iMatchFid > 0) {
                    folderId = match.iMatchFid;
                    folderLabel = match.sMatchName;
                    item.tags = String.valueOf(match.iMatchFid);
                }
            } else {
                // Locally, the tag comes from updateItemTitle. If no folder label is configured
                // for it, the tag is cleared and the item goes to the "other" folder.
                updateItemTitle(item);
                if (!TextUtils.isEmpty(item.tags)) {
                    folderId = OperateDataManager.parseIntOrDefault(item.tags);
                    folderLabel = OperateDataManager.getInstance(appContext).getConfigFirstItem(folderId);
                    if (TextUtils.isEmpty(folderLabel)) {
                        item.tags = null;
                    }
                }
            }
            String otherName = LauncherApp.getInstance().getString(R.string.other_folder);
            // Items without a tag go to the "other" folder, whose innerTitle is "10000".
            boolean useOther = item.tags == null || TextUtils.isEmpty(item.tags);
            ItemModelList folder = null;
            // Folders are matched by innerTitle first and, only when that fails, by displayed
            // title, so a folder whose title changed still matches through its innerTitle.
            Iterator iterator2 = folderMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator2.next();
                ItemModelList target = (ItemModelList) entry.getValue();
                if (useOther) {
                    if (TextUtils.isEmpty(target.innerTitle)
                            || !target.innerTitle.equals("10000")) {
                        continue;
                    }
                    folder = target;
                } else {
                    if (TextUtils.isEmpty(target.innerTitle)
                            || !target.innerTitle.equals(item.tags)) {
                        continue;
                    }
                    folder = target;
                }
                break;
            }
            if (folder == null) {
                Iterator iterator3 = folderMap.entrySet().iterator();
                while (iterator3.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator3.next();
                    ItemModelList target = (ItemModelList) entry.getValue();
                    if (useOther) {
                        if (!TextUtils.isEmpty(target.title) && target.title.equals(otherName)) {
                            folder = target;
                            break;
                        }
                    } else if (!TextUtils.isEmpty(target.title) && target.title.equals(folderLabel)) {
                        folder = target;
                        break;
                    }
                }
            }
            boolean newFolder;
            // A new folder gets its position from placeItemInLayer before addItemInternal inserts
            // it, so the stored record carries it. newScreenId follows any move to the next
            // screen, so later folders in this batch are placed after it.
            if (folder == null) {
                folder = new ItemModelList();
                if (useOther) {
                    folder.title = otherName;
                    folder.innerTitle = "10000";
                } else {
                    folder.title = folderLabel;
                    folder.innerTitle = item.tags;
                }
                newScreenId = placeItemInLayer(folder, newScreenMap, newScreenId, screenCol, screenRow);
                addItemInternal(folder);
                OptManager.getInstance(appContext).createFolder(folderId, folderLabel);
                newFolder = true;
            } else {
                newFolder = false;
            }
            List extraItems;
            if (folder != null) {
                // Only a folder made in this call gets operation items. They come from the
                // answer's per-category list, keeping only those OptManager accepts, or locally
                // from OperateDataManager. Each becomes a shortcut positioned with the folder's
                // getGridCounts values.
                if (newFolder) {
                    int categoryId = OperateDataManager.parseIntOrDefault(folder.innerTitle);
                    List opts;
                    if (hasResponse) {
                        List optUnits = (List) rsp.mFolderOpt.get(categoryId);
                        if (optUnits != null && !optUnits.isEmpty()) {
                            opts = new ArrayList();
                            for (Iterator iterator4 = optUnits.iterator(); iterator4.hasNext(); ) {
                                OptUnit optUnit = (OptUnit) iterator4.next();
                                OperateItem optItem = OptMsgConverter.buildOptMsgFromUnit(folderId, 0, optUnit);
                                if (optItem != null && OptManager.getInstance(appContext).addMsg(optItem)) {
                                    opts.add(optItem);
                                }
                            }
                        } else {
                            opts = null;
                        }
                    } else {
                        opts = OperateDataManager.getInstance(appContext).getMsgsByFolder(categoryId, 0);
                    }
                    if (opts != null && !opts.isEmpty()) {
                        OptManagerHelper helper = LauncherApp.getInstance().getOptManagerHelper();
                        extraItems = new ArrayList();
                        for (Iterator iterator5 = opts.iterator(); iterator5.hasNext(); ) {
                            OperateItem operateItem = (OperateItem) iterator5.next();
                            AppItem optShortcut = helper.createShortcut(operateItem);
                            int frame[] = folder.getGridCounts();
                            optShortcut.setPosition(folder.id, frame[0], frame[1], frame[2]);
                            extraItems.add(optShortcut);
                        }
                    } else {
                        extraItems = null;
                    }
                } else {
                    extraItems = null;
                }
                // The item joins the folder at the screen, column and row from getGridCounts. A
                // folder with no innerTitle takes the item's tag and is saved.
                item.container = folder.id;
                if (TextUtils.isEmpty(folder.innerTitle)) {
                    folder.innerTitle = item.tags;
                    model.update(folder);
                }
                int layout[] = folder.getGridCounts();
                item.screen = layout[0];
                item.cellX = layout[1];
                item.cellY = layout[2];
            } else {
                extraItems = null;
            }
            // Wrappers are queued with the folder first, then the operation shortcuts, then the
            // item, and the UI task receives them in that order.
            if (newFolder) {
                pendingItems.add(new ItemWrapper(null, null, folder));
            }
            if (extraItems != null && !extraItems.isEmpty()) {
                for (int k = 0; k < extraItems.size(); k++) {
                    AppItem extraItem = (AppItem) extraItems.get(k);
                    ItemWrapper wrapper = new ItemWrapper(null, extraItem, folder);
                    addItemInternal(extraItem);
                    pendingItems.add(wrapper);
                }
            }
            ItemWrapper wrapper = new ItemWrapper(null, item, folder);
            addItemInternal(item);
            pendingItems.add(wrapper);
            // The folder title is hashed before it is reported.
            StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_732", item.packageName + ","
                    + StatUtils.hashString(folder.title) + "," + folder.innerTitle);
        }
        mainHandler.post(new UpdateUiTask(this, pendingItems));
    }

    /**
     * For a usable answer, each category with a fid above 0 tags the first app item of that
     * package with the fid and creates the folder in OptManager. All tagged items are then saved
     * in one updateAll, and an answer with no matching item still counts as success. Otherwise,
     * desktop and hotseat items with empty tags get tags from one NameTranslator, loaded once, and
     * are saved together.
     */
    public final void handleCateResponse(byte[] data, int seqId) {
        boolean success = false;
        if (data != null && data.length > 0) {
            AppCateYYBRsp response = (AppCateYYBRsp) WupUtils.parseResponse(data, "stRsp");
            if (response != null && response.vCateYYB.size() > 0) {
                List categories = response.vCateYYB;
                List allItems = model.getAppItems();
                List updated = new ArrayList();
                for (Iterator iter = categories.iterator(); iter.hasNext();) {
                    AppCateYYB cat = (AppCateYYB) iter.next();
                    if (cat.iMatchFid > 0) {
                        Iterator it2 = allItems.iterator();
                        do {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AppItem item = (AppItem) it2.next();
                            if (TextUtils.equals(cat.sPkgName, item.packageName)) {
                                item.tags = String.valueOf(cat.iMatchFid);
                                updated.add(item);
                                OptManager.getInstance(appContext).createFolder(
                                        cat.iMatchFid, cat.sMatchName);
                                break;
                            }
                        } while (true);
                    }
                }
                if (updated.size() > 0) {
                    model.updateAll(updated);
                }
                success = true;
            }
        }
        if (!success) {
            List uncategorized = model.getItemsInContainer(-100L);
            uncategorized.addAll(model.getItemsInContainer(-101L));
            List unmarked = new ArrayList();
            Iterator iter = uncategorized.iterator();
            do {
                if (!iter.hasNext()) {
                    break;
                }
                AppItem item = (AppItem) iter.next();
                if (TextUtils.isEmpty(item.tags)) {
                    unmarked.add(item);
                }
            } while (true);
            if (unmarked.size() > 0) {
                NameTranslator translator = new NameTranslator();
                translator.load();
                Iterator it3 = unmarked.iterator();
                do {
                    if (!it3.hasNext()) {
                        break;
                    }
                    AppItem item = (AppItem) it3.next();
                    item.tags = translator.lookup(item.isHidden(), item.packageName,
                            item.title == null ? "" : item.title.toString());
                } while (true);
                model.updateAll(unmarked);
            }
        }
    }

    /**
     * Places item on screen startLayer of layerMap, creating an empty grid for a screen not yet in
     * the map. Without free space, the item goes to cell (0,0) of the next screen. Its cells are
     * then marked with its id, clipped at the edge, and the screen used is returned so the caller
     * continues from it. Example: a full 4x4 start screen 3 sends the item to screen 4 at (0,0).
     */
    private static int placeItemInLayer(ItemInfo item, SparseArray layerMap, int startLayer, int screenCol, int screenRow) {
        int grid[] = new int[2];
        int layerId = startLayer;
        long screen[][] = (long[][]) layerMap.get(layerId);
        if (screen == null) {
            int dims[] = new int[2];
            dims[0] = screenCol;
            dims[1] = screenRow;
            screen = (long[][]) Array.newInstance(Long.TYPE, dims);
            layerMap.put(layerId, screen);
        }
        // findFreeSpace looks only after the last taken cell, so gaps earlier on the screen stay
        // unused.
        boolean found = findFreeSpace(grid, item.spanX, item.spanY, screenCol, screenRow, screen);
        if (found) {
            item.screen = layerId;
            item.cellX = grid[0];
            item.cellY = grid[1];
            item.container = -100L;
        } else {
            layerId++;
            item.screen = layerId;
            item.cellX = 0;
            item.cellY = 0;
            item.container = -100L;
        }
        // The grid is fetched again because the screen may have changed above.
        screen = (long[][]) layerMap.get(layerId);
        if (screen == null) {
            int dims[] = new int[2];
            dims[0] = screenCol;
            dims[1] = screenRow;
            screen = (long[][]) Array.newInstance(Long.TYPE, dims);
            layerMap.put(layerId, screen);
        }
        for (int i = item.cellX; i < item.cellX + item.spanX && i < screenCol; i++) {
            for (int j = item.cellY; j < item.cellY + item.spanY && j < screenRow; j++) {
                screen[i][j] = item.id;
            }
        }
        return layerId;
    }

    /**
     * Looks for a free area of spanX x spanY cells after the last occupied cell.
     *
     * @return true if such an area was found; its column/row are written to outFree
     */
    static boolean findFreeSpace(int[] outFree, int spanX, int spanY,
            int xDim, int yDim, long[][] occupied) {
        // A taken bottom-right cell leaves nothing after the last taken cell, so the answer is
        // false even if earlier cells are free.
        if (occupied[xDim - 1][yDim - 1] != 0L) {
            return false;
        }

        boolean foundSpace = false;
        int startX = 0;
        int startY = 0;
        // These are the limits for start column and row at which a span still fits. Example: xDim
        // 4 and spanX 2 give 3, so columns 0 to 2 are tried.
        int spanXEnd = xDim - (spanX - 1);
        int spanYEnd = yDim - (spanY - 1);
        // walk back from the bottom-right corner to the first occupied cell
        outer:
        for (int y = yDim - 1; y >= 0; y--) {
            // Rows are walked bottom-up and each row right to left; startX and startY follow the
            // free cells until the first taken one. They end at the first free cell after it in
            // reading order. Example: on a 4x4 grid with only (1,2) taken, the walk stops there
            // with start (2,2); on an empty grid it ends at (0,0).
            int x = xDim - 1;
            while (x >= 0) {
                if (occupied[x][y] != 0L) {
                    break outer;
                }
                startX = x;
                x--;
                startY = y;
            }
        }
        // The search goes row by row from that start, with later rows starting at column 0. A
        // taken cell inside the candidate span moves x just past that cell's column. Continuing
        // the example, a 1x1 span is found at (2,2).
        for (int ys = startY; ys < spanYEnd && !foundSpace; ys++) {
            int x = ys == startY ? startX : 0;
            search:
            while (x < spanXEnd) {
                for (int dx = 0; dx < spanX; dx++) {
                    for (int dy = 0; dy < spanY; dy++) {
                        if (occupied[x + dx][ys + dy] != 0L) {
                            x = x + dx + 1;
                            continue search;
                        }
                    }
                }
                if (outFree != null) {
                    outFree[0] = x;
                    outFree[1] = ys;
                }
                foundSpace = true;
                break;
            }
        }

        return foundSpace;
    }

    /**
     * Adds the specified item to the model and the in-memory collections.
     *
     * @param item The item to add
     */
    public final void addItemInternal(ItemInfo item) {
        model.insert(item);
        if (!item.isInContainer()) {
            workspaceItems.add(item);
        }
        switch (item.itemType) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 10: {
                AppItem appItem = (AppItem) item;
                iconManager.loadIcon(appItem);
                BitmapRecycler.recycle(appItem.iconBitmap);
                appItem.iconBitmap = null;
                break;
            }
            case 4:
            case 9: {
                folderMap.put(item.id, (ItemModelList) item);
                LauncherApp.getInstance().getOptManagerHelper().deleteAsync((ItemModelList) item);
                break;
            }
            default:
                break;
        }
    }

    final void refreshAllPackages() {
        AllAppsPreloader.preload(appContext);
    }

    private void updateShortcutPush(String tag) {
        QRomLog.d("LauncherManagerRefined", "into updateShortCutPushMessage()");
        postToWorker(new UpdateShortcutPushTask(this, tag));
    }

    private void notifyExternalApp(String packageName, String intentUri) {
        postToWorker(new NotifyExternalAppTask(this, packageName, intentUri));
    }

    private void updateItemGroup(ItemGroup group) {
        postToWorker(new GroupUpdateTask(this, group));
    }

    /**
     * Any receiver registered for this action gets the theme id under "data_update_theme_id".
     */
    static void sendThemeUpdateBroadcast(final Context context, int pid) {
        Intent intent = new Intent();
        intent.putExtra("data_update_theme_id", pid);
        intent.setAction("action_update_theme_data_in_cache");
        context.sendBroadcast(intent);
    }

    public final void relayoutItems(AppItem oldItem, AppItem newItem) {
        mainHandler.post(new ItemMoveNotifyTask(this, oldItem, newItem));
    }

    /**
     * Decides whether an install request is filtered. It returns false only when the target's
     * package is in the stored whitelist, which lets onReceive post a normal install. A package
     * outside the whitelist has its title, package and icon kept in ShortcutFilterManager, and the
     * method returns true. A request with no target intent or no package also returns true and is
     * neither filtered nor installed.
     */
    private boolean handleWebShortcut(Intent data) {
        Intent shortcutIntent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        if (shortcutIntent != null) {
            // The package comes from the target intent itself, or from its component when the
            // intent names none.
            String packageName = shortcutIntent.getPackage();
            if (TextUtils.isEmpty(packageName)) {
                ComponentName cn = shortcutIntent.getComponent();
                if (cn != null) {
                    packageName = cn.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                boolean inWhitelist = false;
                // The whitelist is read from PackageWhitelistDao on every call, and names must
                // match exactly.
                Iterator it = (new PackageWhitelistDao()).getPackageNames().iterator();
                do {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (TextUtils.equals((String) it.next(), packageName)) {
                        inWhitelist = true;
                        break;
                    }
                } while (true);
                if (!inWhitelist) {
                    String title = data.getStringExtra("android.intent.extra.shortcut.NAME");
                    Bitmap icon = null;
                    Parcelable iconObj = data.getParcelableExtra("android.intent.extra.shortcut.ICON");
                    if (iconObj != null && (iconObj instanceof Bitmap)) {
                        icon = (Bitmap) iconObj;
                    } else {
                        Parcelable param = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                        if (param != null && (param instanceof Intent.ShortcutIconResource)) {
                            try {
                                Intent.ShortcutIconResource iconRes = (Intent.ShortcutIconResource) param;
                                Resources resources = PackageUtil.getResources(appContext,
                                        iconRes.packageName);
                                if (resources != null) {
                                    int id = resources.getIdentifier(iconRes.resourceName, null,
                                            null);
                                    // The launcher's own default app icon is not loaded, and an
                                    // exception while loading leaves the icon null.
                                    if (!appContext.getApplicationInfo().packageName.equals(
                                            iconRes.packageName) || id != R.drawable.launcher_theme_ic_app_default) {
                                        icon = BitmapLoader.getInstance().loadBitmap(resources, id);
                                    }
                                } else {
                                    icon = null;
                                }
                            } catch (Exception e) {
                                // swallow
                            }
                        }
                    }
                    ShortcutFilterItem shortCut = new ShortcutFilterItem(title, packageName, icon);
                    ShortcutFilterManager.getInstance().addShortcut(shortCut);
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Requests the package whitelist as request type 118. A negative sequence id goes straight to
     * handleWhitelistResponse without data, which keeps the stored list.
     */
    public final void refreshFlashlightTask() {
        LauncherCore core = LauncherCore.getInstance();
        if (core != null) {
            com.qq.a.a.WupPacket request = RequestBuilder.buildWhitelistRequest(
                    LauncherCore.getInstance().getUserInfo(appContext));
            if (request != null) {
                int seqId = core.request(118, request, 10000L, false);
                if (seqId < 0) {
                    handleWhitelistResponse(null, seqId);
                }
            }
        }
    }

    /**
     * Only non-null data with a sequence id of 0 or more and a non-empty package list replaces the
     * stored whitelist.
     */
    public static void handleWhitelistResponse(byte[] data, int seqId) {
        if (data != null && seqId >= 0) {
            WhitelistRsp response = (WhitelistRsp) WupUtils.parseResponse(data, "stRsp");
            if (response != null && response.vPackage.size() > 0) {
                ArrayList whitelist = response.vPackage;
                new PackageWhitelistDao().saveWhitelist(whitelist);
            }
        }
    }

    /**
     * Sets the version-push flag when the app's own version number is below the one stored in
     * preferences. The default of -1 gives false for any non-negative version. Example: 512 local
     * against 520 stored gives true. parseInt throws if the app version string is not a plain
     * integer.
     */
    final void checkVersionPush() {
        int i = SettingsManager.getInstance().prefs.getInt("update_version_info_iversion", -1);
        int j = Integer.parseInt(PublicBuildInfo.getAppVn(appContext));
        SettingsManager settingsManager = SettingsManager.getInstance();
        settingsManager.prefs.putBoolean("version_update_push", j < i);
    }

    static void log(String msg) {
        QRomLog.d("LauncherManagerRefined", msg);
    }

    /** A step of the workspace load. */
    static void logLoadStep(String msg) {
        QRomLog.d("LauncherManagerRefined", msg);
    }

    static void logMessage(String msg) {
        QRomLog.d("LauncherManagerRefined", msg);
    }

    static void logEvent(String msg) {
        QRomLog.d("LauncherManagerRefined", msg);
    }

    /** An update for a third-party shortcut: the entry's message is set on its item. */
    static void handleComponentEntry(LauncherManagerRefined manager, ComponentEntry entry) {
        postToWorker(new ResolveAndApplyTask(manager, entry));
    }

    /** The user confirmed the tip about unavailable apps: their icons are removed. */
    public final void confirmDelete() {
        postToWorker(new RemoveUnavailableTask(this, getLauncherCallbacks()));
    }
}
