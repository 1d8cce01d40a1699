package com.tencent.qlauncher.theme.controller;

import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;

import java.util.Comparator;

/**
 * Orders the local themes: the theme in use first, then the launcher's own theme, then the others
 * by id.
 */
final class ThemeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        ThemeInfo2 a = (ThemeInfo2) lhs;
        ThemeInfo2 b = (ThemeInfo2) rhs;
        if (a.used != b.used) {
            return a.used ? -1 : 1;
        }
        boolean aDefault = a.id == ThemeConstants.DEFAULT_THEME_ID;
        boolean bDefault = b.id == ThemeConstants.DEFAULT_THEME_ID;
        if (aDefault != bDefault) {
            return aDefault ? -1 : 1;
        }
        return a.id < b.id ? -1 : (a.id == b.id ? 0 : 1);
    }
}
