package com.tencent.yiya.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The alarms store of YiyaAlarmProvider: one table "alarms" with the columns AlarmHelper writes
 * and YiyaAlarm(Cursor) reads (_id, label, hour, minutes, daysofweek, alarmtime, enabled,
 * vibrate).
 */
final class YiyaAlarmProvider$AlarmDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "yiya_alarms.db";
    private static final int DATABASE_VERSION = 1;

    YiyaAlarmProvider$AlarmDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, hour INTEGER, "
                + "minutes INTEGER, daysofweek INTEGER, alarmtime INTEGER, enabled INTEGER, vibrate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS alarms");
        onCreate(db);
    }
}
