/*
 * Static methods that each take a Context and pass the call on to its PackageManager, holding no
 * state of their own. Some let NameNotFoundException reach the caller. Others catch it and return
 * null, so their callers must check for null instead of catching. reportPackageEvent is the only
 * method that does not touch the package manager; it just writes a log line.
 */
package com.tencent.tms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import qrom.component.log.QRomLog;

import java.util.List;

/**
 * Package manager calls in one place. Lookups of a named package throw NameNotFoundException as
 * the package manager does; list queries give what the package manager gives.
 */
public class PackageUtil {
    /**
     * Used only as the log tag of reportPackageEvent.
     */
    private static final String TAG = "PackageUtil";

    /**
     * Unlike the uid overload below, this one lets the caller handle a missing package.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * The package's info when it is installed under the given uid, else null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int uid, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, flags);
            // A package found under another uid is treated like a missing one. For example, asking
            // for uid 10050 when the package runs as 10051 gives null. So does info with no
            // applicationInfo.
            if (info.applicationInfo != null && info.applicationInfo.uid == uid) {
                return info;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * The returned info is dropped: the call exists only for the exception it throws when the
     * package is absent.
     */
    public static void checkPackage(Context context, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public static ActivityInfo getActivityInfo(Context context, ComponentName component, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getActivityInfo(component, flags);
    }

    public static Drawable getActivityIcon(Context context, String packageName, String className)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getActivityIcon(new ComponentName(packageName, className));
    }

    /**
     * The resources of an installed package, or null when it is not installed.
     */
    public static Resources getResources(Context context, String packageName) {
        // Only NameNotFoundException is caught; it becomes null, which callers must check.
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Resources getResourcesForApplication(Context context, ApplicationInfo info)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getResourcesForApplication(info);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Same as getLaunchIntent; both give the package manager's answer, which is null when the
     * package has no launchable activity.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return getLaunchIntent(context, packageName);
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent, int flags) {
        return context.getPackageManager().queryIntentActivities(intent, flags);
    }

    /**
     * The activity that the intent resolves to, or null when none does.
     */
    public static ResolveInfo queryActivity(Context context, Intent intent, int flags) {
        // Takes the first of the matches in the order the package manager lists them, rather than
        // letting resolveActivity choose among several.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, flags);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    public static ResolveInfo resolveActivity(Context context, Intent intent, int flags) {
        return context.getPackageManager().resolveActivity(intent, flags);
    }

    public static List<ProviderInfo> queryProviders(Context context, String processName, int uid, int flags) {
        return context.getPackageManager().queryContentProviders(processName, uid, flags);
    }

    /**
     * Returns the package manager's COMPONENT_ENABLED_STATE_* value for the component.
     */
    public static int getComponentState(Context context, ComponentName component) {
        return context.getPackageManager().getComponentEnabledSetting(component);
    }

    public static void setComponentState(Context context, ComponentName component, int state, int flags) {
        // State and flags go to the package manager unchanged, so the caller picks the constants.
        context.getPackageManager().setComponentEnabledSetting(component, state, flags);
    }

    /**
     * Notes a package event (2: uninstall asked for) with its extra value in the log.
     */
    public static void reportPackageEvent(Context context, String packageName, int event, int extra) {
        // Only traced to the log; the context is not used.
        QRomLog.trace(TAG, "package event " + event + " for " + packageName + ", extra " + extra);
    }
}
