/*
 * Builds home intents aimed at this launcher's package and queues operation codes until the
 * Launcher can run them. launchOperation either hands an operation straight to a live Launcher UI
 * or stores it in the shared pendingOperations list, then brings home to the front;
 * resumePendingOperations later drains that list into the Launcher's create or resume handler. The
 * rest starts the priority service, kills this package's main process, and asks for a guard
 * service restart when no Launcher instance exists.
 */
package com.tencent.qlauncher.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.home.IncreasePriorityService;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LauncherProcessHelper {

    /**
     * Holds Integer operation codes, without duplicates, in the order they were queued; every read
     * or write goes through lock.
     */
    @SuppressWarnings("rawtypes")
    private static List pendingOperations = new ArrayList();
    private static Object lock = new Object();
    
    public static Intent toHomeIntent(Intent intent) {
        // 产生一个主屏幕意图的对象。该对象指向Launcher的主屏幕Activity。并使用已经存在的实例
        if (intent == null) {
            // A null input gets a fresh intent; otherwise the caller's intent is changed in place
            // and returned.
            intent = new Intent();
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setPackage(AppConstants.packageName);
        return intent;
    }
    
    public static boolean isLauncherStoppedLongEnough(){
        // Ten minutes in milliseconds (600000). Example: stopped at T and now T+700000 gives
        // 700000 >= 600000, so true. With no stored stop time the gap is 0, so false.
        return getTimeSinceStop() >= 10 * 60 * 1000;
    }
    
    private static long getTimeSinceStop(){
        long lastStopTime = SettingsManager.getInstance().prefs.getLong("last_launcher_stop_time");
        // A missing or zero pref is treated as just stopped rather than stopped long ago.
        return lastStopTime > 0 ? System.currentTimeMillis() - lastStopTime : 0l;
    }
    
    public static void startPriorityService(Context context) {
        try {
            Intent intent = new Intent(IncreasePriorityService.ACTION);
            intent.setPackage(AppConstants.packageName);
            // The switch defaults to on, so with no saved setting the service gets operation 1;
            // when turned off it gets 7.
            boolean open = SettingsManager.getInstance().switches
                    .getBoolean("key_notification_tool", true);
            if (open) {
                intent.putExtra("extra_operation", 1);
            } else {
                intent.putExtra("extra_operation", 7);
            }
            context.startService(intent);
        } catch (SecurityException e) {
        }
    }
    
    @SuppressWarnings("rawtypes")
	public static void startOperation(Context context, int operation, Intent intent) {
        // checkIdle is false here, so the operation is always queued rather than handed directly
        // to the launcher.
        launchOperation(context, operation, false, intent);
    }
    
    @SuppressWarnings("rawtypes")
	public static void launchOperation(Context context, int operation, boolean checkIdle, Intent intent){
        Launcher launcher = Launcher.getInstance();
        Intent launchIntent = toHomeIntent(intent);
        // Only when asked to check and a Launcher with a UI exists is the operation run directly
        // on resume; home is started in both branches.
        if (checkIdle && launcher != null && launcher.getLauncherUI() != null){
            launcher.handleOperationOnResume(operation);
            context.startActivity(launchIntent);
        } else{
            synchronized (lock) {
                // contains autoboxes the int, so a code already waiting is not queued twice.
                if (!pendingOperations.contains(operation)) {
                    pendingOperations.add(operation);
                }
            }
            context.startActivity(launchIntent);
        }
    }
    
    @SuppressWarnings("rawtypes")
	public static void resumePendingOperations(Launcher launcher, boolean onResume){
        if (launcher == null){
            return;
        }
        synchronized(lock){
            if (pendingOperations != null && pendingOperations.size() != 0){
                // Operations run in queue order, then the list is emptied so none runs twice;
                // holding lock keeps launchOperation from adding while the list is drained.
                for (Iterator i = pendingOperations.iterator(); i.hasNext();){
                    int operation = (Integer)i.next();
                    if (onResume){
                        launcher.handleOperationOnResume(operation);
                    }else {
                        launcher.handleOperationOnCreate(operation);
                    }
                }
                pendingOperations.clear();
            }
        }
    }
    
    /**
     * 结束进程名与本应用包名相同的进程
     */
    @SuppressWarnings("rawtypes")
	public static void killAppProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null || appProcessList.isEmpty()) {
            return;
        }
        for (Iterator i = appProcessList.iterator(); i.hasNext();) {
            RunningAppProcessInfo appProcess = (RunningAppProcessInfo) i.next();
            // Exact match on the package name, so processes whose name adds a suffix to it are
            // left running.
            if (TextUtils.equals(appProcess.processName, AppConstants.packageName)) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
    }
    
    /**
     * 重启guard进程
     */
    public static void restartGuardService(Context context) {
        Launcher launcher = Launcher.getInstance();
        // A restart is requested only while no Launcher instance exists; any start failure is
        // ignored.
        if (launcher == null && context != null) {
            try {
                Intent startServiceIntent = new Intent();
                startServiceIntent.setPackage(context.getPackageName());
                startServiceIntent.setAction("com.tencent.qrom.tms.guard.ACTION_RESTART_SERVICE");
                context.startService(startServiceIntent);
            } catch (Exception e) {
            }
        }
    }
}
