package com.tencent.tms.engine.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import qrom.component.log.QRomLog;

import java.util.Map;
import java.util.UUID;

/**
 * User statistics: counts actions and keeps events, values, records and exceptions under their
 * keys in the preferences file "user_stat_action", from where the uploader takes them. The device
 * GUID is made once and kept in the same file.
 */
public final class UserStatAction {
    private static final String TAG = "UserStatAction";
    private static final String PREFS = "user_stat_action";
    private static final String KEY_GUID = "guid";
    private static final String KEY_LAUNCH = "launch_count";

    private static Context appContext;

    private UserStatAction() {
    }

    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One more occurrence of the action. */
    public static synchronized void reportAction(String key) {
        SharedPreferences sp = prefs();
        if (sp == null || key == null) {
            return;
        }
        sp.edit().putInt("count." + key, sp.getInt("count." + key, 0) + 1).apply();
    }

    /** Adds the sub key to the event's list of occurrences. */
    public static synchronized void reportEvent(String key, String subkey) {
        append("event." + key, subkey);
    }

    /** Keeps the latest value of the event. */
    public static synchronized void reportEventWithValue(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp == null || key == null) {
            return;
        }
        sp.edit().putString("value." + key, value).apply();
    }

    /** Adds one record line under the key. */
    public static synchronized void reportRecord(String key, String record) {
        append("record." + key, record);
    }

    public static synchronized void reportException(Throwable e, String message, Map<String, String> extra) {
        QRomLog.e(TAG, message, e);
        append("exception", message + ": " + e + (extra == null ? "" : " " + extra));
    }

    public static synchronized void reportLaunch(Context context) {
        init(context);
        reportAction(KEY_LAUNCH);
    }

    /** Writes what is pending to storage now. */
    public static synchronized void report() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().commit();
        }
    }

    public static synchronized String getGuid(Context context) {
        init(context);
        SharedPreferences sp = prefs();
        if (sp == null) {
            return null;
        }
        String guid = sp.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    private static void append(String name, String line) {
        SharedPreferences sp = prefs();
        if (sp == null || name == null) {
            return;
        }
        String old = sp.getString(name, null);
        sp.edit().putString(name, old == null ? String.valueOf(line) : old + "\n" + line).apply();
    }
}
