package com.tencent.settings;

import android.content.ContentValues;

/**
 * One row queued for SettingsProvider's writer thread: the module table and the values to insert.
 */
final class PendingWrite {
    final SettingsProvider provider;
    final String table;
    final ContentValues values;

    PendingWrite(SettingsProvider provider, String table, ContentValues values) {
        this.provider = provider;
        this.table = table;
        this.values = values;
    }
}
