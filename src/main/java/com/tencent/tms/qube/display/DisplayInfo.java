/*
 * Computes the screen measurements once, from the application context's display metrics, and hands
 * out that one instance afterwards. Width and height are the shorter and longer sides, so they
 * stay in portrait order whatever the orientation at the first call.
 */
package com.tencent.tms.qube.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the screen: pixels (portrait width and height), status bar height and diagonal in
 * inches. Read from the display when first asked.
 */
public final class DisplayInfo {
    private static DisplayInfo instance;

    private final int width;
    private final int height;
    private final int statusBarHeight;
    private final double screenInches;

    private DisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = Math.min(dm.widthPixels, dm.heightPixels);
        height = Math.max(dm.widthPixels, dm.heightPixels);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimension is missing, falls back to 25 density-independent pixels, for
        // example 38 px at density 1.5.
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : Math.round(25 * dm.density);
        // Uses each axis's physical dpi, or the density dpi when that is not positive, so the
        // diagonal never divides by zero.
        double w = width / (double) (dm.xdpi > 0 ? dm.xdpi : dm.densityDpi);
        double h = height / (double) (dm.ydpi > 0 ? dm.ydpi : dm.densityDpi);
        screenInches = Math.sqrt(w * w + h * h);
    }

    public static synchronized DisplayInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public double getScreenInches() {
        return screenInches;
    }
}
