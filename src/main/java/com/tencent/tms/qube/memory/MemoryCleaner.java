package com.tencent.tms.qube.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Frees memory by stopping the background processes of other apps.
 */
public final class MemoryCleaner {
    private MemoryCleaner() {
    }

    /**
     * Stops the background processes of every running package but this app's and those in
     * whiteList (package names; may be null). With skipSystemApps, system apps are left running
     * too.
     *
     * @return how many packages were stopped
     */
    public static int cleanMemory(Context context, Collection whiteList, boolean skipSystemApps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return 0;
        }
        int count = 0;
        Set<String> seen = new HashSet<String>();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pkgList == null) {
                continue;
            }
            for (String pkg : info.pkgList) {
                if (!seen.add(pkg)) {
                    continue;
                }
                if (pkg.equals(context.getPackageName()) || (whiteList != null && whiteList.contains(pkg))) {
                    continue;
                }
                if (skipSystemApps) {
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                }
                am.killBackgroundProcesses(pkg);
                count++;
            }
        }
        return count;
    }
}
