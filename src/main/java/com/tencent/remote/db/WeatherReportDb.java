package com.tencent.remote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Outcome of each weather query that the remote process saw answered, by the query's sequence id:
 * its result, the sender's failure count and the time it was written. A second answer to the same
 * sequence replaces the first.
 */
public final class WeatherReportDb extends SQLiteOpenHelper {
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";

    private static final String DB_NAME = "weather_report.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "weather_report";

    private static WeatherReportDb instance;

    private WeatherReportDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static synchronized WeatherReportDb getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherReportDb(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (seq TEXT PRIMARY KEY, result TEXT, failure_count INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static void updateReportData(Context context, String seq, String result, int failureCount) {
        ContentValues values = new ContentValues();
        values.put("seq", seq);
        values.put("result", result);
        values.put("failure_count", Integer.valueOf(failureCount));
        values.put("time", Long.valueOf(System.currentTimeMillis()));
        getInstance(context).getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
