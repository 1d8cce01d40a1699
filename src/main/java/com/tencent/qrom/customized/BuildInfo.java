/*
 * Static build constants: version, build type, package names and app keys, set in the class
 * initializer or returned as literals. Two getters look up customizable values through
 * QubeAnimationEffect with the launcher app instance. getPackageNameTail extracts the last
 * dot-separated part of a package name.
 */
package com.tencent.qrom.customized;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.thirdpartycoop.animation.QubeAnimationEffect;

public class BuildInfo {
    private static String appSecretHash;
    private static String appVersion;
    private static String buildType;
    private static String dengTaAppKey;
    private static String fullVersion;
    private static String litePackageName;
    private static String litePackageSuffix;
    private static String wxLiteAppId;

    static {
        appVersion = "6.3.0";
        buildType = "正式版";
        // Version followed directly by build type, with no separator.
        fullVersion = appVersion + buildType;
        litePackageName = "com.tencent.qlauncher.lite";
        litePackageSuffix = ".lite";
        wxLiteAppId = "YOUR_WX_LITE_APP_ID";
        appSecretHash = "YOUR_APP_SECRET";
        dengTaAppKey = "YOUR_LITE_DENGTA_APP_KEY";
    }

    public static String getAppUiVersion() {
        return appVersion;
    }

    public static String getAppUIVersionName() {
        // Passes fullVersion as the third argument alongside the lookup key.
        return QubeAnimationEffect.getString(LauncherApp.getInstance(), "customized_string_publish_ui_version_name", fullVersion);
    }

    public static int getScreenAnimationType() {
        // Same kind of lookup for an int, with 0 in the third position.
        return QubeAnimationEffect.getInt(LauncherApp.getInstance(), "customized_integer_screen_animation_type", 0);
    }

    public static String getPackageName() {
        return "com.tencent.launcher";
    }

    public static String getPackageNameQualify() {
        return ".txlauncher";
    }

    public static String getWxAppId() {
        return "YOUR_WX_APP_ID";
    }

    public static String getWxAppKey() {
        return "YOUR_WX_APP_KEY";
    }

    public static String getDengTaAppKey() {
        return "YOUR_DENGTA_APP_KEY";
    }

    public static String getPackageNameTail(String packageName) {
        // Splits on literal dots, so 'a.b.lite' returns 'lite' and a name with no dot returns
        // itself whole. A name made only of dots yields no parts and returns litePackageSuffix;
        // split never yields null elements.
        String[] strs = packageName.split("\\.");
        if (strs.length == 0 || strs[strs.length - 1] == null) {
            return litePackageSuffix;
        }
        return strs[strs.length - 1];
    }
}
