/*
 * Converts dp values to pixels using the current display density.
 */
package com.tencent.qlauncher.utils;

import android.content.Context;

/**
 * Unit conversion for the display.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        // No rounding is done: 8 dp at density 1.5 gives 12.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
