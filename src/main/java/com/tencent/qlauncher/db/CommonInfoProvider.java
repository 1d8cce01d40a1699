/*
 * Shares name/value pairs with other processes through a ContentProvider backed by a single SQLite
 * table. onCreate only creates the helper; the database itself is opened on the first query or
 * write. Every operation first checks the Uri against the table name, then runs directly on the
 * table, and notifies observers of that Uri when rows change.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Shared information of the launcher for its other processes and companion apps: named values in
 * one table, content://AUTHORITY/info, one row per name.
 * Writing a name that is stored already replaces its value.
 */
public class CommonInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.qlauncher.db.CommonInfoProvider";
    /**
     * Its last segment, "info", equals the default table name, which checkUri requires.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/info");

    private final String dbName;
    private final String table;
    /**
     * Set in onCreate, before the provider serves any call.
     */
    private OpenHelper helper;

    public CommonInfoProvider() {
        this("common_info.db", "info");
    }

    /** A provider of the same kind over another database and table. */
    protected CommonInfoProvider(String dbName, String table) {
        this.dbName = dbName;
        this.table = table;
    }

    static final class OpenHelper extends SQLiteOpenHelper {
        private final String table;

        OpenHelper(Context context, String dbName, String table) {
            // Schema version 1; onUpgrade does nothing.
            super(context, dbName, null, 1);
            this.table = table;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // name is the primary key, which gives one row per name and lets insert replace an
            // existing row.
            db.execSQL("CREATE TABLE " + table + " (name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        this.helper = new OpenHelper(getContext(), this.dbName, this.table);
        return true;
    }

    private void checkUri(Uri uri) {
        // Only the last path segment is compared; any other Uri throws IllegalArgumentException.
        if (!this.table.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        // A null projection returns both columns; there is no grouping.
        Cursor c = this.helper.getReadableDatabase().query(this.table, projection, selection, selectionArgs, null, null, sortOrder);
        if (c != null) {
            // Lets cursors that observe this Uri refresh after the notifyChange calls below.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return "vnd.android.cursor.dir/" + this.table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        // With CONFLICT_REPLACE, writing an existing name swaps its old row for the new one; a
        // failed insert returns -1, which becomes null.
        long id = this.helper.getWritableDatabase().insertWithOnConflict(this.table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, values.getAsString("name"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        // A null selection deletes every row.
        int n = this.helper.getWritableDatabase().delete(this.table, selection, selectionArgs);
        // Observers are notified only when some row actually changed.
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int n = this.helper.getWritableDatabase().update(this.table, values, selection, selectionArgs);
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }
}
