/*
 * Forwards adding and removing a SettingsChangeListener to the SettingsManager singleton, so
 * callers need only these two static calls.
 */
package com.tencent.tms.qube.util;

import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsManager;

/** Registers listeners of the settings provider's changes. */
public final class EventRegistry {
    public static void register(SettingsChangeListener listener) {
        SettingsManager.getInstance().addChangeListener(listener);
    }

    public static void unregister(SettingsChangeListener listener) {
        SettingsManager.getInstance().removeChangeListener(listener);
    }
}
