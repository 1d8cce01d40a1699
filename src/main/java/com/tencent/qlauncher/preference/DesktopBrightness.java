/*
 * Shows a brightness slider whose 0–225 range is mapped onto system brightness values 30–255. Each
 * progress change is passed to DesktopQuickSwitch.setBrightness. Releasing the thumb writes the
 * final value into the system screen-brightness setting and reports a stat action. A
 * BrightnessObserver is created and registered while the view is attached to a window, and
 * unregistered on detach.
 */
package com.tencent.qlauncher.preference;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;

public class DesktopBrightness extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    SeekBar brightnessSeekBar;
    private BrightnessObserver brightnessObserver;

    public DesktopBrightness(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        brightnessSeekBar = (SeekBar) findViewById(R.id.desktop_brightness_seekbar);
        //除去最小的30，实际有效值
        brightnessSeekBar.setMax(255 - 30);
        // Starts from the current brightness shifted down by 30, so a stored brightness of 130
        // shows as progress 100.
        brightnessSeekBar.setProgress(DesktopQuickSwitch.getBrightness(LauncherApp.getInstance().getContentResolver()) - 30);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guard keeps repeated attaches from registering a second observer.
        if (brightnessObserver == null) {
            brightnessObserver = new BrightnessObserver(this, new Handler(), getContext());
            brightnessObserver.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (brightnessObserver != null) {
            brightnessObserver.unregister();
            // Clearing the field lets the next attach register a fresh observer.
            brightnessObserver = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 becomes 30 and the maximum 225 becomes 255.
        DesktopQuickSwitch.setBrightness(getContext(), progress + 30);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ContentResolver resolver = getContext().getContentResolver();
        if (resolver != null) {
            // The setting is written only when the drag ends, not on every step.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, seekBar.getProgress() + 30);
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_444");
        }
    }

}
