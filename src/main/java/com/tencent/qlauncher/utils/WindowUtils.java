package com.tencent.qlauncher.utils;

import android.view.View;

/**
 * Window setup of the launcher's own screens and dialogs.
 */
public final class WindowUtils {

    /**
     * Lays the window's content out over the whole screen, under the status and navigation bars,
     * as the desktop itself is.
     */
    public static void applyLayout(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
