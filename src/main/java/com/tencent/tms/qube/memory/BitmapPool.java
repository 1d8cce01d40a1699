package com.tencent.tms.qube.memory;

import android.graphics.Bitmap;

/**
 * Hands out blank bitmaps. A null format means ARGB_8888; a size of zero or less, or too little
 * memory, gives null.
 */
public final class BitmapPool {
    private static BitmapPool instance;

    private BitmapPool() {
    }

    public static synchronized BitmapPool getInstance() {
        if (instance == null) {
            instance = new BitmapPool();
        }
        return instance;
    }

    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
