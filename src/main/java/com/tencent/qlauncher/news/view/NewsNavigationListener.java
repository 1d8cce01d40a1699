package com.tencent.qlauncher.news.view;

/**
 * Where the news page's search bar leads: the search screen, and the voice assistant (its button).
 */
public interface NewsNavigationListener {
    void onSearchClick();

    void onYiyaClick();
}
