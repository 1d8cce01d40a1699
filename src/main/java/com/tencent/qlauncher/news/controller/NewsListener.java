package com.tencent.qlauncher.news.controller;

/**
 * The news page as NewsScreenStateManager drives it: its cached news is cleared 20 minutes after
 * the screen went off, and loaded again when the user is back while the page is shown.
 */
public interface NewsListener {
    void clearNewsCache();

    void reloadNews();

    boolean isResumed();
}
