package com.tencent.qlauncher.common;

import com.tencent.qrom.customized.BuildInfo;

/**
 * Names shared by the launcher's own components.
 */
public final class LauncherConstants {
    /** Package of the launcher application. */
    public static final String LAUNCHER_PACKAGE = BuildInfo.getPackageName();

    /** Broadcast that makes the launcher model refresh its callbacks. */
    public static final String ACTION_REFRESH = "com.tencent.qlauncher.action.ACTION_REFRESH";

    /** Name of the application shown to share targets. */
    public static final String appName = "Launcher";

    private LauncherConstants() {
    }
}
