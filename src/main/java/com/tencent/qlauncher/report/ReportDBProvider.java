/*
 * Exposes one SQLite table named records through a content provider, at the path record under an
 * authority built from the app package name. Each of query, insert, delete and update matches the
 * URI first, opens the database through ReportDBHelper, and passes its arguments straight to the
 * matching SQLiteDatabase call. Any other URI throws UnsupportedOperationException, after the
 * database has already been opened.
 */
package com.tencent.qlauncher.report;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.tencent.qlauncher.common.AppConstants;

public class ReportDBProvider extends ContentProvider {
    private static final UriMatcher uriMatcher;
    private static final Uri baseUri;
    private static final int RECORD_TABLE = 1;
    private ReportDBHelper dbHelper = null;
    public static final String authority;
    /**
     * This is the URI RecordWriter inserts into: baseUri plus /record, the one path the matcher
     * knows.
     */
    public static final Uri recordUri;
    static {
        authority = AppConstants.PACKAGE_NAME + ".report.db.ReportDBProvider";
        baseUri = Uri.parse("content://" + authority);
        uriMatcher = new UriMatcher(android.content.UriMatcher.NO_MATCH);
        recordUri = Uri.withAppendedPath(baseUri, "record");
        // Maps exactly authority/record to RECORD_TABLE; no id suffix is registered, so a URI such
        // as .../record/5 does not match.
        uriMatcher.addURI(authority, "record", RECORD_TABLE);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new ReportDBHelper(this.getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs,
            String sortOrder) {
        int matchedUri = uriMatcher.match(uri);
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        switch (matchedUri) {
        case RECORD_TABLE:
            return db.query("records", columns, selection, selectionArgs, null, null, sortOrder);

        default:
            throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matchedUri = uriMatcher.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long id = 0;
        switch (matchedUri) {
        case RECORD_TABLE:
            // db.insert returns -1 when the row cannot be written, so the returned URI then ends
            // in -1 rather than signalling an error.
            id = db.insert("records", null, values);
            return ContentUris.withAppendedId(uri, id);

        default:
            throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchedUri = uriMatcher.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        switch (matchedUri) {
        case RECORD_TABLE:
            // A null selection deletes every row in the table.
            return db.delete("records", selection, selectionArgs);

        default:
            throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int matchedUri = uriMatcher.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        switch (matchedUri) {
        case RECORD_TABLE:
            return db.update("records", values, selection, selectionArgs);
        default:
            throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }
}
