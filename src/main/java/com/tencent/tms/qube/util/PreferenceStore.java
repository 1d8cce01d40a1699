/*
 * Every getter and setter first looks up the named file through prefs and falls back when it gets
 * null. Reads go straight to SharedPreferences, and each write is a one-key edit saved with apply.
 */
package com.tencent.tms.qube.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qlauncher.LauncherApp;

/**
 * Values kept in the application's preference files, named by file and key. Before the
 * application is up, reads give the default and writes are dropped.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    /**
     * Null while LauncherApp.getInstance() has no instance yet, which is why every caller checks
     * the result before use.
     */
    private static SharedPreferences prefs(String file) {
        Context context = LauncherApp.getInstance();
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        SharedPreferences sp = prefs(file);
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so a key should keep one type across getBoolean, getInt and getString.
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static int getInt(String file, String key, int def) {
        SharedPreferences sp = prefs(file);
        return sp == null ? def : sp.getInt(key, def);
    }

    public static String getString(String file, String key, String def) {
        SharedPreferences sp = prefs(file);
        return sp == null ? def : sp.getString(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        SharedPreferences sp = prefs(file);
        if (sp != null) {
            // apply makes the value visible to later reads at once but writes it to disk in the
            // background, so it may not be stored yet when this returns.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(String file, String key, int value) {
        SharedPreferences sp = prefs(file);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putString(String file, String key, String value) {
        SharedPreferences sp = prefs(file);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
