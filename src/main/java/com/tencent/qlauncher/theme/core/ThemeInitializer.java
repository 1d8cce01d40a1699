package com.tencent.qlauncher.theme.core;

import android.content.Context;

import com.tencent.qlauncher.theme.controller.ThemeApplier;

/**
 * Run before the desktop loads: makes sure the theme database exists and holds the launcher's own
 * theme, so that a theme in use can always be found.
 */
public final class ThemeInitializer {
	private ThemeInitializer() {
	}

	public static void init(Context context) {
		ThemeApplier.initDatabase(context, null);
	}
}
