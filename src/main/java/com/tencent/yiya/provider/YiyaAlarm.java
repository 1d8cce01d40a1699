/*
 * Represents one alarm row in memory and carries it across processes as a Parcelable. The
 * constructors build it from a label and time, from a ReminderInfo, from a cursor laid out like
 * AlarmHelper.PROJECTION, or from a parcel. New alarms start with id -1 and enabled, and setTime
 * keeps hour and minutes in line with alarmTime.
 */
package com.tencent.yiya.provider;

import TIRI.ReminderInfo;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.util.Calendar;

public final class YiyaAlarm implements Parcelable
{

    public YiyaAlarm(String s, long l)
    {
        super();
        id = -1L;
        enabled = true;
        label = s;
        daysOfWeek = new DaysOfWeek(0);
        setTime(l);
    }

    public YiyaAlarm(ReminderInfo remindertask)
    {
        super();
        id = -1L;
        enabled = true;
        label = remindertask.sRemindInfo;
        daysOfWeek = new DaysOfWeek(remindertask.ucRepeateBit);
        // tTime is multiplied by 1000, from seconds to the milliseconds alarmTime uses, and
        // ucRepeateBit becomes the repeat mask.
        setTime(remindertask.tTime * 1000L);
    }

    public YiyaAlarm(Cursor cursor)
    {
        super();
        id = cursor.getLong(0);
        label = cursor.getString(1);
        hour = cursor.getInt(2);
        minutes = cursor.getInt(3);
        // Indexes follow PROJECTION order, where daysofweek (4) comes before alarmtime (5).
        alarmTime = cursor.getLong(5);
        enabled = cursor.getInt(6) == 1;
        daysOfWeek = new DaysOfWeek(cursor.getInt(4));
    }

    /**
     * Hour and minutes are taken in the device's default time zone; computeNextTriggerTime uses
     * them for repeating alarms.
     */
    public final void setTime(long l)
    {
        alarmTime = l;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        hour = calendar.get(11);
        minutes = calendar.get(12);
    }

    public final int describeContents()
    {
        return 0;
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append("{ id = ").append(id);
        stringbuilder.append(", label = ").append(label);
        stringbuilder.append(", hour = ").append(hour);
        stringbuilder.append(", minutes = ").append(minutes);
        stringbuilder.append(", daysOfWeek = ").append(daysOfWeek.days);
        stringbuilder.append(", alarmTime = ").append(DateFormat.format("yyyy-MM-dd kk:mm:ss", alarmTime));
        stringbuilder.append(", enabled = ").append(enabled);
        stringbuilder.append(" }");
        return stringbuilder.toString();
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        int j = 1;
        // The field order here must match the YiyaAlarm(Parcel) constructor; enabled is written as
        // 1 or 0.
        parcel.writeLong(id);
        parcel.writeString(label);
        parcel.writeInt(hour);
        parcel.writeInt(minutes);
        parcel.writeInt(daysOfWeek.days);
        parcel.writeLong(alarmTime);
        if(!enabled)
            j = 0;
        parcel.writeInt(j);
    }

    public long id;

    public String label;

    public int hour;

    public int minutes;

    public DaysOfWeek daysOfWeek;

    public long alarmTime;

    public boolean enabled;

    public static final android.os.Parcelable.Creator CREATOR = new YiyaAlarmCreator();
    YiyaAlarm(Parcel parcel)
    {
        super();
        id = parcel.readLong();
        label = parcel.readString();
        hour = parcel.readInt();
        minutes = parcel.readInt();
        daysOfWeek = new DaysOfWeek(parcel.readInt());
        alarmTime = parcel.readLong();
        enabled = parcel.readInt() == 1;
    }

}
