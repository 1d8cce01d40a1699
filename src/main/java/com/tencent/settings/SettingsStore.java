/*
 * Reads and writes one module's name/value rows through the ContentResolver at contentUri plus the
 * module name. Every typed getter reads through getValue and parses the string. It falls back to
 * the default when the value is missing, empty or cannot be parsed. Every setter turns its value
 * into a string and writes through putValue. Provider exceptions are printed and swallowed: a
 * failed read gives null or the default, and a failed write is lost without notice.
 */
package com.tencent.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Name/value settings of one SettingsProvider module. Values travel as strings; an empty or
 * missing value reads as the default.
 */
public class SettingsStore {
    private final Context context;
    private final String module;
    private final Uri uri;

    public SettingsStore(Context context, String module) {
        this.context = context;
        this.module = module;
        this.uri = Uri.withAppendedPath(SettingBaseOwner.contentUri, module);
    }

    public final String getModule() {
        return this.module;
    }

    /**
     * The stored value, or null when the setting is missing or empty.
     */
    public final String getValue(String name) {
        ContentResolver cr = this.context.getContentResolver();
        Cursor c = null;
        try {
            // The value is read from column index 1 of SettingsDBHelper.columnNames; when several
            // rows match, only the first is used.
            c = cr.query(this.uri, SettingsDBHelper.columnNames, "name=?", new String[]{name}, null);
            if (c != null && c.moveToFirst()) {
                String value = c.getString(1);
                // An empty value counts as missing, which is how remove takes effect.
                return TextUtils.isEmpty(value) ? null : value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Writes the value and lets the provider broadcast the change.
     */
    public final void putValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // A null value is stored as an empty string, so it reads back as missing.
        values.put("value", value == null ? "" : value);
        values.put("param_need_notify", true);
        try {
            this.context.getContentResolver().insert(this.uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getString(String name) {
        return getValue(name);
    }

    public final String getString(String name, String def) {
        String value = getValue(name);
        return value == null ? def : value;
    }

    public final void putString(String name, String value) {
        putValue(name, value);
    }

    public final void setString(String name, String value) {
        putValue(name, value);
    }

    public final boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public final boolean getBoolean(String name, boolean def) {
        String value = getValue(name);
        // Only "true" in any letter case gives true; any other non-empty value, such as "1", gives
        // false rather than def.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public final void putBoolean(String name, boolean value) {
        // Stored as "true" or "false".
        putValue(name, String.valueOf(value));
    }

    public final void setBoolean(String name, boolean value) {
        putValue(name, String.valueOf(value));
    }

    public final int getInt(String name) {
        return getInt(name, 0);
    }

    public final int getInt(String name, int def) {
        String value = getValue(name);
        if (value != null) {
            try {
                // The value is not trimmed, so " 5" or "abc" throw here and def is returned.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    public final void putInt(String name, int value) {
        putValue(name, String.valueOf(value));
    }

    public final void setInt(String name, int value) {
        putValue(name, String.valueOf(value));
    }

    public final long getLong(String name) {
        return getLong(name, 0L);
    }

    public final long getLong(String name, long def) {
        String value = getValue(name);
        if (value != null) {
            try {
                // Values beyond the long range fail to parse and give def.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    public final void putLong(String name, long value) {
        putValue(name, String.valueOf(value));
    }

    /** A flag is a boolean setting that defaults to false. */
    public final boolean isFlagSet(String name) {
        return getBoolean(name, false);
    }

    public final boolean getFlag(String name, boolean def) {
        return getBoolean(name, def);
    }

    public final void setFlag(String name, boolean value) {
        putBoolean(name, value);
    }

    /** Sets the flag, recording that a one-time step is done. */
    public final void markDone(String name) {
        putBoolean(name, true);
    }

    /**
     * The provider keeps every name, so removing empties the value, which reads as missing.
     */
    public final void remove(String name) {
        putValue(name, "");
    }
}
