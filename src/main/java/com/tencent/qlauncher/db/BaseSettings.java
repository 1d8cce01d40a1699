package com.tencent.qlauncher.db;

import android.text.TextUtils;

import com.tencent.settings.SettingsManager;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The user's basic launcher settings kept in the settings store. The memory white list holds the
 * packages a memory clean leaves running, stored as one string of package names separated by ';'.
 */
public class BaseSettings {
    static final String KEY_MEMORY_WHITE_LIST = "key_memory_white_list";

    /** The packages of the memory white list; empty when none was chosen. */
    public final HashSet getWhiteList() {
        HashSet set = new HashSet();
        String value = SettingsManager.getInstance().prefs.getString(KEY_MEMORY_WHITE_LIST, "");
        if (!TextUtils.isEmpty(value)) {
            set.addAll(Arrays.asList(value.split(";")));
            set.remove("");
        }
        return set;
    }
}
