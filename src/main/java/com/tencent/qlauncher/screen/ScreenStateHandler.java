package com.tencent.qlauncher.screen;

import android.content.Context;

/**
 * Screen-off work of the remote process: remembers when the screen last went off.
 */
public final class ScreenStateHandler {
    private static volatile long lastScreenOffTime = 0L;

    private ScreenStateHandler() {
    }

    public static void handleScreenOff(Context context) {
        lastScreenOffTime = System.currentTimeMillis();
    }
}
