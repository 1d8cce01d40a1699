package qrom.component.download.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import qrom.component.download.storage.DownloadTaskStorage;

/**
 * The download provider: lets other components read the stored download tasks
 * (_id, url, status, tasktype, data). Tasks are written by the download manager only, so it is read-only.
 */
public class DownloadProvider extends ContentProvider {

    /** The stored tasks, through the declared provider (WarpDownloadProvider). */
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.qlauncher.engine.download.WarpDownloadProvider");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return DownloadTaskStorage.query(getContext(), projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/download_task";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
