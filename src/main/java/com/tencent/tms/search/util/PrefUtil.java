/*
 * Reads and writes ints in the private preferences file shared by the search screen.
 */
package com.tencent.tms.search.util;

import android.content.Context;

/** The search screen's own settings file. */
public final class PrefUtil {
    private static final String NAME = "tms_search_pref";

    private PrefUtil() {
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background and returns at once, whereas saveInt uses commit,
        // which blocks until the write finishes.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
