package com.tencent.qlauncher.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.qlauncher.db.LauncherProvider;

/**
 * Where each operate message stands on the desktop: the desktop item made from the message holds
 * the message's id (the operateId column of the launcher's items, written with the item; see
 * OptShortcutRefs).
 */
final class OptMsgPositionDb {

    /** The id of the desktop item made from the message, or -1 when none is stored. */
    static long queryPosition(Context context, long msgId) {
        return OptShortcutRefs.findLauncherId(context, msgId);
    }

    /** The message id of a desktop item, or -1. */
    static long queryMsgIdByRowId(Context context, long rowId) {
        return queryLong(context, "operateId", "_id=?", rowId);
    }

    /** The desktop item stands for the message from now on. */
    static boolean updatePosition(Context context, long msgId, long position) {
        ContentValues values = new ContentValues();
        values.put("operateId", msgId);
        return context.getContentResolver().update(LauncherProvider.CONTENT_URI, values, "_id=?",
                new String[] { String.valueOf(position) }) > 0;
    }

    /** True once a desktop item stands for a message. */
    static boolean isMigrated(Context context) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[] { "_id" },
                "operateId>=0", null, null);
        if (c == null) {
            return false;
        }
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    private static long queryLong(Context context, String column, String selection, long arg) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[] { column },
                selection, new String[] { String.valueOf(arg) }, null);
        long result = -1;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result = c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }
}
