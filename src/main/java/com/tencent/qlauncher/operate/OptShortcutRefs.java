package com.tencent.qlauncher.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.qlauncher.db.LauncherProvider;

/**
 * Links between operate messages and the desktop items made from them (the operateId column of
 * the launcher's items).
 */
final class OptShortcutRefs {

    /** The id of the desktop item made from the message, or -1. */
    static long findLauncherId(Context context, long msgId) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[] { "_id" },
                "operateId=?", new String[] { String.valueOf(msgId) }, null);
        long id = -1;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    id = c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        return id;
    }

    /** The desktop item no longer stands for a message. */
    static void clearLauncherRef(Context context, long itemId) {
        ContentValues values = new ContentValues();
        values.put("operateId", -1L);
        context.getContentResolver().update(LauncherProvider.CONTENT_URI, values, "_id=?",
                new String[] { String.valueOf(itemId) });
    }
}
