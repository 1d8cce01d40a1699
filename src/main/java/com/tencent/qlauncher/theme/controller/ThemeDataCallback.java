package com.tencent.qlauncher.theme.controller;

import java.util.List;

/**
 * Receives the theme details a detail request brought back. Held through a weak reference.
 */
public interface ThemeDataCallback {
    void onThemeDetailListLoad(List detailList);
}
