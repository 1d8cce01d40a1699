package com.tencent.qlauncher.widget;

import java.util.Comparator;

/**
 * Orders the days by date (mDay, compared as text; a missing date sorts first).
 */
final class WeatherInfoComparator implements Comparator<WeatherInfo> {
    @Override
    public final int compare(WeatherInfo a, WeatherInfo b) {
        String da = a.mDay == null ? "" : a.mDay;
        String db = b.mDay == null ? "" : b.mDay;
        return da.compareTo(db);
    }
}
