package com.tencent.qlauncher.theme.controller;

import java.util.List;

/**
 * Receives the pages of the online theme store.
 */
public interface ThemePageCallback {
    /** The start page: its secondary tabs and its themes. */
    void onDefaultTabLoad(List secondaryTabs, List loadData);

    /** One page of a column. */
    void onColumnTabLoad(List secondaryTabs, List loadData, int curPage, int columnId, int totalCount,
            boolean hasMoreData);
}
