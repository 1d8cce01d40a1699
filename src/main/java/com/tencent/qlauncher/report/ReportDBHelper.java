package com.tencent.qlauncher.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The report database behind ReportDBProvider: one table, "records", of error records waiting to
 * be sent (the columns RecordWriter fills).
 */
final class ReportDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "report.db";
    private static final int DB_VERSION = 1;

    ReportDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, business TEXT, module TEXT,"
                + " funtcion TEXT, errCode INTEGER, errMsg TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS records");
        onCreate(db);
    }
}
