// Stand-in for the ORM library's table manager: makes each entity's table when it is first used
// and keeps its version in the table "table_versions". A stored table of another version goes to
// the entity's TableCallback (onUpgrade/onDowngrade), one that lacks columns to onSchemaChanged;
// when the callback does not handle it, an outdated table is made anew and missing columns are
// added.
package com.tencent.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.db.callback.TableCallback;
import com.tencent.component.db.table.TableInfo;

import java.util.HashSet;
import java.util.Set;

public class DbManager {
    private final DbHelper helper;
    private final Set<Class<?>> checked = new HashSet<Class<?>>();

    DbManager(DbHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    DbHelper getHelper() {
        return helper;
    }

    /** The entity's table, made or brought to the class's version if not done yet in this process. */
    synchronized TableInfo table(Class<?> entityClass) {
        TableInfo table = TableInfo.get(entityClass);
        if (checked.contains(entityClass)) {
            return table;
        }
        SQLiteDatabase db = getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS table_versions (name TEXT PRIMARY KEY, version INTEGER)");
        String name = table.getTableName();
        int stored = -1;
        Cursor c = db.rawQuery("SELECT version FROM table_versions WHERE name=?", new String[] {name});
        try {
            if (c.moveToFirst()) {
                stored = c.getInt(0);
            }
        } finally {
            c.close();
        }
        Set<String> existing = columnsOf(db, name);
        TableCallback callback = table.getCallback();
        int version = table.getVersion();
        if (existing.isEmpty()) {
            db.execSQL(table.getCreateSql());
        } else if (stored >= 0 && stored != version) {
            boolean handled = callback != null && (stored < version
                    ? callback.onUpgrade(this, entityClass, stored, version)
                    : callback.onDowngrade(this, entityClass, stored, version));
            if (!handled) {
                db.execSQL("DROP TABLE IF EXISTS " + name);
                db.execSQL(table.getCreateSql());
            }
        }
        existing = columnsOf(db, name);
        if (!existing.containsAll(table.getColumns().keySet())
                && (callback == null || !callback.onSchemaChanged(this, entityClass, version))) {
            for (String column : table.getColumns().keySet()) {
                if (!existing.contains(column)) {
                    db.execSQL(table.getAddColumnSql(column));
                }
            }
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("version", version);
        db.insertWithOnConflict("table_versions", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        checked.add(entityClass);
        return table;
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        } finally {
            c.close();
        }
        return names;
    }
}
