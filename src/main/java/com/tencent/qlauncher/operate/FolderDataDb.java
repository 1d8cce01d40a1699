/*
 * Reads and writes the operate folders in table folder_data through OptDbHelper. Every read goes
 * through query, which builds a FolderData from each row in _id order and returns null, not an
 * empty list, when no row matches. Writes key on folder_id: save first updates, and inserts only
 * when no row was changed.
 */
package com.tencent.qlauncher.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qlauncher.operate.model.FolderData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the operate folders, one row per folder id.
 */
final class FolderDataDb {

    /** Every stored folder, or null when there is none. */
    static List queryAll(Context context) {
        return query(context, null, null);
    }

    static FolderData queryById(Context context, int folderId) {
        List list = query(context, "folder_id=?", new String[] { String.valueOf(folderId) });
        // query gives either null or a list with at least one row; with duplicate folder ids, the
        // row with the lowest _id is returned.
        return list == null ? null : (FolderData) list.get(0);
    }

    /** The first folder whose tags hold the given one. */
    static FolderData queryByTag(Context context, String tag) {
        List list = queryAll(context);
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                FolderData data = (FolderData) iter.next();
                // Scans every stored folder; folders without tags are skipped.
                if (data.getTags() != null && data.getTags().contains(tag)) {
                    return data;
                }
            }
        }
        return null;
    }

    /** Replaces the row of the folder's id, or inserts one. */
    static boolean save(Context context, FolderData data) {
        if (data == null) {
            return false;
        }
        SQLiteDatabase db = OptDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = data.toContentValues(false);
        String[] args = new String[] { String.valueOf(data.getFolderId()) };
        // If folder 7 already has a row, one row is updated and nothing is inserted.
        if (db.update("folder_data", values, "folder_id=?", args) > 0) {
            return true;
        }
        // insert returns -1 on error, so >= 0 means a row was written.
        return db.insert("folder_data", null, values) >= 0;
    }

    static void deleteAll(Context context) {
        OptDbHelper.getInstance(context).getWritableDatabase().delete("folder_data", null, null);
    }

    static boolean saveAll(Context context, List list) {
        // A null or empty list counts as a failure.
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean result = true;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            // &= does not stop early: every folder is saved, and the result is false if any save
            // failed.
            result &= save(context, (FolderData) iter.next());
        }
        return result;
    }

    private static List query(Context context, String selection, String[] args) {
        Cursor c = OptDbHelper.getInstance(context).getReadableDatabase()
                .query("folder_data", null, selection, args, null, null, "_id");
        List list = null;
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    FolderData data = new FolderData();
                    data.parserFromDbCursor(c);
                    // The list is made only for the first row, so a query with no match returns
                    // null.
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(data);
                }
            } finally {
                // The cursor is closed even when building a folder throws.
                c.close();
            }
        }
        return list;
    }
}
