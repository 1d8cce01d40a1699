/*
 * Serves the alarms table through a content provider with two URI shapes: the whole collection,
 * and one row by numeric id. Queries, updates and deletes match the URI and fold an item id into
 * the selection with buildSelection. Changes then notify observers of the URI. onCreate only
 * builds AlarmDatabase; the database file is opened on the first getWritableDatabase call.
 */
package com.tencent.yiya.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class YiyaAlarmProvider extends ContentProvider
{

    public YiyaAlarmProvider()
    {
    }

    private static String buildSelection(Uri uri, String s)
    {
        // Unknown URIs throw IllegalArgumentException; code 2 ANDs the id from the last path
        // segment with the caller's selection.
        switch(URI_MATCHER.match(uri))
        {
        default:
            throw new IllegalArgumentException((new StringBuilder("Unknown URI ")).append(uri).toString());

        case 1: // '\001'
            return s;

        case 2: // '\002'
            return combineSelections((new StringBuilder("_id=")).append(uri.getLastPathSegment()).toString(), s);
        }
    }

    private static String combineSelections(String s, String s1)
    {
        // If either side is empty, the other is returned unchanged; if both are present they are
        // bracketed, e.g. ("_id=5", "enabled=1") gives "(_id=5) AND (enabled=1)".
        if(!TextUtils.isEmpty(s))
            if(TextUtils.isEmpty(s1))
                s1 = s;
            else
                s1 = (new StringBuilder(64)).append('(').append(s).append(") AND (").append(s1).append(')').toString();
        return s1;
    }

    public int delete(Uri uri, String s, String as[])
    {
        String s1 = buildSelection(uri, s);
        int i = database.getWritableDatabase().delete("alarms", s1, as);
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }

    public String getType(Uri uri)
    {
        switch(URI_MATCHER.match(uri))
        {
        default:
            throw new IllegalArgumentException((new StringBuilder("Unknown URI ")).append(uri).toString());

        case 1: // '\001'
            return "vnd.android.cursor.dir/vnd.yiya.alarms";

        case 2: // '\002'
            return "vnd.android.cursor.item/vnd.yiya.alarms";
        }
    }

    public Uri insert(Uri uri, ContentValues contentvalues)
    {
        // Only the collection URI accepts inserts. The returned URI has the new row id appended,
        // which AlarmHelper.addAlarm parses back.
        if(URI_MATCHER.match(uri) != 1)
            throw new IllegalArgumentException((new StringBuilder("Unknown URI ")).append(uri).toString());
        long l = database.getWritableDatabase().insert("alarms", null, contentvalues);
        // SQLiteDatabase.insert returns -1 on failure, and this check turns that into an
        // SQLException.
        if(l <= 0L)
        {
            throw new SQLException((new StringBuilder("Failed to insert row into ")).append(uri).toString());
        } else
        {
            uri = ContentUris.withAppendedId(uri, l);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
    }

    public boolean onCreate()
    {
        database = new AlarmDatabase(getContext());
        return true;
    }

    public Cursor query(Uri uri, String as[], String s, String as1[], String s1)
    {
        s = buildSelection(uri, s);
        String projection[];
        // A projection of just "_count" is swapped for a COUNT(*) column aliased to _count, and no
        // default sort is applied.
        if(as != null && as.length == 1 && as[0].equals("_count"))
        {
            projection = COUNT_PROJECTION;
        } else
        {
            // Without a sort order, rows come back by hour and then by minutes, ascending.
            if(TextUtils.isEmpty(s1))
                s1 = "hour, minutes ASC";
            projection = as;
        }
        Cursor cursor = database.getWritableDatabase().query("alarms", projection, s, as1, null, null, s1);
        // Lets cursors on this URI be refreshed when notifyChange is called for it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    public int update(Uri uri, ContentValues contentvalues, String s, String as[])
    {
        s = buildSelection(uri, s);
        int i = database.getWritableDatabase().update("alarms", contentvalues, s, as);
        // Unlike delete, an update notifies observers only when a row changed.
        if(i > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }

    private static final UriMatcher URI_MATCHER;
    private static final String COUNT_PROJECTION[];
    private AlarmDatabase database;

    static 
    {
        // -1 is the code for no match, which falls into the default branches; 1 is the collection
        // and 2 is a single row.
        URI_MATCHER = new UriMatcher(-1);
        URI_MATCHER.addURI(AlarmHelper.AUTHORITY, "alarms", 1);
        URI_MATCHER.addURI(AlarmHelper.AUTHORITY, "alarms/#", 2);
        COUNT_PROJECTION = (new String[] {
            "COUNT(*) AS _count"
        });
    }

    /**
     * The alarms store of YiyaAlarmProvider: one table "alarms" with the columns AlarmHelper writes
     * and YiyaAlarm(Cursor) reads (_id, label, hour, minutes, daysofweek, alarmtime, enabled,
     * vibrate).
     */
    static final class AlarmDatabase extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "yiya_alarms.db";
        private static final int DATABASE_VERSION = 1;

        AlarmDatabase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, hour INTEGER, "
                    + "minutes INTEGER, daysofweek INTEGER, alarmtime INTEGER, enabled INTEGER, vibrate INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all stored alarms and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS alarms");
            onCreate(db);
        }
    }
}
