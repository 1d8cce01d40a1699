/*
 * Keeps the alarms table and one system alarm in step. Methods that change rows do so through the
 * content resolver and then call scheduleNextAlarm. That method asks getNextAlarm to push past
 * repeating alarms forward, delete past one-shot ones and pick the earliest enabled alarm, then
 * arms or cancels one broadcast with AlarmManager. Rows become YiyaAlarm objects through
 * PROJECTION and the cursor constructor, and go back through toContentValues.
 */
package com.tencent.yiya.provider;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.format.DateFormat;

import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.yiya.StringRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qrom.component.log.QRomLog;

public final class AlarmHelper implements BaseColumns
{

    /**
     * Inserts only when alarmExists finds no match. It then stores the new row id, taken from the
     * returned URI, in yiyaalarm.id and re-arms the system alarm. A duplicate returns false and
     * changes nothing.
     */
    public static boolean addAlarm(Context context, YiyaAlarm yiyaalarm)
    {
        ContentResolver contentresolver = context.getContentResolver();
        if(!alarmExists(contentresolver, yiyaalarm))
        {
            yiyaalarm.id = ContentUris.parseId(contentresolver.insert(ALARMS_URI, toContentValues(yiyaalarm)));
            scheduleNextAlarm(context, contentresolver);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A row counts as the same alarm when its alarmtime falls in the same minute and its
     * daysofweek and label match exactly. A failed query is logged and reported as no match, so
     * addAlarm goes on to insert.
     */
    private static boolean alarmExists(ContentResolver contentresolver, YiyaAlarm yiyaalarm)
    {
        Cursor cursor = null;
        boolean flag = false;
        String s = minuteRangeSelection(yiyaalarm.alarmTime, (new StringBuilder(64)).append(" AND daysofweek=? AND label=?").toString());
        try
        {
            cursor = contentresolver.query(ALARMS_URI, new String[] {
                "_id"
            }, s, new String[] {
                Integer.toString(yiyaalarm.daysOfWeek.days), yiyaalarm.label
            }, null);
            if(cursor != null && cursor.getCount() > 0)
                flag = true;
        }
        catch(Exception exception)
        {
            QRomLog.e("YiyaAlarms", "Couldn't query alarm", exception);
            flag = false;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return flag;
    }

    public static void deleteExpiredAlarms(Context context)
    {
        ContentResolver contentresolver = context.getContentResolver();
        long l = System.currentTimeMillis();
        // Only past one-shot rows (daysofweek=0) are deleted; past repeating rows are kept for
        // getNextAlarm to move forward.
        String s = (new StringBuilder(64)).append("alarmtime<").append(l).append(" AND daysofweek=0").toString();
        contentresolver.delete(ALARMS_URI, s, null);
        scheduleNextAlarm(context, contentresolver);
    }

    public static void deleteNonRepeatingAlarm(Context context, long l)
    {
        ContentResolver contentresolver = context.getContentResolver();
        // Deletes the one-shot alarms set in the same minute as l; a non-positive l skips the
        // delete but the system alarm is still re-armed.
        if(l > 0L)
            contentresolver.delete(ALARMS_URI, minuteRangeSelection(l, " AND daysofweek=0"), null);
        scheduleNextAlarm(context, contentresolver);
    }

    public static int deleteAlarm(Context context, long l)
    {
        ContentResolver contentresolver = context.getContentResolver();
        int i = contentresolver.delete(ALARMS_URI, (new StringBuilder("_id=")).append(l).toString(), null);
        if(i > 0)
            scheduleNextAlarm(context, contentresolver);
        return i;
    }

    public static int enableAlarm(Context context, long l, boolean flag)
    {
        ContentResolver contentresolver = context.getContentResolver();
        ContentValues contentvalues = new ContentValues();
        int i;
        if(flag)
            i = ((flag) ? 1 : 0);
        else
            i = 0;
        contentvalues.put("enabled", Integer.valueOf(i));
        // i now holds the updated row count; zero means no row had id l, so nothing is
        // rescheduled.
        i = contentresolver.update(ALARMS_URI, contentvalues, (new StringBuilder("_id=")).append(l).toString(), null);
        if(i > 0)
            scheduleNextAlarm(context, contentresolver);
        return i;
    }

    @SuppressLint("DefaultLocale")
    public static String formatTime(int i, int j)
    {
        // Pads both values to two digits, e.g. (7, 5) gives "07:05".
        return String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
    }

    public static CharSequence getDisplayTime(Context context, YiyaAlarm yiyaalarm)
    {
        // Repeating alarms show their day list, while one-shot alarms show their date and time in
        // the alarm_date_format pattern.
        if(yiyaalarm.daysOfWeek.isRepeating())
            return yiyaalarm.daysOfWeek.getSummary(context);
        else
            return DateFormat.format(context.getString(StringRes.alarm_date_format), yiyaalarm.alarmTime);
    }

    // Moves past repeating alarms forward, drops past one-shot alarms and returns the earliest enabled one
    public static YiyaAlarm getNextAlarm(ContentResolver contentresolver)
    {
        Cursor cursor = null;
        YiyaAlarm yiyaalarm = null;
        try
        {
            cursor = contentresolver.query(ALARMS_URI, PROJECTION, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                long now = System.currentTimeMillis();
                long earliest = 0x7fffffffffffffffL;
                do
                {
                    YiyaAlarm candidate = new YiyaAlarm(cursor);
                    if(candidate.daysOfWeek.isRepeating())
                    {
                        // The next trigger is computed from the stored hour and minutes and
                        // written back, so the row no longer lies in the past.
                        if(candidate.alarmTime < now)
                        {
                            candidate.alarmTime = computeNextTriggerTime(candidate.hour, candidate.minutes, candidate.daysOfWeek);
                            ContentValues contentvalues = new ContentValues(1);
                            contentvalues.put("alarmtime", Long.valueOf(candidate.alarmTime));
                            contentresolver.update(ALARMS_URI, contentvalues, (new StringBuilder("_id=")).append(candidate.id).toString(), null);
                        }
                    } else
                    if(candidate.alarmTime < now)
                    {
                        // Past one-shot alarms are deleted even when disabled; continue goes to
                        // the loop condition, so they are never candidates.
                        contentresolver.delete(ALARMS_URI, (new StringBuilder("_id=")).append(candidate.id).toString(), null);
                        continue;
                    }
                    // Disabled alarms are never picked; when two times are equal the first row
                    // wins.
                    if(candidate.enabled && candidate.alarmTime < earliest)
                    {
                        earliest = candidate.alarmTime;
                        yiyaalarm = candidate;
                    }
                } while(cursor.moveToNext());
            }
        }
        catch(Exception exception)
        {
            QRomLog.e("YiyaAlarms", "Couldn't query alarm", exception);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return yiyaalarm;
    }

    /**
     * When no enabled alarm is left, the broadcast is cancelled. Both branches use the same action
     * and request code 0, so cancel targets what set armed. Errors are only logged.
     */
    private static void scheduleNextAlarm(Context context, ContentResolver contentresolver)
    {
        YiyaAlarm yiyaalarm = getNextAlarm(contentresolver);
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
        try
        {
            if(yiyaalarm != null)
            {
                QRomLog.i("YiyaAlarms", yiyaalarm.toString());
                Intent intent = new Intent("com.tencent.qlauncher.yiya.action.YIYA_ALARM");
                intent.putExtra("alarm", yiyaalarm.alarmTime);
                PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x10000000);
                // Type 0 is RTC_WAKEUP, so alarmTime is read as wall-clock milliseconds.
                alarmmanager.set(0, yiyaalarm.alarmTime, pendingintent);
            } else
            {
                alarmmanager.cancel(PendingIntent.getBroadcast(context, 0, new Intent("com.tencent.qlauncher.yiya.action.YIYA_ALARM"), 0x10000000));
            }
        }
        catch(Exception exception)
        {
            QRomLog.e("YiyaAlarms", exception);
        }
    }

    /**
     * _id is left out, so the same values serve both insert and update-by-id; vibrate is always 0
     * and enabled becomes 1 or 0.
     */
    private static ContentValues toContentValues(YiyaAlarm yiyaalarm)
    {
        ContentValues contentvalues = new ContentValues(8);
        contentvalues.put("vibrate", Integer.valueOf(0));
        contentvalues.put("label", yiyaalarm.label);
        contentvalues.put("hour", Integer.valueOf(yiyaalarm.hour));
        contentvalues.put("minutes", Integer.valueOf(yiyaalarm.minutes));
        contentvalues.put("alarmtime", Long.valueOf(yiyaalarm.alarmTime));
        contentvalues.put("enabled", Integer.valueOf(yiyaalarm.enabled ? 1 : 0));
        contentvalues.put("daysofweek", Integer.valueOf(yiyaalarm.daysOfWeek.days));
        return contentvalues;
    }

    /**
     * Returns the rows matching selection s with arguments as, in the provider's default
     * hour-then-minutes order. Errors are logged and yield a partial or empty list, never null.
     */
    public static List queryAlarms(Context context, String s, String as[], String s1)
    {
        ArrayList arraylist = new ArrayList();
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(ALARMS_URI, PROJECTION, s, as, null);
            if(cursor != null && cursor.moveToFirst())
                do
                    arraylist.add(new YiyaAlarm(cursor));
                while(cursor.moveToNext());
        }
        catch(Exception exception)
        {
            QRomLog.e("YiyaAlarms", "Couldn't query alarm", exception);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }

    public static final String AUTHORITY;
    public static final Uri ALARMS_URI;
    /**
     * Its column order fixes the indexes YiyaAlarm(Cursor) reads, from 0 for _id to 6 for enabled.
     */
    public static String PROJECTION[];

    /**
     * Starts from today at hour i, minute j and moves to tomorrow when that time is now or already
     * past. It clears seconds and milliseconds, then adds the offset to the next set day. Example:
     * on Monday at 09:00, 08:30 on Wednesday only goes to Tuesday 08:30, whose offset to Wednesday
     * is 1, giving Wednesday 08:30.
     */
    private static long computeNextTriggerTime(int i, int j, DaysOfWeek daysofweek)
    {
        Calendar calendar = Calendar.getInstance();
        int k = calendar.get(11);
        int l = calendar.get(12);
        if(i < k || i == k && j <= l)
            calendar.add(6, 1);
        calendar.set(11, i);
        calendar.set(12, j);
        calendar.set(13, 0);
        calendar.set(14, 0);
        i = daysofweek.getNextDayOffset(calendar);
        if(i > 0)
            calendar.add(7, i);
        return calendar.getTimeInMillis();
    }

    public static int updateAlarm(Context context, YiyaAlarm yiyaalarm)
    {
        ContentResolver contentresolver = context.getContentResolver();
        // Writes all fields to the row with yiyaalarm.id; alarmTime is stored as given and not
        // recomputed.
        int i = contentresolver.update(ALARMS_URI, toContentValues(yiyaalarm), (new StringBuilder("_id=")).append(yiyaalarm.id).toString(), null);
        if(i > 0)
            scheduleNextAlarm(context, contentresolver);
        return i;
    }

    // Selection matching alarm times within the same minute as the given time, followed by the extra clause
    public static String minuteRangeSelection(long l, String s)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        calendar.set(13, 0);
        calendar.set(14, 0);
        l = calendar.getTimeInMillis();
        calendar.set(13, 59);
        calendar.set(14, 999);
        long l1 = calendar.getTimeInMillis();
        // Example: 08:30:17.250 gives the range 08:30:00.000 to 08:30:59.999 of that day. s is
        // appended as is, so it must begin with " AND ".
        return (new StringBuilder(64)).append('(').append("alarmtime>=").append(l).append(" AND ").append("alarmtime").append("<=").append(l1).append(')').append(s).toString();
    }

    static 
    {
        // YiyaAlarmProvider registers its URI patterns under this same authority, which is built
        // from the host package name.
        AUTHORITY = (new StringBuilder()).append(PackageNameConfig.getPackageName()).append(".provider.YiyaAlarm1").toString();
        ALARMS_URI = Uri.parse((new StringBuilder("content://")).append(AUTHORITY).append("/alarms").toString());
        PROJECTION = (new String[] {
            "_id", "label", "hour", "minutes", "daysofweek", "alarmtime", "enabled"
        });
    }
}
