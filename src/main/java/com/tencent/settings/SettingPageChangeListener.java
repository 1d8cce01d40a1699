package com.tencent.settings;

/**
 * Told by SettingPagedView which page is current once a page move ends or a page is set.
 */
public interface SettingPageChangeListener {
    void onPageChanged(int currentPage);
}
