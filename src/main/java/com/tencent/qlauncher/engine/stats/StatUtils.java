package com.tencent.qlauncher.engine.stats;

import com.tencent.common.util.Md5Util;

/**
 * Helpers for building statistics payloads.
 */
public final class StatUtils {
    private StatUtils() {
    }

    /** The text as MD5 hex, so a report carries no user-typed text; null for null. */
    public static String hashString(CharSequence text) {
        return text == null ? null : Md5Util.md5(text.toString());
    }
}
