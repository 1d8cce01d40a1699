package com.tencent.qlauncher.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Makes sure the launcher database exists before the first load reads it.
 */
public class DatabaseHelper {
    public DatabaseHelper() {
    }

    /** Opens the database through its provider, which creates the tables on first use. */
    public static void prepare(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{"_id"}, "_id=?", new String[]{"-1"}, null);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
