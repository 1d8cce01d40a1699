package com.tencent.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qlauncher.LauncherApp;

import java.util.Map;

/**
 * Moves settings that older versions kept in the default shared preferences into the launcher
 * module of SettingsProvider, then clears the old file.
 */
public final class SettingsMigration {
    private SettingsMigration() {
    }

    public static void migrate() {
        Context context = LauncherApp.getInstance();
        SharedPreferences old = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Map<String, ?> all = old.getAll();
        if (all == null || all.isEmpty()) {
            return;
        }
        SettingsStore store = SettingsManager.getInstance().launcherSettings;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                store.putValue(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        old.edit().clear().commit();
    }
}
