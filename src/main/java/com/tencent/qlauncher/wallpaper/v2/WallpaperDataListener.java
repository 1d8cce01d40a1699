package com.tencent.qlauncher.wallpaper.v2;

/**
 * Told by WallpaperManager2, on the main thread, when the stored wallpapers changed.
 */
public interface WallpaperDataListener {
    void onSaveCropWallpaperData(boolean success);

    void onDeleteLocalWallpaperData();

    /** An online wallpaper was downloaded into the local ones (or failed to be); wid is its id. */
    void onSavedOnlineWallpaperData(boolean success, int wid);
}
