/*
 * Stores each egg under its server id in one table with a column group per trigger type (time,
 * theme, weather), each group holding terms text, duration, count and chance, plus a play count
 * and last play time. insertEgg and updateEgg write the package and all three groups; queryAllEggs
 * reads each row into an EggRecord that carries only the group its trigger type points to;
 * updatePlayRecord alone changes the play columns. Every public method is synchronized on the
 * helper, so calls from different threads run one after another.
 */
package com.tencent.qlauncher.easteregg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.easteregg.data.EggRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The eggs the server gave (easter_egg.db, table eggs): one row per server id with its package,
 * its trigger terms and its play record.
 */
public class EasterEggDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "eggs";

    public EasterEggDatabase(Context context) {
        super(context, "easter_egg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // play_count and last_play_time default to 0, so a fresh insert, which does not set them,
        // starts as never played.
        db.execSQL("CREATE TABLE eggs (id INTEGER PRIMARY KEY, title TEXT, apk_url TEXT, apk_md5 TEXT,"
                + " last_modify_time INTEGER, trigger_type INTEGER, time_sections TEXT, time_duration INTEGER,"
                + " time_execute_count INTEGER, time_execute_proba INTEGER, theme_ids TEXT, theme_duration INTEGER,"
                + " theme_execute_count INTEGER, theme_execute_proba INTEGER, weather_types TEXT,"
                + " weather_duration INTEGER, weather_execute_count INTEGER, weather_execute_proba INTEGER,"
                + " play_count INTEGER NOT NULL DEFAULT 0, last_play_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String[] args(int id) {
        return new String[] {String.valueOf(id)};
    }

    public final synchronized boolean containsEgg(int id) {
        // Only the id column is read; a first row means the egg is stored.
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"id"}, "id=?", args(id), null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Holds every column except id and the two play columns, which is why updateEgg leaves the
     * play record as it is.
     */
    private static ContentValues values(String title, String apkUrl, String apkMd5, long lastModifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteCount, int timeExecuteProba,
            String themeIds, int themeDuration, int themeExecuteCount, int themeExecuteProba, String weatherTypes,
            int weatherDuration, int weatherExecuteCount, int weatherExecuteProba) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("apk_url", apkUrl);
        v.put("apk_md5", apkMd5);
        v.put("last_modify_time", lastModifyTime);
        v.put("trigger_type", triggerType);
        v.put("time_sections", timeSections);
        v.put("time_duration", timeDuration);
        v.put("time_execute_count", timeExecuteCount);
        v.put("time_execute_proba", timeExecuteProba);
        v.put("theme_ids", themeIds);
        v.put("theme_duration", themeDuration);
        v.put("theme_execute_count", themeExecuteCount);
        v.put("theme_execute_proba", themeExecuteProba);
        v.put("weather_types", weatherTypes);
        v.put("weather_duration", weatherDuration);
        v.put("weather_execute_count", weatherExecuteCount);
        v.put("weather_execute_proba", weatherExecuteProba);
        return v;
    }

    public final synchronized void insertEgg(int id, String title, String apkUrl, String apkMd5, long lastModifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteCount, int timeExecuteProba,
            String themeIds, int themeDuration, int themeExecuteCount, int themeExecuteProba, String weatherTypes,
            int weatherDuration, int weatherExecuteCount, int weatherExecuteProba) {
        ContentValues v = values(title, apkUrl, apkMd5, lastModifyTime, triggerType, timeSections, timeDuration,
                timeExecuteCount, timeExecuteProba, themeIds, themeDuration, themeExecuteCount, themeExecuteProba,
                weatherTypes, weatherDuration, weatherExecuteCount, weatherExecuteProba);
        // The id is added only for inserts; updates match the row by it instead.
        v.put("id", id);
        // id is the primary key, so inserting an id already stored fails, SQLiteDatabase.insert
        // returning -1 rather than throwing, and the old row stays.
        getWritableDatabase().insert(TABLE, null, v);
    }

    /** Overwrites the egg's package and terms; its play record stays. */
    public final synchronized void updateEgg(int id, String title, String apkUrl, String apkMd5, long lastModifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteCount, int timeExecuteProba,
            String themeIds, int themeDuration, int themeExecuteCount, int themeExecuteProba, String weatherTypes,
            int weatherDuration, int weatherExecuteCount, int weatherExecuteProba) {
        // An id that is not stored matches no row and nothing is written.
        getWritableDatabase().update(TABLE, values(title, apkUrl, apkMd5, lastModifyTime, triggerType, timeSections,
                timeDuration, timeExecuteCount, timeExecuteProba, themeIds, themeDuration, themeExecuteCount,
                themeExecuteProba, weatherTypes, weatherDuration, weatherExecuteCount, weatherExecuteProba),
                "id=?", args(id));
    }

    /** Deletes the eggs of the ids (Integer). */
    public final synchronized void deleteEggs(List ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Object id : ids) {
            // One delete per id, and each element must be an Integer; ids that are not stored are
            // passed over.
            db.delete(TABLE, "id=?", args(((Integer) id).intValue()));
        }
    }

    public final synchronized List queryAllEggs() {
        List eggs = new ArrayList();
        // Rows come ordered by id, and the column order here fixes the indexes read below.
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"id", "apk_url", "apk_md5", "play_count", "last_play_time",
                "title", "trigger_type", "time_sections", "time_duration", "time_execute_count", "time_execute_proba",
                "theme_ids", "theme_duration", "theme_execute_count", "theme_execute_proba",
                "weather_types", "weather_duration", "weather_execute_count", "weather_execute_proba"},
                null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                EggRecord egg = new EggRecord();
                egg.id = c.getInt(0);
                egg.apkUrl = c.getString(1);
                egg.apkMd5 = c.getString(2);
                egg.playCount = c.getInt(3);
                egg.lastPlayTime = c.getLong(4);
                egg.title = c.getString(5);
                egg.triggerType = c.getInt(6);
                // the terms of the egg's own trigger: columns 7-10 time, 11-14 theme, 15-18 weather
                int first = 7 + 4 * Math.max(0, Math.min(2, egg.triggerType));
                egg.terms = c.getString(first);
                // A NULL duration, count or chance reads as 0 through getInt, while NULL terms
                // read as null.
                egg.duration = c.getInt(first + 1);
                egg.executeCount = c.getInt(first + 2);
                egg.executeProba = c.getInt(first + 3);
                eggs.add(egg);
            }
        } finally {
            c.close();
        }
        return eggs;
    }

    /** The package URL of the egg, or null. */
    public final synchronized String getApkUrl(int id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"apk_url"}, "id=?", args(id), null, null, null);
        try {
            // An unknown id has no first row.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Writes the count and time as given, so the caller passes the new total, not an increment.
     */
    public final synchronized void updatePlayRecord(int id, int playCount, long lastPlayTime) {
        ContentValues v = new ContentValues();
        v.put("play_count", playCount);
        v.put("last_play_time", lastPlayTime);
        getWritableDatabase().update(TABLE, v, "id=?", args(id));
    }
}
