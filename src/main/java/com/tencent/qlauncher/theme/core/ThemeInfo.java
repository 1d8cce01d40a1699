package com.tencent.qlauncher.theme.core;

/**
 * An entry of the theme lists: a theme, a theme found online or a category. The id is the
 * theme's id on the theme server.
 */
public class ThemeInfo {
	public int id;
	public String name;
}
