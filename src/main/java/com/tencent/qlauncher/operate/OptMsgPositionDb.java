package com.tencent.qlauncher.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Where each operate message stands on the desktop: one row per message id with its position.
 */
final class OptMsgPositionDb {

    /** The message's position, or -1 when none is stored. */
    static long queryPosition(Context context, long msgId) {
        return queryLong(context, "position", "msg_id=?", msgId);
    }

    /** The message id of a row, or -1. */
    static long queryMsgIdByRowId(Context context, long rowId) {
        return queryLong(context, "msg_id", "_id=?", rowId);
    }

    static boolean updatePosition(Context context, long msgId, long position) {
        SQLiteDatabase db = OptDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("position", position);
        if (db.update("opt_msg_position", values, "msg_id=?", new String[] { String.valueOf(msgId) }) > 0) {
            return true;
        }
        return db.insert("opt_msg_position", null, values) >= 0;
    }

    /** True once positions are stored. */
    static boolean isMigrated(Context context) {
        Cursor c = OptDbHelper.getInstance(context).getReadableDatabase().query("opt_msg_position",
                new String[] { "_id" }, null, null, null, null, null, "1");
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
        Cursor c = OptDbHelper.getInstance(context).getReadableDatabase().query("opt_msg_position",
                new String[] { column }, selection, new String[] { String.valueOf(arg) }, null, null, null);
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
