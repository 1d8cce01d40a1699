package com.tencent.qlauncher.operate.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Version record of operate data. Type 2 is kept per folder and position (key "folder_position"):
 * version is the data last loaded, newVersion the one a push announced. Type 3 is kept per folder
 * (key is the folder id): version is the md5 of the folder's app list last reported.
 */
public final class OptRecord {
    private long id = -1;
    private int type;
    private String key;
    private String version;
    private String newVersion;

    public final long getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getNewVersion() {
        return newVersion;
    }

    public final void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        values.put("version", version);
        values.put("new_version", newVersion);
        return values;
    }

    public final void readFrom(Cursor c) {
        id = c.getLong(c.getColumnIndex("_id"));
        type = c.getInt(c.getColumnIndex("type"));
        key = c.getString(c.getColumnIndex("key"));
        version = c.getString(c.getColumnIndex("version"));
        newVersion = c.getString(c.getColumnIndex("new_version"));
    }
}
