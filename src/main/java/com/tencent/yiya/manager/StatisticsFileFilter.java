/*
 * Accepts only file names that start with "statistics_" and end in ".bat", which picks the
 * statistics data files out of a directory.
 */
package com.tencent.yiya.manager;

import java.io.File;
import java.io.FilenameFilter;

final class StatisticsFileFilter implements FilenameFilter {
    StatisticsFileFilter() {
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("statistics_") && str.endsWith(".bat");
    }
}
