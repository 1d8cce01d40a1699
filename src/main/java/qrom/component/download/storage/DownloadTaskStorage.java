/*
 * Persists download tasks in a SQLite table, each row holding the url, status and task type as
 * columns plus the whole task serialized as a blob. Every method that touches the database is
 * synchronized on the class and shares the lazily created open helper, so one thread at a time
 * uses it. Most failures are swallowed and show up as -1, null or no change. A task must go
 * through insert first to get the id that update and delete match by.
 */
package qrom.component.download.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import qrom.component.download.DownloadTask;

/**
 * The visible download tasks, kept across restarts: one row per task, its id being the task id,
 * with the url to find it by and the whole task.
 */
public final class DownloadTaskStorage {
    private static final String DB_NAME = "qrom_download.db";
    private static final String TABLE = "download_task";

    private static Helper helper;

    private DownloadTaskStorage() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 2; version 1 databases lack the tasktype column, which onUpgrade
            // adds.
            super(context, DB_NAME, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, status INTEGER, tasktype INTEGER, data BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version below 2 gets the column and keeps its rows; old rows have tasktype null.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN tasktype INTEGER");
            }
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            // Uses the application context, so the static helper holds no activity; the helper
            // reuses its open database on later calls.
            helper = new Helper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** Stores the task and returns its new id, -1 on failure. */
    public static synchronized int insert(Context context, DownloadTask task) {
        try {
            SQLiteDatabase db = db(context);
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("url", task.getUrl());
                values.put("status", Integer.valueOf(task.getStatus()));
                values.put("tasktype", Integer.valueOf(task.getTaskType()));
                // The row is inserted first without data so that its autoincrement id exists; the
                // id is then put into the task before serializing, so the stored blob carries its
                // own id.
                long id = db.insert(TABLE, null, values);
                if (id < 0) {
                    // Returning before setTransactionSuccessful makes endTransaction roll back.
                    return -1;
                }
                task.setTaskId((int) id);
                values.clear();
                values.put("data", toBytes(task));
                db.update(TABLE, values, "_id=?", new String[] { String.valueOf(id) });
                // Both writes commit together; if serialization or the update throws, the row is
                // rolled back and the method returns -1.
                db.setTransactionSuccessful();
                return (int) id;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public static synchronized void update(Context context, DownloadTask task) {
        try {
            ContentValues values = new ContentValues();
            values.put("url", task.getUrl());
            values.put("status", Integer.valueOf(task.getStatus()));
            values.put("tasktype", Integer.valueOf(task.getTaskType()));
            values.put("data", toBytes(task));
            // Matches by task id, so a task never inserted (id -1) matches no row and nothing is
            // written; errors are ignored.
            db(context).update(TABLE, values, "_id=?", new String[] { String.valueOf(task.getTaskId()) });
        } catch (Exception e) {
        }
    }

    public static void updateProgress(Context context, DownloadTask task) {
        // Rewrites the whole row, blob included, on each progress step.
        update(context, task);
    }

    public static synchronized void delete(Context context, int taskId) {
        try {
            db(context).delete(TABLE, "_id=?", new String[] { String.valueOf(taskId) });
        } catch (Exception e) {
        }
    }

    public static synchronized void deleteAll(Context context) {
        try {
            db(context).delete(TABLE, null, null);
        } catch (Exception e) {
        }
    }

    /** The latest stored task for the url, or null. */
    public static synchronized DownloadTask queryByUrl(Context context, String url) {
        if (url == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Newest row first with a limit of 1: if the url was stored twice, e.g. as ids 4 and
            // 9, the task of row 9 comes back.
            cursor = db(context).query(TABLE, new String[] { "data" }, "url=?", new String[] { url }, null, null,
                    "_id DESC", "1");
            if (cursor.moveToFirst()) {
                return fromBytes(cursor.getBlob(0));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The stored task rows (_id, url, status, tasktype, data), for a provider to hand out. */
    public static synchronized Cursor query(Context context, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Errors are not caught here and reach the caller, who also owns the returned cursor and
        // must close it.
        return db(context).query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static byte[] toBytes(DownloadTask task) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(task);
        // Closing flushes the object stream's buffer, so the bytes taken next hold the whole task.
        out.close();
        return bytes.toByteArray();
    }

    private static DownloadTask fromBytes(byte[] data) throws Exception {
        // A row whose data is still null gives null.
        if (data == null) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return (DownloadTask) in.readObject();
        } finally {
            in.close();
        }
    }
}
