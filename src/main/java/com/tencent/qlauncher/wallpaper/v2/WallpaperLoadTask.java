package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.lang.ref.WeakReference;

/**
 * Started with the wallpaper screen: clears the screen's old cached pictures when storage runs
 * low, then reads the local wallpapers.
 */
final class WallpaperLoadTask extends BackgroundTask {
    private final WeakReference<WallpaperActivity> activity;

    WallpaperLoadTask(WallpaperActivity activity) {
        this.activity = new WeakReference<WallpaperActivity>(activity);
    }

    @Override
    protected Object doInBackground(Object... params) {
        WallpaperActivity screen = activity.get();
        if (screen != null) {
            screen.clearOldWallpaperCache();
        }
        WallpaperManager2.getInstance().loadLocalWallpapers();
        return null;
    }
}
