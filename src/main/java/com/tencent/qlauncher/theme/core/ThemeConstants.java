package com.tencent.qlauncher.theme.core;

/**
 * Ids, types and broadcast actions shared by the theme code.
 */
public final class ThemeConstants {
	/** The launcher's own theme; also the id the theme server gives it. */
	public static final int DEFAULT_THEME_ID = 1;
	public static final int BUILTIN_ID = DEFAULT_THEME_ID;
	/** The theme a local thumbnail starts when confirmed: the launcher's own. */
	public static final int localThemeId = DEFAULT_THEME_ID;

	/** Where a theme's resources come from: the launcher itself, an installed package, a file. */
	public static final int THEME_DEFAULT = 0;
	public static final int THEME_PACKAGE = 1;
	public static final int THEME_FILE = 2;
	/** themeType of the theme that ships inside the launcher. */
	public static final int BUILT_IN = THEME_DEFAULT;

	/**
	 * Sent with the extra "apply_theme_id" (and optionally "test_theme") to make the launcher
	 * load and show that theme.
	 */
	public static final String ACTION_THEME_CHANGED = "com.tencent.qlauncher.action.THEME_CHANGED";
	public static final String themeAction = ACTION_THEME_CHANGED;
	public static final String ACTION_APPLY_THEME = ACTION_THEME_CHANGED;
	public static final String actionApplyTheme = ACTION_THEME_CHANGED;
	/** Sent after a theme was applied, with the extra "apply_theme_result". */
	public static final String ACTION_APPLY_THEME_RESULT = "com.tencent.qlauncher.action.APPLY_THEME_RESULT";
}
