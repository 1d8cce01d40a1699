package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's functions as other processes and companion apps see them: each function's name
 * with its state value, content://AUTHORITY/function, one row per name.
 * Writing a name that is stored already replaces its value.
 */
public class LauncherFunctionProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.qlauncher.db.LauncherFunctionProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/function");

    private OpenHelper helper;

    static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, "launcher_function.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE function (name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        this.helper = new OpenHelper(getContext());
        return true;
    }

    private static void checkUri(Uri uri) {
        if (!"function".equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        Cursor c = this.helper.getReadableDatabase().query("function", projection, selection, selectionArgs, null, null, sortOrder);
        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return "vnd.android.cursor.dir/function";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = this.helper.getWritableDatabase().insertWithOnConflict("function", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(CONTENT_URI, values.getAsString("name"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int n = this.helper.getWritableDatabase().delete("function", selection, selectionArgs);
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int n = this.helper.getWritableDatabase().update("function", values, selection, selectionArgs);
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }
}
