/*
 * Reads and writes integers in one private preferences file shared by the search code.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;

/** Settings of the launcher's search (the chosen engine). */
final class PreferenceUtil {
    private static final String NAME = "tms_search_pref";

    private PreferenceUtil() {
    }

    static int getInt(Context context, String key, int defValue) {
        // The default is returned when the key was never written.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    static void setInt(Context context, String key, int value) {
        // commit writes to disk before returning, so a read straight afterwards sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
