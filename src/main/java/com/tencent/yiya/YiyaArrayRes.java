package com.tencent.yiya;

/** R.array under the name the assistant's code uses. */
public final class YiyaArrayRes {
    public static final int alarm_days_of_week = R.array.alarm_days_of_week;
    public static final int alarm_respite_interval_entries = R.array.alarm_respite_interval_entries;
    public static final int alarm_respite_interval_values = R.array.alarm_respite_interval_values;
    public static final int alarm_ring_duration_entries = R.array.alarm_ring_duration_entries;
    public static final int alarm_ring_duration_values = R.array.alarm_ring_duration_values;
    public static final int days_of_week = R.array.days_of_week;
    public static final int openingContent = R.array.openingContent;
    public static final int weather_days = R.array.weather_days;
}
