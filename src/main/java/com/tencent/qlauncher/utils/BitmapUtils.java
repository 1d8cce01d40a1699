package com.tencent.qlauncher.utils;

import android.graphics.Bitmap;

/**
 * Small shared bitmaps: a 1x1 bitmap to park a Canvas on when it lets go of its target.
 */
public final class BitmapUtils {
    private static Bitmap emptyBitmap;

    private BitmapUtils() {
    }

    public static synchronized Bitmap getEmptyBitmap() {
        if (emptyBitmap == null || emptyBitmap.isRecycled()) {
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return emptyBitmap;
    }

    public static Bitmap getPlaceholderBitmap() {
        return getEmptyBitmap();
    }
}
