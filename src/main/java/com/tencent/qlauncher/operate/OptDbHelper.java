package com.tencent.qlauncher.operate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The operate database beside the launcher's own: the operate folders (folder_data), the version
 * records of folders and positions (opt_record) and the places of messages shown on the desktop
 * (opt_msg_position).
 */
final class OptDbHelper extends SQLiteOpenHelper {
    private static OptDbHelper instance;

    private OptDbHelper(Context context) {
        super(context, "operate.db", null, 1);
    }

    static synchronized OptDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OptDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE folder_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, folder_id INTEGER,"
                + " tags TEXT, opt_icon_url TEXT, opt_title TEXT)");
        db.execSQL("CREATE TABLE opt_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, key TEXT,"
                + " version TEXT, new_version TEXT)");
        db.execSQL("CREATE TABLE opt_msg_position (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                + " position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
