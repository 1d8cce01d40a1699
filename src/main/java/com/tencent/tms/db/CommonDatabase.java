/*
 * Keeps a SQLite file at schema version 3 with two tables of identical columns (id, stat_key,
 * stat_value, stat_data_type), and every create, upgrade and downgrade step is chosen by a switch
 * on tableType. onCreate builds both tables. An upgrade from below version 3 adds only the second
 * table and keeps existing stat rows, while an upgrade from 3 or later drops and rebuilds both. A
 * downgrade drops both tables and rebuilds them empty.
 */
package com.tencent.tms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CommonDatabase extends SQLiteOpenHelper {
    
    private final String tag = "QCommonDatabase";
    
    private final int tableType;
    
    public CommonDatabase(Context context, String name, int type) {
        // Version 3 is the value onUpgrade compares against. SQLiteOpenHelper calls onCreate,
        // onUpgrade or onDowngrade on the first open, depending on the version stored in the file;
        // a null factory gives default cursors.
        super(context, name, null, 3);
        tableType = 0;
    }

    private void createTables(SQLiteDatabase db) {
        try {
            switch (this.tableType) {
            case 0:
                // IF NOT EXISTS lets this DDL run again over tables that already exist. Any SQL
                // error is printed and swallowed, so the helper still opens with whichever tables
                // were made.
                db.execSQL("CREATE TABLE IF NOT EXISTS lite_stat_table ("
                      + "id INTEGER PRIMARY KEY,"
                      + "stat_key TEXT NOT NULL,"
                      + "stat_value TEXT ,"
                      + "stat_data_type TEXT NOT NULL"
                      + " );");
                
                db.execSQL("CREATE TABLE IF NOT EXISTS lite_immediately_table ("
                        + "id INTEGER PRIMARY KEY,"
                        + "stat_key TEXT NOT NULL,"
                        + "stat_value TEXT ,"
                        + "stat_data_type TEXT NOT NULL"
                        + " );");
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a file stored at version 2 and opened at version 3 takes this branch and gains
        // lite_immediately_table, while its lite_stat_table rows stay.
        if (oldVersion < 3) {
            switch (this.tableType) {
            case 0:
                createImmediateTable(db);
                break;
            }
        } else {
            // Reached only when oldVersion is 3 or more, so rows in both tables are lost here.
            switch (this.tableType) {
            case 0:
                db.execSQL("drop table if exists lite_stat_table ; ");
                db.execSQL("drop table if exists lite_immediately_table ; ");
                break;
            }
            createTables(db);
        }
    }

    /**
     * Same DDL as the second table in createTables, but failures here are ignored without
     * printing.
     */
    private static void createImmediateTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS lite_immediately_table ("
                    + "id INTEGER PRIMARY KEY,"
                    + "stat_key TEXT NOT NULL,"
                    + "stat_value TEXT ,"
                    + "stat_data_type TEXT NOT NULL"
                    + " );");
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        switch (this.tableType) {
        case 0:
            db.execSQL("drop table if exists lite_stat_table ; ");
            db.execSQL("drop table if exists lite_immediately_table ; ");
            break;
        }
        // Running onCreate after the drops rebuilds both tables empty at the requested version.
        onCreate(db);
    }
}
