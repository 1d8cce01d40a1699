package com.tencent.qlauncher.theme.core;

/**
 * Where the resources of the loaded theme come from: the launcher itself, an installed theme
 * package or a theme file.
 */
public enum ThemeType {
	DEFAULT,
	PACKAGE,
	FILE
}
