package com.tencent.qlauncher.widget.v2;

/**
 * Follows a {@link ViewPager}: its scroll position, the page it is heading to, and the page it
 * came to rest on.
 */
public interface ViewPagerListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);

    /**
     * The pager came to rest on the page.
     */
    void onPageScrolled(ViewPager view, int page);

    /**
     * The current page changed from oldPage to newPage (the pager may still be moving).
     */
    void onPageSelected(ViewPager view, int oldPage, int newPage);
}
