// Stand-in for the ORM library's database helper: the SQLite file (android.database.sqlite) that
// the entities' tables live in, and the listener told of changes to them. Tables are made when
// first used (DbManager), not here.
package com.tencent.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private DbListener dbListener;

    public DbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void setDbListener(DbListener listener) {
        dbListener = listener;
    }

    DbListener getDbListener() {
        return dbListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
