package com.tencent.qlauncher;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package-manager calls made on the launcher's own context.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return LauncherApp.getInstance().getPackageManager().getPackageInfo(packageName, flags);
    }

    /** newState is one of PackageManager.COMPONENT_ENABLED_STATE_*, flags e.g. DONT_KILL_APP (1). */
    public static void setComponentEnabledSetting(ComponentName component, int newState, int flags) {
        LauncherApp.getInstance().getPackageManager().setComponentEnabledSetting(component, newState, flags);
    }
}
