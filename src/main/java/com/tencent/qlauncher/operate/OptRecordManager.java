package com.tencent.qlauncher.operate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.qlauncher.operate.model.OptRecord;

/**
 * Finds and saves version records (see OptRecord), one per type and key.
 */
final class OptRecordManager {

    /** Key of a folder and position, e.g. folder 12 and position 2 give "12_2". */
    static String buildKey(int folderId, int position) {
        return folderId + "_" + position;
    }

    /** A new type-2 record of a folder and position. */
    static OptRecord create(int folderId, int position, String version, String newVersion) {
        OptRecord rec = new OptRecord();
        rec.setType(2);
        rec.setKey(buildKey(folderId, position));
        rec.setVersion(version);
        rec.setNewVersion(newVersion);
        return rec;
    }

    static OptRecord find(Context context, int type, String key) {
        Cursor c = OptDbHelper.getInstance(context).getReadableDatabase().query("opt_record", null,
                "type=? and key=?", new String[] { String.valueOf(type), key }, null, null, null);
        OptRecord rec = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    rec = new OptRecord();
                    rec.readFrom(c);
                }
            } finally {
                c.close();
            }
        }
        return rec;
    }

    /** Replaces the record of the same type and key, or inserts it. */
    static boolean save(Context context, OptRecord rec) {
        SQLiteDatabase db = OptDbHelper.getInstance(context).getWritableDatabase();
        String[] args = new String[] { String.valueOf(rec.getType()), rec.getKey() };
        if (db.update("opt_record", rec.toContentValues(), "type=? and key=?", args) > 0) {
            return true;
        }
        return db.insert("opt_record", null, rec.toContentValues()) >= 0;
    }

    /** A pushed version that differs from the loaded one: the data must be loaded again. */
    static boolean isStale(OptRecord rec) {
        return rec.getNewVersion() != null && !TextUtils.equals(rec.getNewVersion(), rec.getVersion());
    }
}
