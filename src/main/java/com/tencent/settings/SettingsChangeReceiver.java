/*
 * Forwards a settings-change broadcast to the owner's listeners. It reads the module name, key and
 * value extras (null when absent), copies the listener list while holding its lock, then calls
 * each non-null listener.
 */
package com.tencent.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SettingsChangeReceiver extends BroadcastReceiver {
    final SettingBaseOwner settingBase;

    SettingsChangeReceiver(SettingBaseOwner settingBaseOwner) {
        super();
        this.settingBase = settingBaseOwner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String moduleName = intent.getStringExtra("param_module");
        String key = intent.getStringExtra("name");
        String value = intent.getStringExtra("value");
        List listeners = new ArrayList();
        // The callbacks run on the copy outside the lock, so changes to the list during a callback
        // do not affect this pass.
        synchronized (this.settingBase.listeners) {
            listeners.addAll(this.settingBase.listeners);
        }
        if (!listeners.isEmpty()) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                SettingsChangeListener settingsChangeListener = (SettingsChangeListener) it.next();
                if (settingsChangeListener != null) {
                    settingsChangeListener.onSettingsChange(moduleName, key, value);
                }
            }
        }
    }
}
