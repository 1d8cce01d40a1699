package com.tencent.qlauncher.news.view;

import com.tencent.qlauncher.news.model.NewsItem;

/**
 * Hears the news list's loads (ChannelController) and its taps.
 */
public interface ListLoadCallback {
    /** A load failed: its error code, the page that failed and why. */
    void onListLoaded(boolean success, int errCode, int failedPage, String err);

    /** A page loaded; total is how many news the list now holds. */
    void onListLoadedPage(boolean success, int errcode, int loadedPageIndex, int total);

    void onNewsClicked(NewsItem item);
}
