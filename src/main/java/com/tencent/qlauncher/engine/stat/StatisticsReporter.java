package com.tencent.qlauncher.engine.stat;

import android.content.Context;

import com.tencent.tms.engine.statistics.UserStatAction;

import java.util.Map;
import java.util.Properties;

/**
 * Page and event statistics of the launcher's screens, handed to the user statistics: counts,
 * events with their values, and the time a page stayed shown.
 */
public final class StatisticsReporter {
    private static final Map<String, Long> pageStarts = new java.util.HashMap<String, Long>();

    private StatisticsReporter() {
    }

    public static void reportCount(Context context, String key) {
        UserStatAction.reportAction(key);
    }

    public static void reportEvent(Context context, String key, String value, Map<String, String> params) {
        UserStatAction.reportEventWithValue(key, value + (params == null ? "" : params.toString()));
    }

    public static synchronized void trackBeginPage(Context context, String key, Properties props) {
        pageStarts.put(key, Long.valueOf(System.currentTimeMillis()));
    }

    public static synchronized void trackEndPage(Context context, String key, Properties props) {
        Long start = pageStarts.remove(key);
        if (start != null) {
            UserStatAction.reportRecord(key, props + " " + (System.currentTimeMillis() - start.longValue()) + "ms");
        }
    }

    /** reportEvent under the name the news page calls it. */
    public static void reportRecord(Context context, String key, String value, Map<String, String> params) {
        reportEvent(context, key, value, params);
    }

    /** trackBeginPage under the name the news page calls it. */
    public static void beginRecord(Context context, String key) {
        trackBeginPage(context, key, null);
    }

    /** trackEndPage under the name the news page calls it. */
    public static void endRecord(Context context, String key) {
        trackEndPage(context, key, null);
    }
}
