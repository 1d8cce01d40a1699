package com.tencent.tms.qube.memory;

import android.content.Context;

import com.tencent.qube.memory.ImageLoader;

/**
 * The image cache of the wallpaper screens: thumbnails of online and local wallpapers, kept in
 * memory and on disk in the "wallpaper" cache folder. A screen that leaves clears the memory part.
 */
public final class MemoryCache {
    private static MemoryCache instance;
    private final ImageCache cache;

    private MemoryCache(Context context) {
        this.cache = new ImageCache(context, ImageLoader.getDiskCacheDir(context, "wallpaper", true));
    }

    public static synchronized MemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public final ImageCache getCache() {
        return this.cache;
    }

    public final void clear() {
        this.cache.clearCache();
    }
}
