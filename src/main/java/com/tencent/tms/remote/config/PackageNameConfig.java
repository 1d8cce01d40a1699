package com.tencent.tms.remote.config;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qrom.customized.BuildInfo;

/**
 * Names that depend on which package the launcher is built as: the package itself (prefix of
 * authorities and reflected classes), the original trunk package and the download SDK's keys.
 */
public final class PackageNameConfig {
    private static final String ORIGINAL_PACKAGE_NAME = "com.tencent.qlauncher";

    private PackageNameConfig() {
    }

    public static String getPackageName() {
        return BuildInfo.getPackageName();
    }

    public static String getPrefix() {
        return getPackageName();
    }

    public static String getBasePackageName() {
        return getPackageName();
    }

    public static String getPluginPackageName() {
        return getPackageName();
    }

    /** Directory name of the speech resources: the package the launcher is built as. */
    public static String getResourceDirPath() {
        return getPackageName();
    }

    public static String getOriginalPackageName() {
        return ORIGINAL_PACKAGE_NAME;
    }

    /** Prefix of the launcher's own broadcast actions. */
    public static String getActionPrefix() {
        return ORIGINAL_PACKAGE_NAME;
    }

    public static String getAppId() {
        return AppConstants.APP_ID;
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }
}
