package com.tencent.qlauncher.theme.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qlauncher.theme.controller.ThemeApplier;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the online themes the user has already been shown, in the theme database's
 * updated_themes table.
 */
public final class UpdatedThemeTable {
    private static final String TABLE = "updated_themes";

    private UpdatedThemeTable() {
    }

    /** Every stored id, as Integer; empty when there is none. */
    public static List getThemeIds(Context context) {
        List ids = new ArrayList();
        Cursor c = ThemeApplier.getDatabase(context).query(TABLE, new String[] { "theme_id" }, null,
                null, null, null, null);
        try {
            while (c.moveToNext()) {
                ids.add(Integer.valueOf(c.getInt(0)));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** Stores the id; an id already stored stays as it is. */
    public static void addThemeId(Context context, int themeId) {
        ContentValues values = new ContentValues();
        values.put("theme_id", Integer.valueOf(themeId));
        ThemeApplier.getDatabase(context).insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }
}
