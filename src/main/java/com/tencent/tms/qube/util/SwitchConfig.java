package com.tencent.tms.qube.util;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsStore;

/**
 * On/off switches kept in a module of SettingsProvider (e.g. "launcher"), by name.
 */
public final class SwitchConfig {
    private SwitchConfig() {
    }

    /** The switch's stored value, or def when it was never set. */
    public static boolean getBoolean(String module, String name, boolean def) {
        return new SettingsStore(LauncherApp.getInstance(), module).getBoolean(name, def);
    }
}
