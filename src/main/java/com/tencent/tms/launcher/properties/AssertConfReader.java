/*
 * Reads and writes package placement entries in the plus_info table of a local SQLite database
 * opened through LibInfoDatabaseHelper, mapping each row to and from PackageInfo2. Errors are
 * printed and swallowed, so a failed query yields an empty or partial list and a failed write is
 * skipped without an exception reaching the caller.
 */
package com.tencent.tms.launcher.properties;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AssertConfReader
{

    public AssertConfReader(Context context)
    {
        // The helper opens or creates the database file on the first getWritableDatabase call, not
        // here.
        dbHelper = new LibInfoDatabaseHelper(context);
    }

    // The screen argument is ignored; only entries stored for screen -1 are returned.
    public final List queryPackages(int i)
    {
        List list = new ArrayList();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try
        {
            // All columns are selected and then read by name, so the column order in the table
            // does not matter.
            cursor = database.query("plus_info", null, "package_screen=?", new String[] {
                "-1"
            }, null, null, null);
            // No orderBy is given, so the row order is whatever SQLite returns; SpreadMainView
            // relies on the last element of this list.
            while(cursor.moveToNext())
            {
                String s = cursor.getString(cursor.getColumnIndex("package_name"));
                String s1 = cursor.getString(cursor.getColumnIndex("package_module"));
                int type = cursor.getInt(cursor.getColumnIndex("package_type"));
                int l = cursor.getInt(cursor.getColumnIndex("package_screen"));
                int k = cursor.getInt(cursor.getColumnIndex("package_cell_x"));
                int j = cursor.getInt(cursor.getColumnIndex("package_cell_y"));
                PackageInfo2 packageinfo2 = new PackageInfo2();
                packageinfo2.setPackageName(s);
                packageinfo2.setModuleName(s1);
                packageinfo2.setScreen(l);
                packageinfo2.setType(type);
                packageinfo2.setCellX(k);
                packageinfo2.setCellY(j);
                list.add(packageinfo2);
            }
        }
        catch(Exception exception)
        {
            // Rows read before the failure stay in the list, so the result may be partial rather
            // than empty.
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return list;
    }

    public final void insertPackage(PackageInfo2 packageinfo2)
    {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("package_name", packageinfo2.getPackageName());
            contentvalues.put("package_module", packageinfo2.getModuleName());
            contentvalues.put("package_type", Integer.valueOf(packageinfo2.getType()));
            contentvalues.put("package_screen", Integer.valueOf(packageinfo2.getScreen()));
            contentvalues.put("package_cell_x", Integer.valueOf(packageinfo2.getCellX()));
            contentvalues.put("package_cell_y", Integer.valueOf(packageinfo2.getCellY()));
            // Each call adds a new row with a fresh _id and the schema has no other unique key,
            // which is why replacePackage deletes first.
            database.insert("plus_info", null, contentvalues);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void deletePackage(PackageInfo2 packageinfo2)
    {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Matches on name, screen and both cells but not on module or type, so an entry at the
            // same spot with another module is removed too. A null package name makes the bind
            // argument fail, which is caught and printed.
            database.delete("plus_info", "package_name=? AND package_screen=? AND package_cell_x=? AND package_cell_y=? ", new String[] {
                packageinfo2.getPackageName(), String.valueOf(packageinfo2.getScreen()), String.valueOf(packageinfo2.getCellX()), String.valueOf(packageinfo2.getCellY())
            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private LibInfoDatabaseHelper dbHelper;
}
