package com.tencent.qlauncher.preference;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Which home screen the system starts: the activities that answer the home intent and the one it
 * resolves to.
 */
public final class DefaultHomeHelper {
    private DefaultHomeHelper() {
    }

    private static Intent buildHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return intent;
    }

    /**
     * The activity the home intent resolves to, or null. With several homes and none chosen, this
     * is the system's chooser, in the package "android".
     */
    public static ComponentName getDefaultHome() {
        PackageManager pm = LauncherApp.getInstance().getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(buildHomeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return null;
        }
        return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    /** Every activity that answers the home intent. */
    public static List<ResolveInfo> getHomeActivities(PackageManager pm) {
        return pm.queryIntentActivities(buildHomeIntent(), 0);
    }

    /** The home intent resolves to this launcher. */
    public static boolean isFallbackDefault() {
        ComponentName home = getDefaultHome();
        return home != null && LauncherApp.getInstance().getPackageName().equals(home.getPackageName());
    }

    /** The user chose this launcher as the home to use always: it holds a preferred home activity. */
    public static boolean isStrictFallbackDefault() {
        LauncherApp app = LauncherApp.getInstance();
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        app.getPackageManager().getPreferredActivities(filters, activities, app.getPackageName());
        for (IntentFilter filter : filters) {
            if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_HOME)) {
                return true;
            }
        }
        return false;
    }
}
