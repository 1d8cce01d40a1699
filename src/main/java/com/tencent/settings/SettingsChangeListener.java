package com.tencent.settings;

/**
 * Told of each settings change that SettingsProvider broadcasts: the module ("launcher", "yiya",
 * "browser" or "misc"), the setting name and its new value.
 */
public interface SettingsChangeListener {
    void onSettingsChange(String module, String name, String value);
}
