package com.tencent.qlauncher.operate.util;

import TRom.AppReport;

import java.util.Comparator;

/**
 * Orders app reports by package name, then by version code, so that the same apps always hash the
 * same.
 */
final class AppReportComparator implements Comparator<AppReport> {

    @Override
    public final int compare(AppReport lhs, AppReport rhs) {
        String left = lhs.sPackageName == null ? "" : lhs.sPackageName;
        String right = rhs.sPackageName == null ? "" : rhs.sPackageName;
        int result = left.compareTo(right);
        if (result == 0) {
            result = lhs.iVersionCode < rhs.iVersionCode ? -1 : (lhs.iVersionCode == rhs.iVersionCode ? 0 : 1);
        }
        return result;
    }
}
