package com.tencent.qlauncher.engine.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;

/**
 * Remembers the launcher's push marks: which settings entries show the push (red dot) icon, and
 * whether the pushed resolver item (operate id 14053) was put on the desktop; until it is, the
 * resolver guide shows its three-dot hint.
 */
public final class LauncherPushManager {
    private static final String PREFS = "launcher_push";
    private static final String KEY_PUSH_ITEM_ADDED = "push_item_added";
    private static final String KEY_PUSH_ICON = "push_icon_";

    private static SharedPreferences prefs() {
        return LauncherApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowThreeEllipsis() {
        return !prefs().getBoolean(KEY_PUSH_ITEM_ADDED, false);
    }

    public void onPushItemAdded() {
        prefs().edit().putBoolean(KEY_PUSH_ITEM_ADDED, true).apply();
    }

    public void setPushIconVisible(boolean visible, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        prefs().edit().putBoolean(KEY_PUSH_ICON + tag, visible).apply();
    }
}
