/*
 * Acts as the process-wide Application object. onCreate stores the singleton, starts the remote,
 * statistics and download services, adapts screen density and fires an asynchronous version check.
 * Heavy managers are created lazily by double-checked getters that all lock on the class object.
 * initInLauncher, guarded by launcherInitialized, creates them once and registers the broadcast
 * receivers the launcher depends on. getResources and getPackageManager are overridden to recover
 * when the framework returns null, and startActivitySafely turns launch failures into toasts.
 */
package com.tencent.qlauncher;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.engine.download.QubeDownloadReceiver;
import com.tencent.qlauncher.engine.push.LauncherPushManager;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.LauncherReceiver;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.OptManagerHelper;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatCoopHelper;
import com.tencent.qlauncher.thirdpartycoop.push.PushCodeHelper;
import com.tencent.qlauncher.utils.WifiCountManager;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.remote.RemoteInitializer;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.tms.util.SystemStateUtil;
import com.tencent.tms.launcher.HomeStateManager;
import com.tencent.tms.launcher.YiyaConfigFactory;
import com.tencent.yiya.manager.YiyaConfigManager;

import dalvik.system.VMRuntime;

import java.util.List;

import qrom.component.download.DownloadTaskUtils;
import qrom.component.download.halley.HalleyDownloadHelper;
import qrom.component.log.QRomLog;

public class LauncherApp extends Application {
    /**
     * Set in onCreate and null before it, so callers of getInstance get null if they run earlier
     * in process start.
     */
    private static LauncherApp instance = null;

    private int retryCount = 0;
    private YiyaConfigManager yiyaConfigManager;
    /**
     * Package-private so LauncherRefreshListener can read it directly; stays null until
     * getLauncherManager or initInLauncher runs.
     */
    LauncherManagerRefined launcherManager;
    private LauncherReceiver launcherReceiver;
    private ThemeIconManager themeIconManager;
    private LauncherPushManager launcherPushManager;
    private OptManager optManager;
    private OptManagerHelper optManagerHelper;
    private QubeDownloadReceiver qubeDownloadReceiver;
    /**
     * Reset in onCreate and set to true in initInLauncher before the receivers are registered,
     * which makes that setup a one-time step.
     */
    private boolean launcherInitialized;
    private String processName = null;
    private String lastPackageName = null;
    /**
     * Null means not yet computed; once a value is stored it is returned unchanged on every later
     * call.
     */
    private static volatile Boolean systemAppCache = null;
    /**
     * Stays true until ScreenUtil.adaptDensity reports that it no longer needs to run;
     * refreshResources keeps calling it while this is true.
     */
    private boolean needResourceInit = true;

    public static LauncherApp getInstance() {
        return instance;
    }

    /**
     * Returns false when remote config disables hardware acceleration, and also when the view
     * query throws any Throwable, not just an Exception.
     */
    public static boolean isHardwareAccelerated(View v) {
        if (!RemoteConfig.hardwareAccelerationDisabled) {
            try {
                return v.isHardwareAccelerated();
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Caches whether the configured build package is a system package; only the context passed on
     * the first call is consulted.
     */
    public static boolean isSystemApp(Context context) {
        if (systemAppCache == null) {
            systemAppCache = SystemStateUtil.isSystemPackage(context, BuildInfo.getPackageName());
        }
        return systemAppCache;
    }

    @Override // android.content.ContextWrapper
    public Resources getResources()
    {

        // The superclass result is tried first. Only when it is null are resources built from this
        // app's ApplicationInfo through PackageUtil, and a NameNotFoundException leaves the result
        // null.
        Resources r = super.getResources();
        if (r == null)
        {
            try {
                // keeps the checked catch below legal whatever the helper declares
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                r = PackageUtil.getResourcesForApplication(this, this.getApplicationInfo());
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        // Runs on every call, so density adaptation happens the first time any code asks for
        // resources and repeats until adaptDensity reports done.
        refreshResources(this);
        return r;
    }

    private void refreshResources(Context context)
    {
        // Calls super.getResources rather than the override, because the override calls this
        // method and would recurse.
        Resources res = super.getResources();
        if (needResourceInit && res != null)
        {
            needResourceInit = ScreenUtil.adaptDensity(res, this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any initializer runs, so getInstance is non-null from here on.
        instance = this;
        RemoteInitializer.getInstance(this).init();

        StatReporter.init(this);
        try {
            // A failure here is logged and swallowed so the rest of onCreate still runs.
            HalleyDownloadHelper.initHalley(LauncherApp.this,
                    PackageNameConfig.getAppId(), PackageNameConfig.getAppKey(), "", null);
        } catch (Exception e) {
            QRomLog.trace("哈雷初始化", "哈雷初始化失败！");
            e.printStackTrace();
        }

        refreshResources(this);

        // VersionCheckTask runs on a background thread; onCreate does not wait for it.
        runVersionCheck();

        // Cleared here so that initInLauncher does its setup on its first call in this process.
        launcherInitialized = false;

        /*
         * extend dvm java heap
         */
        try {
            // Asks the VM to let the heap fill to 80% before growing it; any Throwable from this
            // call is ignored.
            VMRuntime.getRuntime().setTargetHeapUtilization(0.8f);
        } catch (Throwable e) {
        }
    }

    private void runVersionCheck() {
        new VersionCheckTask(this).execute(new Void[0]);
    }

    @Override
    public PackageManager getPackageManager() {

        // When the framework returns null, ComponentRegistry is asked to restore the package
        // manager and the superclass is queried once more; the result can still be null.
        PackageManager pm = super.getPackageManager();
        if (pm == null) {
            ComponentRegistry.restorePackageManager(LauncherApp.this);
            pm = super.getPackageManager();
        }
        return pm;

    }

    /**
     * Double-checked lazy creation. The same LauncherApp.class lock guards every manager getter,
     * so creating one manager blocks creation of the others.
     */
    public YiyaConfigManager getYiyaConfigManager() {
        if (this.yiyaConfigManager == null) {
            synchronized (LauncherApp.class) {
                if (this.yiyaConfigManager == null) {
                    this.yiyaConfigManager = YiyaConfigFactory.create(this);
                }
            }
        }
        return this.yiyaConfigManager;
    }

    public ThemeIconManager getThemeIconManager() {
        if (this.themeIconManager == null) {
            synchronized (LauncherApp.class) {
                if (this.themeIconManager == null) {
                    this.themeIconManager = new ThemeIconManager(this);
                }
            }
        }
        return this.themeIconManager;
    }

    public LauncherManagerRefined getLauncherManager() {
        if (this.launcherManager == null) {
            synchronized (LauncherApp.class) {
                if (this.launcherManager == null) {
                    this.launcherManager = new LauncherManagerRefined(this);
                }
            }
        }
        return this.launcherManager;
    }

    public LauncherPushManager getLauncherPushManager() {
        if (this.launcherPushManager == null) {
            synchronized (LauncherApp.class) {
                if (this.launcherPushManager == null) {
                    this.launcherPushManager = new LauncherPushManager();
                }
            }
        }
        return this.launcherPushManager;
    }

    /**
     * Creating the helper also fetches the OptManager singleton and gives it this helper, so
     * OptManager has its helper once this getter has run.
     */
    public OptManagerHelper getOptManagerHelper() {
        if (this.optManagerHelper == null) {
            synchronized (LauncherApp.class) {
                if (this.optManagerHelper == null) {
                    this.optManagerHelper = new OptManagerHelper(this);
                    this.optManager = OptManager.getInstance(this);
                    optManager.setOptHelper(optManagerHelper);
                }
            }
        }
        return this.optManagerHelper;
    }

    public void initInLauncher() {

        if (!this.launcherInitialized) {

            // Runs before the flag is set, so an exception here leaves the launcher uninitialised
            // and the next call tries again.
            WeChatCoopHelper.notifyWeChat(this);

            this.launcherInitialized = true;
            // These getters are called for their side effect. registerReceiver below needs
            // launcherManager to be non-null.
            this.getThemeIconManager();
            this.getLauncherManager();
            this.getLauncherPushManager();

            this.launcherReceiver = new LauncherReceiver();
            this.qubeDownloadReceiver = new QubeDownloadReceiver();
            this.getOptManagerHelper();

            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            IntentFilter systemAppInstalledFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            systemAppInstalledFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            systemAppInstalledFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            systemAppInstalledFilter.addAction("android.intent.action.PACKAGE_REPLACED");
            systemAppInstalledFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
            systemAppInstalledFilter.addDataScheme("package");
            this.registerReceiver(this.launcherManager, systemAppInstalledFilter);

            // Media-mounted broadcasts carry a file: URI, hence the file scheme.
            IntentFilter mediaFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
            mediaFilter.addDataScheme("file");
            this.registerReceiver(this.launcherManager, mediaFilter);

            // Despite its name, this filter collects locale, time zone, configuration, wallpaper,
            // shortcut, theme, external notify and push actions, all delivered to launcherManager.
            IntentFilter appWallpaperChangedFilter = new IntentFilter();

            appWallpaperChangedFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
            appWallpaperChangedFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");

            appWallpaperChangedFilter.addAction("android.intent.action.LOCALE_CHANGED");
            appWallpaperChangedFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            appWallpaperChangedFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            appWallpaperChangedFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
            appWallpaperChangedFilter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
            appWallpaperChangedFilter.addAction("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT");
            appWallpaperChangedFilter.addAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            appWallpaperChangedFilter.addAction("com.tencent.qlauncher.action.ACTION_PUSH_FASTLINK_MSG");
            appWallpaperChangedFilter.addAction(ThemeConstants.themeAction);
            appWallpaperChangedFilter.addAction(AppConstants.launcherAction);

            appWallpaperChangedFilter.addAction("com.tencent.mm.ext.ACTION_EXT_NOTIFY");
            appWallpaperChangedFilter.addAction("com.tencent.qlauncher.action.UPDATE_FASTLINK_REDPOINT");

            // 注册其他CP推送的消息
            for (int i = 0; i < PushCodeHelper.pushCodes.length; i++) {
                appWallpaperChangedFilter.addAction(PushCodeHelper.pushCodes[i].action);
            }

            appWallpaperChangedFilter.addAction("com.tencent.qlauncher.external.APP_NOTIFY_ACTION");

            this.registerReceiver(this.launcherManager, appWallpaperChangedFilter);

            // 开屏
            IntentFilter ScreenOnOffFilter = new IntentFilter();
            // Only USER_PRESENT, which is sent after the user unlocks the device, is registered
            // here.
            ScreenOnOffFilter.addAction("android.intent.action.USER_PRESENT");
            this.registerReceiver(this.launcherManager, ScreenOnOffFilter);

            IntentFilter easterEggFilter = new IntentFilter(EasterEggManager.UPDATE_EASTEREGG_ACTION);
            easterEggFilter.addAction(Intent.ACTION_TIME_TICK);
            easterEggFilter.addAction(ThemeConstants.ACTION_THEME_CHANGED);
            // EasterEggManager is its own receiver and gets time ticks and theme changes as well
            // as its own update action.
            this.registerReceiver(EasterEggManager.getInstance(this), easterEggFilter);

            this.launcherManager.setWifiCountManager(WifiCountManager.getInstance(this));

            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Connectivity changes go to launcherReceiver rather than to launcherManager.
            this.registerReceiver(this.launcherReceiver, connectivityFilter);

            IntentFilter qubeDownloadFilter = new IntentFilter();
            qubeDownloadFilter.addAction(DownloadTaskUtils.stateAction);
            qubeDownloadFilter.addAction(DownloadTaskUtils.progressAction);
            this.registerReceiver(this.qubeDownloadReceiver, qubeDownloadFilter);

            // When HomeStateManager reports ready, LauncherRefreshListener refreshes the
            // flashlight item through launcherManager.
            HomeStateManager.getInstance().setCallback(new LauncherRefreshListener(LauncherApp.this));
        }

    }

    /**
     * Scans the running processes for this pid; returns null when the list is null or the pid is
     * not in it.
     */
    public String getCurrentProcessName() {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningAppProcesses = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (pid == appProcess.pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait or landscape refreshes ScreenUtil; other orientation values, such as
        // undefined, are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtil.getInstance(getApplicationContext()).refresh();
        }
    }

    // 进入Launcher时连接远程进程
    public void connectRemoteProcessForLauncher() {
        // Passes the static instance, which is this object once onCreate has run.
        LauncherCore.getInstance().connectRemoteProcess(instance);
    }

    public boolean startActivitySafely(Intent intent) {

        // NEW_TASK is needed because the start is made from the application context, not an
        // activity; the caller's intent is modified in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Becomes true only when startActivity returns normally.
        boolean success = false;
        try {
            startActivity(intent);
            success = true;

        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException and SecurityException share the not-found message; any
            // other RuntimeException shows the open-failed message.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();

        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.activity_open_faild, Toast.LENGTH_SHORT).show();
        }

        return success;
    }
}
