package com.tencent.qlauncher.folder;

import java.util.List;

/**
 * The text form of a pattern, which is what gets compared and (encrypted) stored.
 */
public final class LockPatternUtils {
    private LockPatternUtils() {
    }

    /** One digit per dot, 1-9 row by row, in the order the dots were joined. */
    public static String patternToString(List pattern) {
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Object cell : pattern) {
            sb.append(((Integer) cell).intValue() + 1);
        }
        return sb.toString();
    }
}
