/*
 * Copies a list of RecordInfo objects into the report content provider, one insert per record,
 * with each field mapped to its own column.
 */
package com.tencent.qlauncher.report;

import TRom.RecordInfo;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecordWriter {
    public static void insertRecords(Context context, ArrayList records) {
        if (context == null || records == null) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        // The try covers the whole loop, so any exception ends it quietly and rows already
        // inserted stay.
        try {
            for (Iterator i = records.iterator(); i.hasNext();) {
                RecordInfo record = (RecordInfo) i.next();
                // One ContentValues is reused, so it is cleared on each pass; a null entry
                // therefore still inserts a row with no values set.
                contentValues.clear();
                if (record != null) {
                    contentValues.put("business", record.sBussName);
                    contentValues.put("module", record.sModule);
                    contentValues.put("funtcion", record.sInterface);
                    contentValues.put("errCode", Integer.valueOf(record.iErrCode));
                    contentValues.put("errMsg", record.sErrMsg);
                    contentValues.put("extra", record.sExtData);
                }
                context.getContentResolver().insert(ReportDBProvider.recordUri, contentValues);
            }
        } catch (Exception e) {
        }
    }
}
