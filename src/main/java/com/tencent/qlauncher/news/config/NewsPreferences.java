/*
 * Keeps the news page's flags in the private "news_preferences" file through one lazily made
 * instance. The instance is built on the application context, so it never holds an activity alive,
 * and every write uses commit, which blocks until the file is written.
 */
package com.tencent.qlauncher.news.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The news page's settings (e.g. has_set_channel: the channels were chosen once).
 */
public final class NewsPreferences {
    private static NewsPreferences instance;
    private final SharedPreferences preferences;

    private NewsPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("news_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized NewsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new NewsPreferences(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so a call made on the main thread waits for disk I/O.
        preferences.edit().putBoolean(key, value).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
