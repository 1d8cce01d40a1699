package com.tencent.qlauncher.preference.classify;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * The classify preferences ("classify_pref"): for each device app type the cloud layout resolved
 * (phone, contacts, messages ...), the "package/class" of the app that stands for it.
 */
public final class ClassifyPrefs {
    private static ClassifyPrefs instance;
    private final Context context;

    private ClassifyPrefs(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClassifyPrefs get(Context context) {
        if (instance == null) {
            instance = new ClassifyPrefs(context);
        }
        return instance;
    }

    /** Forgets the types whose app is no longer installed. */
    public final void refresh() {
        SharedPreferences prefs = this.context.getSharedPreferences("classify_pref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        PackageManager pm = this.context.getPackageManager();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            ComponentName component = ComponentName.unflattenFromString(String.valueOf(entry.getValue()));
            boolean installed = false;
            if (component != null) {
                try {
                    pm.getActivityInfo(component, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
            if (!installed) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
