/*
 * Keeps the settings-change listeners and registers one broadcast receiver while the list is
 * non-empty. The Context comes from getContext, which returns null here, so a subclass such as
 * SettingsManager must override it before listeners are added. listeners is package-visible so
 * SettingsChangeReceiver can copy it under the same lock.
 */
package com.tencent.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings provider's address and change action, and the listeners that hear the
 * provider's change broadcasts through SettingsChangeReceiver.
 */
public class SettingBaseOwner {
    public static final String authority = "com.tencent.qlauncher.settings";
    /**
     * Root of the provider; SettingsStore appends a module name to it.
     */
    public static final Uri contentUri = Uri.parse("content://" + authority);
    public static final String changeAction = "com.tencent.qlauncher.action.SETTINGS_CHANGED";

    final List<SettingsChangeListener> listeners = new ArrayList<SettingsChangeListener>();
    private SettingsChangeReceiver receiver;

    /**
     * The receiver is registered with the first listener and unregistered with the last.
     */
    public final void addChangeListener(SettingsChangeListener listener) {
        synchronized (this.listeners) {
            // Null and duplicate listeners are ignored, so each listener hears a broadcast once.
            if (listener == null || this.listeners.contains(listener)) {
                return;
            }
            this.listeners.add(listener);
            if (this.receiver == null) {
                this.receiver = new SettingsChangeReceiver(this);
                getContext().registerReceiver(this.receiver, new IntentFilter(changeAction));
            }
        }
    }

    public final void removeChangeListener(SettingsChangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
            // The receiver is unregistered only when it exists, so removing from an already empty
            // list does nothing.
            if (this.listeners.isEmpty() && this.receiver != null) {
                getContext().unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }
    }

    protected Context getContext() {
        return null;
    }
}
