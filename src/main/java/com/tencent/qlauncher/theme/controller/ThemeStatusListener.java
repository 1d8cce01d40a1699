package com.tencent.qlauncher.theme.controller;

/**
 * Told by ThemeDataManager when its theme lists change. Held through a weak reference.
 */
public interface ThemeStatusListener {
    /** A list changed: 0 the local themes, 1 the online ones. */
    void postThemeUpdate(int what, boolean success);

    /** The themes were reloaded from the database and the device. */
    void resetThemeList();

    /** The tab flags changed. */
    void onPreloadStateChanged(boolean success);
}
