package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the desktop's quick switches: the system setting (0..255) and the window
 * of the launcher.
 */
public final class DesktopQuickSwitch {
    /** Used while the system has no brightness setting: the full brightness. */
    private static final int DEFAULT_BRIGHTNESS = 255;

    private DesktopQuickSwitch() {
    }

    /** The system's screen brightness, 0..255. */
    public static int getBrightness(ContentResolver resolver) {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    /**
     * Shows the brightness (0..255) on the window of the activity the context belongs to, at once;
     * the system setting is left as it is. A context of no activity changes nothing.
     */
    public static void setBrightness(Context context, int brightness) {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) base).getWindow().getAttributes();
            params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
            ((Activity) base).getWindow().setAttributes(params);
        }
    }
}
