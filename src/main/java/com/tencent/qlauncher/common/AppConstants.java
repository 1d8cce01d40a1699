package com.tencent.qlauncher.common;

import com.tencent.qrom.customized.BuildInfo;

/**
 * Application-wide names: the package of the launcher under the spellings its callers use, its
 * application id, the widget group of built-in widgets and the refresh action.
 */
public final class AppConstants {
    public static final String PACKAGE_NAME = BuildInfo.getPackageName();
    public static final String packageName = PACKAGE_NAME;
    public static final String launcherPackageName = PACKAGE_NAME;

    /** Package name that the launcher's own (built-in) widgets carry. */
    public static final String defaultGroup = PACKAGE_NAME;

    /** Application id sent with the common configuration. */
    public static final String APP_ID = "YOUR_APP_ID";

    /** Action the application listens to for a refresh of the launcher. */
    public static final String launcherAction = LauncherConstants.ACTION_REFRESH;

    private AppConstants() {
    }
}
