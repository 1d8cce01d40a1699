package com.tencent.qlauncher.wallpaper.v2;

/**
 * Told by WallpaperManager2, on the main thread, when a list of wallpapers has loaded.
 */
public interface WallpaperLoadListener {
    void onLoadedLocalWallpaperData(boolean success);

    void onLoadedRollingWallpaperData(boolean success);

    /** msgType is the category the page was asked for, data the number of wallpapers it brought. */
    void onLoadedOnlineWallpaperData(boolean success, int msgType, int data);
}
