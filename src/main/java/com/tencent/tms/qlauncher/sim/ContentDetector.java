package com.tencent.tms.qlauncher.sim;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Probes content providers for vendor columns. The detect/probe/query calls return RESULT_OK (0)
 * when the column is there (or, for detectColumnValues, when a row holds one of the values),
 * RESULT_FAIL (1) when it is not, and RESULT_NO_DATA (-1) when the provider gives no cursor or no
 * rows to judge by.
 */
public final class ContentDetector {
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_NO_DATA = -1;

    /** MTK's SIM info table: one row per inserted card with its serial (icc_id) and slot. */
    private static final Uri SIMINFO_URI = Uri.parse("content://telephony/siminfo");

    private ContentDetector() {
    }

    /**
     * Looks at the column names of the provider's first rows.
     */
    public static int detectColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return RESULT_NO_DATA;
            }
            return cursor.getColumnIndex(column) >= 0 ? RESULT_OK : RESULT_FAIL;
        } catch (Throwable t) {
            return RESULT_NO_DATA;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asks for the column alone: a provider without it refuses the projection.
     */
    public static int probeColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
            if (cursor == null) {
                return RESULT_NO_DATA;
            }
            return RESULT_OK;
        } catch (Throwable t) {
            return RESULT_FAIL;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Filters on the column: a provider without it refuses the selection; a provider with it
     * answers even when no row matches.
     */
    public static int queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { column }, column + " IS NOT NULL",
                    null, null);
            if (cursor == null) {
                return RESULT_NO_DATA;
            }
            return RESULT_OK;
        } catch (Throwable t) {
            return RESULT_FAIL;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Whether any row carries value1 or value2 in the column.
     */
    public static int detectColumnValues(Context context, Uri uri, String column, String value1, String value2) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return RESULT_NO_DATA;
            }
            while (cursor.moveToNext()) {
                String value = cursor.getString(0);
                if (value != null && (value.equals(value1) || value.equals(value2))) {
                    return RESULT_OK;
                }
            }
            return RESULT_FAIL;
        } catch (Throwable t) {
            return RESULT_FAIL;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The SIM info id of the card with this serial number, or -1.
     */
    public static int findIndexBySerial(Context context, String serial) {
        return findSimInfoId(context, "icc_id=?", new String[] { serial });
    }

    /**
     * The SIM info id of the card in this slot, or -1.
     */
    public static int findIndex(Context context, int slot) {
        return findSimInfoId(context, "slot=?", new String[] { String.valueOf(slot) });
    }

    private static int findSimInfoId(Context context, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SIMINFO_URI, new String[] { "_id" }, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Throwable t) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
