package com.tencent.tms.qube.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shared bitmap store. Bitmaps decoded from resources and files are kept in a memory LRU cache
 * (an eighth of the heap) under their resource id or path, so later requests get the same
 * bitmap; blank bitmaps come from {@link BitmapPool}. Decoding failures (missing file, bad data,
 * out of memory) give null.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> memoryCache;

    private BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024 + 1;
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private Bitmap cached(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            memoryCache.remove(key);
            bitmap = null;
        }
        return bitmap;
    }

    private void keep(String key, Bitmap bitmap) {
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /** A blank bitmap of the given size and format. */
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        return BitmapPool.getInstance().getBitmap(width, height, config);
    }

    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return obtainBitmap(width, height, config);
    }

    /** A mutable copy of the bitmap, or null for a null or recycled one. */
    public Bitmap copyBitmap(Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        try {
            return src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The resource's bitmap, decoded once and then served from memory. */
    public Bitmap getBitmap(Resources res, int id) {
        String key = "res:" + id;
        Bitmap bitmap = cached(key);
        if (bitmap == null) {
            bitmap = decodeResource(res, id);
            keep(key, bitmap);
        }
        return bitmap;
    }

    public Bitmap loadBitmap(Resources res, int id) {
        return getBitmap(res, id);
    }

    /** The file's bitmap in the given format; kept in memory when cache is true. */
    public Bitmap getBitmap(String path, Bitmap.Config config, boolean cache) {
        if (path == null) {
            return null;
        }
        String key = "file:" + path + ":" + config;
        Bitmap bitmap = cache ? cached(key) : null;
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            bitmap = decodeFile(path, options);
            if (cache) {
                keep(key, bitmap);
            }
        }
        return bitmap;
    }

    /** The bitmap of an existing file, served from memory after the first decode. */
    public Bitmap get(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return getBitmap(path, Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap loadBitmap(String path) {
        return get(path);
    }

    public Bitmap get(byte[] data) {
        return decodeBitmap(data);
    }

    /** Decodes the resource without caching. */
    public Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Decodes the resource in the given format; scaled to the display density when scaled is true. */
    public Bitmap decodeResource(Resources res, int id, Bitmap.Config config, boolean scaled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inScaled = scaled;
        try {
            return BitmapFactory.decodeResource(res, id, options);
        } catch (Throwable e) {
            return null;
        }
    }

    public Bitmap decodeBitmap(String path) {
        return decodeFile(path, null);
    }

    public Bitmap decodeBitmap(byte[] data) {
        return decode(data, null);
    }

    public Bitmap fromBytes(byte[] data) {
        return decode(data, null);
    }

    public Bitmap decodeByteArray(byte[] data, BitmapFactory.Options options) {
        return decode(data, options);
    }

    public Bitmap decode(byte[] data, BitmapFactory.Options options) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable e) {
            return null;
        }
    }

    private Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The bitmap scaled to the given size (the source itself when it already has that size). */
    public Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        try {
            return Bitmap.createScaledBitmap(src, width, height, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A new bitmap of the source scaled to the given size. */
    public Bitmap resizeBitmap(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createScaledBitmap(src, width, height, true).copy(Bitmap.Config.ARGB_8888, false);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix m, boolean filter) {
        try {
            return Bitmap.createBitmap(src, x, y, width, height, m, filter);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The bitmap as PNG bytes, or null for a null or recycled one. */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
