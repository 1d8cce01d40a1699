package com.tencent.qlauncher.preference;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Follows the system's screen brightness for the desktop's brightness bar: a change made
 * elsewhere moves the bar.
 */
final class BrightnessObserver extends ContentObserver {
    private final DesktopBrightness view;
    private final Context context;

    BrightnessObserver(DesktopBrightness view, Handler handler, Context context) {
        super(handler);
        this.view = view;
        this.context = context;
    }

    final void register() {
        this.context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this);
    }

    final void unregister() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The bar shows the brightness minus its floor of 30.
        this.view.brightnessSeekBar.setProgress(DesktopQuickSwitch.getBrightness(this.context.getContentResolver()) - 30);
    }
}
