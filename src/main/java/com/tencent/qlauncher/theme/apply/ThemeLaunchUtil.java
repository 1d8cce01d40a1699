/*
 * Passes a theme id to the home screen as an Intent extra and reads it back. When the extra is
 * absent, the id is parsed from the theme package name extra instead.
 */
package com.tencent.qlauncher.theme.apply;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.utils.LauncherProcessHelper;

public final class ThemeLaunchUtil {
    public static void startTheme(Context context, int themeId) {
        // An id of zero or below counts as no theme, which matches the 0 that getThemeId returns
        // when it finds nothing.
        if (null == context || themeId <= 0) {
            return;
        }
        try {
            // start the theme;
            Intent intent = new Intent();
            intent.putExtra("theme_id", themeId);
            // The bare intent goes through toHomeIntent before it is started; any exception from
            // either call is swallowed, so a failed start does nothing.
            LauncherProcessHelper.toHomeIntent(intent);
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    public static int getThemeId(Intent intent) {
        int themeId = 0;
        if (null != intent) {
            try {
                themeId = intent.getIntExtra("theme_id", 0);
            } catch (Exception e) {}
            // 0 means the extra was missing or unreadable. In that case the digits after the theme
            // package prefix are parsed: the prefix followed by 12 gives 12, while an empty or
            // non-numeric suffix throws and leaves 0.
            if (themeId == 0) {
                // fall back to the id encoded in the theme package name
                final String packageName = getThemePackageName(intent);
                // getThemePackageName never returns null, so no null check is needed here.
                if (packageName.startsWith("com.tencent.qlauncher.theme")) {
                    try {
                        themeId = Integer.valueOf(packageName.replace("com.tencent.qlauncher.theme", ""));
                    } catch (Exception e) {}
                }
            }
        }
        return themeId;
    }

    /**
     * Returns the extra when it is present. A null intent, a null extra or an exception all end in
     * the empty string.
     */
    public static String getThemePackageName(Intent intent) {
        String packageName = "";
        if (null != intent) {
            try {
                packageName = intent.getStringExtra("theme_packageName");
                if (null != packageName) {
                    return packageName;
                }
            } catch (Exception e) {}
            packageName = "";
        }
        return packageName;
    }
}
