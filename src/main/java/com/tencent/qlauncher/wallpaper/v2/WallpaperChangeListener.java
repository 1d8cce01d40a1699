package com.tencent.qlauncher.wallpaper.v2;

/**
 * A view that follows the wallpaper's brightness and the system font, registered with
 * WallpaperChangeManager under its own key.
 */
public interface WallpaperChangeListener {
	void onUpdateBrightStyle();

	void onUpdateFont();

	String getWallpaperChangeManangerKey();
}
