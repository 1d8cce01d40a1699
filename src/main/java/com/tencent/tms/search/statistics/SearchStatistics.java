/*
 * Thin static wrappers over UserStatAction: a key alone counts an action, and a key with a value
 * records that value, with ints turned to text first.
 */
package com.tencent.tms.search.statistics;

import com.tencent.tms.engine.statistics.UserStatAction;

/** Search screen counters, handed to the launcher's user statistics. */
public final class SearchStatistics {
    private SearchStatistics() {
    }

    public static void report(String key) {
        UserStatAction.reportAction(key);
    }

    public static void report(String key, int value) {
        UserStatAction.reportRecord(key, String.valueOf(value));
    }

    public static void report(String key, String value) {
        UserStatAction.reportRecord(key, value);
    }
}
