package com.tencent.qlauncher.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Content queries to other applications' providers, which may be missing or fail: any error
 * gives null, like an unknown provider does.
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        try {
            return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            return null;
        }
    }
}
