package com.tencent.qlauncher.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Remembers the version code of the launcher between runs.
 */
public final class VersionUtils {
    private static final String PREFS = "launcher_version";
    private static final String KEY_LAST = "last_version";

    private VersionUtils() {
    }

    /**
     * The version code the launcher ran with before (0 on the first run), recording the current
     * one for next time.
     */
    public static int getLastVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int last = sp.getInt(KEY_LAST, 0);
        try {
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (current != last) {
                sp.edit().putInt(KEY_LAST, current).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return last;
    }
}
