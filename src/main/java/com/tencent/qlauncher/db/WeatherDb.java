/*
 * Stores the clock widget's city and forecast days in one SQLite database, reached through a
 * single lazily built helper. saveCity and getCity keep and read back one city row, and
 * saveWeather, loadWeather and clearWeather replace, read and empty the forecast rows. Each
 * replace deletes the old rows and inserts the new ones inside one transaction, so a failure part
 * way leaves the old rows in place. Database errors are caught and printed, and the methods then
 * return null or false, or do nothing.
 */
package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.widget.City;
import com.tencent.qlauncher.widget.WeatherInfo;

import java.util.ArrayList;

/**
 * The weather store of the clock widget (database "weather.db"): the city the weather is for (one
 * row, chosen by the user or found by locating) and the days of the last weather answer.
 */
public class WeatherDb {
    private static final String DB_NAME = "weather.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_CITY = "city";
    private static final String TABLE_WEATHER = "weather";

    /**
     * Read in this order by loadWeather, whose cursor indexes 0 to 17 depend on it; a column added
     * here must also be read at its index there.
     */
    private static final String[] WEATHER_COLUMNS = {
            "city_name", "max_t", "min_t", "weather_index", "weather", "wind", "wind_power", "description", "day",
            "week", "lunar_year", "query_time", "aqi_des", "aqi", "current_t", "clothes", "day_index", "night_index"};

    /**
     * Shared by every WeatherDb instance and by the static methods alike; built once by getHelper.
     */
    private static Helper helper;

    /**
     * Synchronized so two first callers on different threads still build only one helper.
     */
    private static synchronized Helper getHelper(Context context) {
        if (helper == null) {
            // The application context is kept, so the cached helper does not hold on to the
            // caller's context, which may be an activity.
            helper = new Helper(context.getApplicationContext());
        }
        return helper;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE city (city TEXT, district TEXT, post_id TEXT, is_location INTEGER)");
            db.execSQL("CREATE TABLE weather (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_name TEXT, max_t TEXT,"
                    + " min_t TEXT, weather_index TEXT, weather TEXT, wind TEXT, wind_power TEXT, description TEXT,"
                    + " day TEXT, week TEXT, lunar_year TEXT, query_time INTEGER, aqi_des TEXT, aqi TEXT,"
                    + " current_t TEXT, clothes TEXT, day_index INTEGER, night_index INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables and recreates them empty, so the saved city and
            // weather are lost.
            db.execSQL("DROP TABLE IF EXISTS city");
            db.execSQL("DROP TABLE IF EXISTS weather");
            onCreate(db);
        }
    }

    /**
     * Replaces the saved city; isLocation tells whether it was found by locating the device. A
     * null city removes the saved one.
     */
    public final synchronized void saveCity(City city, boolean isLocation) {
        try {
            // Uses the application instance rather than a passed context, unlike the static
            // saveWeather and loadWeather.
            SQLiteDatabase db = getHelper(LauncherApp.getInstance()).getWritableDatabase();
            db.beginTransaction();
            try {
                // Deleting every row first keeps the table at one city at most; with a null city
                // it is left empty.
                db.delete(TABLE_CITY, null, null);
                if (city != null) {
                    ContentValues values = new ContentValues();
                    values.put("city", city.getCity());
                    values.put("district", city.getDistrict());
                    values.put("post_id", city.getPostID());
                    // Stored as 1 or 0; getCity turns any nonzero value back into true.
                    values.put("is_location", isLocation ? 1 : 0);
                    db.insert(TABLE_CITY, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful, as when insert throws, rolls back the
                // delete too, so the old city stays.
                db.endTransaction();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved city, or null when none is saved.
     */
    public final synchronized City getCity() {
        Cursor c = null;
        try {
            SQLiteDatabase db = getHelper(LauncherApp.getInstance()).getReadableDatabase();
            c = db.query(TABLE_CITY, new String[]{"city", "district", "post_id", "is_location"}, null, null,
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                // Only the first row is read; the column indexes follow the projection above.
                return new City(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Empties the forecast table and keeps the city.
     */
    public final synchronized void clearWeather() {
        try {
            getHelper(LauncherApp.getInstance()).getWritableDatabase().delete(TABLE_WEATHER, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the saved days with these. False when the database can't be written.
     */
    public static boolean saveWeather(Context context, WeatherInfo[] infos) {
        try {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(TABLE_WEATHER, null, null);
                // infos must not be null; an empty array leaves the table empty and still returns
                // true.
                for (WeatherInfo info : infos) {
                    ContentValues values = new ContentValues();
                    values.put("city_name", info.mCityName);
                    values.put("max_t", info.mMaxT);
                    values.put("min_t", info.mMinT);
                    values.put("weather_index", info.mWeatherIndex);
                    values.put("weather", info.mWeather);
                    values.put("wind", info.mWind);
                    values.put("wind_power", info.mWindPower);
                    values.put("description", info.mWeatherDescription);
                    values.put("day", info.mDay);
                    values.put("week", info.mWeek);
                    values.put("lunar_year", info.mLunarYear);
                    values.put("query_time", info.mQueryTime);
                    values.put("aqi_des", info.mAQIDes);
                    values.put("aqi", info.mAQI);
                    values.put("current_t", info.mCurrentT);
                    values.put("clothes", info.mClothes);
                    values.put("day_index", info.mDayWeaIndex);
                    values.put("night_index", info.mNightWeaIndex);
                    db.insert(TABLE_WEATHER, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // The same rollback rule as in saveCity applies: if a put or insert throws before
                // setTransactionSuccessful, the old days remain.
                db.endTransaction();
            }
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The saved days in the order they were saved: empty when none are saved, null when the
     * database can't be read.
     */
    public static ArrayList loadWeather(Context context) {
        Cursor c = null;
        try {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            // Ordering by _id, which AUTOINCREMENT only raises, returns the days in the order
            // saveWeather inserted them.
            c = db.query(TABLE_WEATHER, WEATHER_COLUMNS, null, null, null, null, "_id");
            ArrayList<WeatherInfo> list = new ArrayList<WeatherInfo>();
            // A null cursor gives an empty list rather than null; null is kept for a read error.
            while (c != null && c.moveToNext()) {
                WeatherInfo info = new WeatherInfo();
                info.mCityName = c.getString(0);
                info.mMaxT = c.getString(1);
                info.mMinT = c.getString(2);
                info.mWeatherIndex = c.getString(3);
                info.mWeather = c.getString(4);
                info.mWind = c.getString(5);
                info.mWindPower = c.getString(6);
                info.mWeatherDescription = c.getString(7);
                info.mDay = c.getString(8);
                info.mWeek = c.getString(9);
                info.mLunarYear = c.getString(10);
                // Column 11 is read with getLong, and 16 and 17 with getInt, matching the INTEGER
                // columns of the weather table; the rest are read as strings.
                info.mQueryTime = c.getLong(11);
                info.mAQIDes = c.getString(12);
                info.mAQI = c.getString(13);
                info.mCurrentT = c.getString(14);
                info.mClothes = c.getString(15);
                info.mDayWeaIndex = c.getInt(16);
                info.mNightWeaIndex = c.getInt(17);
                list.add(info);
            }
            return list;
        } catch (SQLiteException e) {
            e.printStackTrace();
            // The finally block still closes the cursor when the read fails part way.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
