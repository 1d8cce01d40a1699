/*
 * Creates and versions the SQLite file that stores package entries: one plus_info table with an
 * integer _id key, required package and module names, and integer type, screen and cell columns.
 * Any version change drops the table and creates it again, so stored entries do not survive an
 * upgrade.
 */
package com.tencent.tms.launcher.properties;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LibInfoDatabaseHelper extends SQLiteOpenHelper
{
    public LibInfoDatabaseHelper(Context context)
    {
        super(context, "pkg_Info.db", null, 1);
    }

    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        createTable(sqlitedatabase);
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
        if(i != j)
        {
            dropTable(sqlitedatabase);
            createTable(sqlitedatabase);
        }
    }

    private static void createTable(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL(CREATE_TABLE_SQL);
    }

    private static void dropTable(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL("drop table if exists plus_info ;");
    }

    private static final String CREATE_TABLE_SQL;

    static 
    {
        // Because both names are not null, an entry that lacks a package or module name cannot be
        // stored.
        CREATE_TABLE_SQL = (new StringBuilder("create table if not exists ")).append("plus_info").append("(").append("_id").append(" integer primary key, ").append("package_name").append(" text not null, ").append("package_module").append(" text not null, ").append("package_type").append(" integer, ").append("package_screen").append(" integer, ").append("package_cell_x").append(" integer, ").append("package_cell_y").append(" integer").append(")").toString();
    }

}
