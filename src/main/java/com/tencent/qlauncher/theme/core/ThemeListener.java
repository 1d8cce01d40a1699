package com.tencent.qlauncher.theme.core;

/**
 * Told by ThemeConfig when the theme it describes has been replaced.
 */
public interface ThemeListener {
	void onThemeChanged();
}
