/*
 * Opens the operate SQLite database through one shared helper. On first open, onCreate creates the
 * two tables; OptRecordManager reads and writes opt_record by type and key.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The operate database beside the launcher's own: the operate folders (folder_data) and the
 * version records of folders and positions (opt_record).
 */
final class OptDbHelper extends SQLiteOpenHelper {
    private static OptDbHelper instance;

    private OptDbHelper(Context context) {
        super(context, "operate.db", null, 1);
    }

    static synchronized OptDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding an activity.
            instance = new OptDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE folder_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, folder_id INTEGER,"
                + " tags TEXT, opt_icon_url TEXT, opt_title TEXT)");
        // key holds strings from OptRecordManager.buildKey, such as 12_2, or a folder id; isStale
        // compares version and new_version as text.
        db.execSQL("CREATE TABLE opt_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, key TEXT,"
                + " version TEXT, new_version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
