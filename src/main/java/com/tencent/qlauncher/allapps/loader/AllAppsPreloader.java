package com.tencent.qlauncher.allapps.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the stored all-apps list (the launcher activities of every installed package, with their
 * titles) ahead of the all-apps screen.
 */
public final class AllAppsPreloader {
    private AllAppsPreloader() {
    }

    /** Runs on the caller's thread; a failed query leaves the stored list as it was. */
    public static void preload(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = ComponentRegistry.queryIntentActivities(context, intent, 0);
        if (activities == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        List apps = new ArrayList(activities.size());
        for (ResolveInfo info : activities) {
            AppItem app = new AppItem(info.activityInfo);
            app.title = info.activityInfo.loadLabel(pm);
            apps.add(app);
        }
        new LauncherDataStore().saveAllApps(apps);
    }
}
