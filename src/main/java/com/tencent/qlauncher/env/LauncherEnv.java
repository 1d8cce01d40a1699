package com.tencent.qlauncher.env;

import android.content.pm.ApplicationInfo;

import com.tencent.qlauncher.LauncherApp;

/**
 * The build the launcher runs as.
 */
public final class LauncherEnv {
    private LauncherEnv() {
    }

    /** A release build: the application is not debuggable. */
    public static boolean isRelease() {
        LauncherApp app = LauncherApp.getInstance();
        return app == null || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
