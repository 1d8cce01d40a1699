package com.tencent.qlauncher.report;

import android.content.Context;

import com.tencent.qlauncher.engine.stat.StatReporter;

/**
 * Counts launcher events, each under its numeric event id, in the user statistics.
 */
public final class CountReporter {

    public static void sendCount(Context context, int eventId) {
        StatReporter.reportAction(String.valueOf(eventId));
    }

    /** One more time the wifi prompt was due. */
    public static void sendWifiCount(Context context) {
        StatReporter.reportWifiCount(1);
    }
}
