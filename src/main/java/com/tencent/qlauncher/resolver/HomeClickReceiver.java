/*
 * Listens for the system-dialog close broadcast. When its reason is the home key and no home key
 * was recorded as handled recently, it checks half a second later which app is in the foreground.
 * If that app is another home screen while this launcher is also registered as one, it starts this
 * launcher's home intent with an extra that marks it. The list of home packages is loaded on the
 * first check and reloaded whenever it is empty, and that load also sets the ActivityManager used
 * by the foreground lookup.
 */
package com.tencent.qlauncher.resolver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeClickReceiver extends BroadcastReceiver implements Handler.Callback {

    private ActivityManager activityManager = null;
    /**
     * Holds the package name of each activity that answers MAIN with category HOME; a package with
     * several such activities appears more than once.
     */
    ArrayList homePackages = new ArrayList();
    private Context context = LauncherApp.getInstance();
    /**
     * Main-looper handler with this class as its callback, so the delayed check runs in
     * handleMessage on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    private void loadHomePackages() {
        activityManager = (ActivityManager) context.getSystemService("activity");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        List resolveInfoList = PackageUtil.queryIntentActivities(context, intent, 0x10000);
        ResolveInfo resolveinfo;
        // The add sits in the loop's update clause, so it runs after each next() and records that
        // entry's package.
        for (Iterator iterator = resolveInfoList.iterator(); iterator
                .hasNext(); homePackages.add(resolveinfo.activityInfo.packageName)) {
            resolveinfo = (ResolveInfo) iterator.next();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
            String s = bundle.getString("reason");
            if ("homekey".equalsIgnoreCase(s)) {
                long currentTime = System.currentTimeMillis();
                // A missing value reads as -1, so the difference is far above the limit and the
                // first home press always passes.
                long lastHandleHomeKeyTime = SettingsManager.getInstance().prefs.getLong("last_handle_homekey_time",
                        -1l);
                // only react when the home key was not handled within the last ten minutes
                if (Math.abs(currentTime - lastHandleHomeKeyTime) >= 600000L) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessageDelayed(message, 500l);
                    return;
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message != null && 1 == message.what) {
            // Loading here, before handleHomeKey, is what sets activityManager, which getTopTask
            // needs.
            if (homePackages == null || homePackages.size() == 0) {
                loadHomePackages();
            }
            handleHomeKey();
        }
        return true;
    }

    private void handleHomeKey() {
        android.app.ActivityManager.RunningTaskInfo runningTaskInfo = getTopTask();
        if (runningTaskInfo != null) {
            if (homePackages == null) {
                return;
            }
            String homePackageCN = runningTaskInfo.topActivity.getPackageName();
            String launcherPackage = BuildInfo.getPackageName();

            // Example: if this launcher is L and the home packages are [L, X] with X on top, L's
            // home intent is started. With L on top, or with a non-home app on top, nothing
            // happens.
            if (homePackages.contains(launcherPackage) && !homePackageCN.equals(launcherPackage)
                    && homePackages.contains(homePackageCN)) {
                Intent intent = LauncherProcessHelper.toHomeIntent((Intent) null);
                intent.putExtra("HOMEKEY_EXTRA", 7);
                // Restricts the intent to this launcher's package.
                intent.setPackage(launcherPackage);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    return;
                }
            } else if (homePackageCN.equals(launcherPackage)) {
                return;
            }
        }

    }

    private ActivityManager.RunningTaskInfo getTopTask() {
        ActivityManager.RunningTaskInfo runningTaskInfo = null;
        // Below API 21 the first running task is asked for directly; from 21 on, the first
        // foreground process stands in for it.
        if (getSdkVersion() < 21) {
            List runningTaskInfoList;
            runningTaskInfoList = activityManager.getRunningTasks(1);
            if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                runningTaskInfo = (ActivityManager.RunningTaskInfo) runningTaskInfoList.get(0);
            }
            return runningTaskInfo;
        } else {
            List runningProcess = activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo appProcess;
            if (runningProcess != null) {
                for (Iterator iterator = runningProcess.iterator(); iterator.hasNext();){
                    appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    // 100 is the foreground importance
                    if (appProcess.importance != 100) {
                        continue;
                    }
                    String pkgName = appProcess.pkgList[0];
                    // Only the first package of that process is used, with an empty class name, so
                    // only getPackageName of topActivity carries meaning.
                    ComponentName component = new ComponentName(pkgName, "");
                    runningTaskInfo = new ActivityManager.RunningTaskInfo();
                    runningTaskInfo.topActivity = component;
                    runningTaskInfo.baseActivity = component;
                    break;
                }
            }
            return runningTaskInfo;
        }
    }

    private static int getSdkVersion() {
        // SDK_INT is boxed and unboxed, giving the same int.
        return Integer.valueOf(Build.VERSION.SDK_INT);
    }
}
