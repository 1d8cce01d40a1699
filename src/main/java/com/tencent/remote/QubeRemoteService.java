/*
 * A background service that exposes a binder, forwards lifecycle and start requests to the
 * RemoteManager singleton, and uploads installed-app and app-icon information through the WUP
 * manager. onCreate initialises RemoteManager and registers a dynamic receiver that routes screen,
 * launcher-resume, weather-result and trace-log broadcasts; onDestroy unregisters it. Each start
 * first handles an optional upload action, then maps the remote_start_model extra to a
 * RemoteManager callback, so a single start intent can trigger both an upload and a wakeup
 * handler.
 */
package com.tencent.remote;

import OPT.AppIconInfo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.backup.TestActivity;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.screen.ScreenStateHandler;
import com.tencent.qlauncher.theme.core.ThemeIconHelper;
import com.tencent.qlauncher.utils.DeviceUtils;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.qube.util.StringUtils;
import com.tencent.remote.common.RemoteActions;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.db.WeatherReportDb;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.request.WupRequestFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class QubeRemoteService extends Service {
    /**
     * Created once in the constructor and returned from every onBind call.
     */
    private final RemoteStub binder;
    /**
     * Non-null only while the dynamic receiver is registered.
     */
    private RemoteBroadCast receiver;

    public QubeRemoteService() {
        this.receiver = null;
        this.binder = new RemoteBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before anything else on creation and calls PackageUtil.setComponentState for
        // TestActivity with the arguments 1 and 1.
        PackageUtil.setComponentState(LauncherApp.getInstance(), new ComponentName(LauncherApp.getInstance(), TestActivity.class), 1, 1);
        RemoteLog.log("QubeRemoteService", "====== Remote service onCreate======");
        registerStaticReceiver(this);
        // RemoteManager is initialised with the application context before onServiceStart. A start
        // without remote_start_model then reaches onServiceStart a second time, from
        // checkServiceStartMode.
        RemoteManager.getInstance().init(getApplicationContext());
        RemoteManager.getInstance().onServiceStart();
        DeviceUtils.onRemoteServiceCreated();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Stays 0 when the intent is null, so a restart with no intent is handled like a plain
        // start.
        int startModel = 0;
        super.onStart(intent, startId);
        QRomLog.d("QubeRemoteService", "==== onStart intent = " + intent);
        if (intent != null) {
            String action = intent.getAction();
            startModel = intent.getIntExtra("remote_start_model", 0);
            if (!TextUtils.isEmpty(action)) {
                if ("intent.action.upload_appinfo_pkgname".equals(action)) {
                    QubeNotifyWupManager wupManager = RemoteManager.getInstance().getWupManager();
                    // Sends every launcher activity's package, class and version, without icon
                    // data, as one no-retry request with the arguments 0 and 109, and logs the
                    // returned result.
                    QRomLog.i("QubeRemoteService", "sendAppInfoRequest, res = " + wupManager.requestWupNoRetry(0, 109, WupRequestFactory.createAppInfoRequest(wupManager.getUserInfo(), buildInstalledAppInfos())));
                } else if ("intent.action.upload_appinfo_icon".equals(action)) {
                    // An icon upload needs a non-empty AppInfoObject list in the vAppIconInfo
                    // extra; otherwise nothing is sent.
                    ArrayList<AppInfoManager.AppInfoObject> appInfoList = intent.getParcelableArrayListExtra("vAppIconInfo");
                    if (appInfoList != null && !appInfoList.isEmpty()) {
                        QubeNotifyWupManager wupManager2 = RemoteManager.getInstance().getWupManager();
                        com.qq.a.a.WupPacket request = WupRequestFactory.createAppIconRequest(this, wupManager2.getUserInfo(), buildAppIconInfos(appInfoList));
                        // createAppIconRequest may return null, in which case only a failure is
                        // logged.
                        if (request != null) {
                            QRomLog.i("QubeRemoteService", "sendAppIconRequest, res = " + wupManager2.requestWupNoRetry(0, 110, request));
                        } else {
                            QRomLog.i("QubeRemoteService", "sendAppIconRequest fail.");
                        }
                    }
                }
            }
        }
        // Runs on every start, whatever the action, including unrecognised or empty actions.
        checkServiceStartMode(startModel, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RemoteLog.log("QubeRemoteService", "====== Remote service onDestroy======");
        unregisterStaticReceiver(this);
    }

    /**
     * Maps the start flag to a RemoteManager callback: 0 is a plain start, 3 a connectivity
     * change, 4 onStartModelFour and 5 a timed wakeup. Any other value, such as the -1 that
     * QubeRemoteStaticReceiver sends for an unrecognised action, is only logged.
     */
    private static void checkServiceStartMode(int startFlg, Intent intent) {
        QRomLog.i("QubeRemoteService", "==== checkServiceStartModel  flg =  " + startFlg);
        RemoteLog.log("QubeRemoteService", " checkServiceStartMode : startRemoteServiceForWakeup startFlg = " + startFlg);
        if (startFlg == 0) {
            RemoteManager.getInstance().onServiceStart();
        } else if (3 == startFlg) {
            RemoteManager.getInstance().onConnectivityChanged();
        } else if (4 == startFlg) {
            RemoteManager.getInstance().onStartModelFour();
        } else if (5 == startFlg) {
            QRomLog.i("QubeRemoteService", "==== checkServiceStartModel  \u5b9a\u65f6\u5524\u8d77 ");
            RemoteManager.getInstance().onTimedWakeup();
        }
    }

    private void registerStaticReceiver(Context context) {
        // The null check makes a second call a no-op, so the receiver is never registered twice.
        if (this.receiver == null) {
            this.receiver = new RemoteBroadCast(this);
            IntentFilter intentRecv = new IntentFilter();
            intentRecv.addAction("android.intent.action.SCREEN_ON");
            intentRecv.addAction("android.intent.action.SCREEN_OFF");
            intentRecv.addAction(WeatherManager.ACTION_QUERY_WEATHER_RESULT);
            intentRecv.addAction(Launcher.LAUNCHER_ON_RESUME_ACTION);
            intentRecv.addAction(TraceLogUploader.ACTION_UPLOAD_TRACELOG);
            intentRecv.addAction(RemoteActions.ACTION_KEEP_ALIVE);
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. Broadcasts from
            // other apps are then not delivered, while system broadcasts such as SCREEN_ON still
            // are.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this.receiver, intentRecv, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this.receiver, intentRecv);
            }
        }
    }

    private void unregisterStaticReceiver(Context context) {
        // Unregistering only when registered avoids the IllegalArgumentException that Android
        // throws for an unknown receiver. Clearing the field lets a later registerStaticReceiver
        // call register again.
        if (this.receiver != null) {
            context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    /**
     * Called from RemoteBroadCast on the main thread. A WeatherWidgetDataService.EXTRA_REQ_ID
     * extra is required. The result is success when EXTRA_DATA is present and fail otherwise, and
     * it is stored only when a wupdata sequence string is present. For example, request id 7, some
     * data, seq "abc" and no extra value give updateReportData(context, "abc", RESULT_SUCCESS,
     * -1). Any exception is printed and swallowed.
     */
    void handleWeatherResult(Intent intent) {
        try {
            String reportResult = WeatherReportDb.RESULT_FAIL;
            if (intent.getIntExtra("WeatherWidgetDataService.EXTRA_REQ_ID", -1) == -1) {
                QRomLog.w("QubeRemoteService", " ACTION_QUERY_WEATHER_RESULT result err");
                return;
            }
            Parcelable data = intent.getParcelableExtra("WeatherWidgetDataService.EXTRA_DATA");
            String result = WeatherReportDb.RESULT_SUCCESS;
            if (data == null) {
                result = reportResult;
            }
            String seq = intent.getStringExtra("wupdata");
            int failureCount = intent.getIntExtra("extra", -1);
            QRomLog.d("QubeRemoteService", "ACTION_QUERY_WEATHER_RESULT -> seq = " + seq + " result = " + result);
            if (!StringUtils.isEmpty(seq)) {
                QRomLog.d("QubeRemoteService", "ACTION_QUERY_WEATHER_RESULT-> updateReportData");
                WeatherReportDb.updateReportData(getApplicationContext(), seq, result, failureCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ArrayList<AppIconInfo> buildInstalledAppInfos() {
        Context context = LauncherApp.getInstance();
        float density = context.getResources().getDisplayMetrics().density;
        ArrayList<AppIconInfo> appInfos = new ArrayList();
        // One AppIconInfo is built per launcher activity, so an app with several launcher
        // activities contributes several entries that share one package name.
        List<ResolveInfo> resovles = ThemeIconHelper.queryLauncherActivities(context);
        for (int i = 0; i < resovles.size(); i++) {
            AppIconInfo appIconInfo = new AppIconInfo();
            ActivityInfo info = ((ResolveInfo) resovles.get(i)).activityInfo;
            String packageName = info.applicationInfo.packageName;
            appIconInfo.sPackageName = packageName;
            appIconInfo.sClassName = info.name;
            appIconInfo.vIconData = null;
            appIconInfo.eItemType = 0;
            appIconInfo.fDensity = density;
            appIconInfo.sVersionName = "";
            // If the package lookup throws, the entry is still added, with sVersionName left as
            // the empty string set above.
            try {
                PackageInfo pkgInfo = PackageUtil.getPackageInfo(LauncherApp.getInstance(), packageName, 0);
                appIconInfo.iVersionCode = pkgInfo.versionCode;
                appIconInfo.sVersionName = pkgInfo.versionName;
            } catch (Exception e) {
                QRomLog.e("QubeRemoteService", "获取versionCode, versionName失败！" + e.getMessage());
                e.printStackTrace();
            }
            appInfos.add(appIconInfo);
        }
        return appInfos;
    }

    /**
     * Builds icon entries only for items whose mItemType is 0 and whose icon loads. Other items
     * are dropped, so the result can be shorter than the input or empty. Each icon is converted to
     * bytes and measured before recycleBitmap is called on it.
     */
    private static ArrayList<AppIconInfo> buildAppIconInfos(ArrayList<AppInfoManager.AppInfoObject> appInfoList) {
        if (appInfoList == null || appInfoList.size() < 0) {
            return null;
        }
        float density = LauncherApp.getInstance().getResources().getDisplayMetrics().density;
        ArrayList<AppIconInfo> appInfos = new ArrayList();
        Iterator it = appInfoList.iterator();
        while (it.hasNext()) {
            AppIconInfo appIconInfo = new AppIconInfo();
            AppInfoManager.AppInfoObject appInfo = (AppInfoManager.AppInfoObject) it.next();
            String packageName = appInfo.mPackageName;
            String className = appInfo.mClassName;
            int iconWidth = 0;
            int iconHeight = 0;
            appIconInfo.sTitle = appInfo.mTitle;
            appIconInfo.sIntent = appInfo.mIntent;
            appIconInfo.sURI = appInfo.mUri;
            appIconInfo.eItemType = appInfo.mItemType;
            appIconInfo.sPackageName = packageName;
            appIconInfo.sClassName = className;
            appIconInfo.fDensity = density;
            Bitmap icon = appInfo.mItemType == 0 ? ThemeIconHelper.loadAppIcon(LauncherApp.getInstance(), packageName, className) : null;
            if (icon != null) {
                appIconInfo.vIconData = BitmapCache.getInstance().bitmapToBytes(icon);
                if (icon == null) {
                    iconHeight = 0;
                } else {
                    iconHeight = icon.getHeight();
                }
                appIconInfo.iHeight = iconHeight;
                if (icon == null) {
                    iconWidth = 0;
                } else {
                    iconWidth = icon.getWidth();
                }
                appIconInfo.iWidth = iconWidth;
                appIconInfo.eIconType = 1;
                appInfos.add(appIconInfo);
                // Recycling comes last because the bytes, height and width above are all read from
                // this bitmap.
                ThemeIconHelper.recycleBitmap(icon);
            }
        }
        return appInfos;
    }

    /**
     * Holds the owning service so that weather results can reach handleWeatherResult. Actions
     * without a branch here are ignored.
     */
    static class RemoteBroadCast extends BroadcastReceiver {
        final QubeRemoteService service;

        RemoteBroadCast(QubeRemoteService qubeRemoteService) {
            this.service = qubeRemoteService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                RemoteLog.log("QubeRemoteService", "====== Remote service  屏幕亮======");
                RemoteManager.getInstance().onScreenOn();
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                RemoteLog.log("QubeRemoteService", "====== Remote service  黑屏======");
                RemoteManager.getInstance().onScreenOff();
                // Screen-off also calls ScreenStateHandler with the receiver's context.
                ScreenStateHandler.handleScreenOff(context);
            } else if (Launcher.LAUNCHER_ON_RESUME_ACTION.equals(action)) {
                RemoteManager.getInstance().onLauncherResume();
            } else if (WeatherManager.ACTION_QUERY_WEATHER_RESULT.equals(action)) {
                this.service.handleWeatherResult(intent);
            } else if (TraceLogUploader.ACTION_UPLOAD_TRACELOG.equals(action)) {
                QRomLog.d("QubeRemoteService", "RemoteBroadCast-> ACTION_UPLOAD_TRACELOG");
                // Trace logs are uploaded with the WUP manager's current user info.
                TraceLogUploader.upload(RemoteManager.getInstance().getWupManager().getUserInfo());
            }
        }
    }
}
