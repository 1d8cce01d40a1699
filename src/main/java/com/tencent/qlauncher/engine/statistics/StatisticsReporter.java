package com.tencent.qlauncher.engine.statistics;

import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Counts a user action of the launcher's screens under its statistics key.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void report(String key) {
        UserStatAction.reportAction(key);
    }
}
