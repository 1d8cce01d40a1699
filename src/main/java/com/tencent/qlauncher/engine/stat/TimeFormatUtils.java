package com.tencent.qlauncher.engine.stat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as statistics records write them: yyyy-MM-dd HH:mm:ss in the device's time zone.
 */
final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
