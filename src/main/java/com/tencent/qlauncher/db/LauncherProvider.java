/*
 * Serves the launcher's five SQLite tables in launcher.db through content URIs. In each URI the
 * first path segment names the table and an optional second segment names a row id. Every
 * operation first passes the URI through tableOf, which rejects any other table name, and withId,
 * which folds a row id into the selection. OpenHelper opens the database lazily on the first read
 * or write, and that is when the tables are created. Writes that change rows notify observers of
 * the given URI, and query registers its cursor on that same URI, so open cursors learn of those
 * changes.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's own database: the desktop items (favorites), the all-apps list, the operate
 * messages with their actions, and the native folder map. Each table is reached as
 * content://AUTHORITY/table.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.qlauncher.db.LauncherProvider";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "favorites");
    public static final Uri ALL_APPS_URI = Uri.withAppendedPath(BASE_URI, "allapps");
    public static final Uri OPT_MSG_CONTENT_URI = Uri.withAppendedPath(BASE_URI, "opt_msg");
    public static final Uri OPT_MSG_ACTION_CONTENT_URI = Uri.withAppendedPath(BASE_URI, "opt_msg_action");
    public static final Uri NATIVE_FOLDER_URI = Uri.withAppendedPath(BASE_URI, "native_folder");

    /**
     * Only these names can reach SQL as a table name; tableOf throws IllegalArgumentException for
     * any other first segment.
     */
    private static final Set<String> TABLES = new HashSet<String>(Arrays.asList(
            "favorites", "allapps", "opt_msg", "opt_msg_action", "native_folder"));

    /**
     * Set in onCreate, before the system routes any call to the provider; the database file itself
     * is opened only when first read or written.
     */
    private OpenHelper helper;

    static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // Version 1 with an empty onUpgrade; onCreate below runs once, when launcher.db does
            // not exist yet.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT,"
                    + " title TEXT, innerTitle TEXT, itemType INTEGER, container INTEGER, screen INTEGER,"
                    + " cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, isDefault INTEGER,"
                    + " unableRemove INTEGER, tags TEXT, excludeClassification INTEGER, priority INTEGER,"
                    + " appWidgetId INTEGER NOT NULL DEFAULT -1, packageName TEXT, className TEXT, uri TEXT,"
                    + " intent TEXT, webappId TEXT, hidden INTEGER, locked INTEGER,"
                    + " operateId INTEGER NOT NULL DEFAULT -1, icon BLOB)");
            db.execSQL("CREATE TABLE allapps (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " packageName TEXT, className TEXT)");
            db.execSQL("CREATE TABLE opt_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, apk_id, app_id,"
                    + " channel, class_name TEXT, clicked, content, del_to_tools, download_count,"
                    + " download_url TEXT, ext_text, flag, folder_id INTEGER, icon BLOB, icon_text,"
                    + " icon_url TEXT, intro_image_url TEXT, is_del_hide, is_deleted, is_show_flag,"
                    + " item_id, lock_pos, package_name TEXT, position INTEGER, recommend_id, show_num,"
                    + " status, title TEXT, type INTEGER, weight)");
            db.execSQL("CREATE TABLE opt_msg_action (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msg_id INTEGER, action TEXT, max_version, min_version, param_type, pri,"
                    + " param_1 TEXT, param_2 TEXT, param_3 TEXT, param_4 TEXT)");
            db.execSQL("CREATE TABLE native_folder (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " folder_id INTEGER, native_folder_ids TEXT)");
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

    /**
     * Takes the table from the first path segment; a URI with no path, such as BASE_URI itself,
     * also throws.
     */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty() || !TABLES.contains(segments.get(0))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return segments.get(0);
    }

    /** content://AUTHORITY/table/id narrows the selection to that row. */
    private static String withId(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        String byId = "_id=" + Long.parseLong(segments.get(1));
        return selection == null || selection.length() == 0 ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        Cursor c = this.helper.getReadableDatabase().query(table, projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
        if (c != null) {
            // The cursor is told of later notifyChange calls on this URI, so its observers hear of
            // inserts, updates and deletes made through it.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        long id = this.helper.getWritableDatabase().insert(table, null, values);
        // insert returns -1 when the row can't be written; then no change is announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Uri.withAppendedPath(BASE_URI, table), id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = tableOf(uri);
        SQLiteDatabase db = this.helper.getWritableDatabase();
        int count = 0;
        // One transaction for the whole array; a row whose insert returns -1 is skipped and not
        // counted, while the rows that did insert are committed together.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(table, null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified even when no row was inserted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = this.helper.getWritableDatabase().delete(tableOf(uri), withId(uri, selection), selectionArgs);
        // Only a delete that removed at least one row is announced; the same holds for update
        // below.
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = this.helper.getWritableDatabase().update(tableOf(uri), values, withId(uri, selection), selectionArgs);
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }
}
