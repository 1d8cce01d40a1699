package com.tencent.qlauncher.wallpaper.v2;

/**
 * A wallpaper page that can load its list again (onRefresh) or redraw what it holds (onUpdate).
 */
public interface WallpaperRefreshListener {
    void onRefresh();

    void onUpdate();
}
