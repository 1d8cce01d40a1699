package com.tencent.qlauncher.widget;

/**
 * Run once the picker is shown: the query field took the focus, but the keyboard stays closed
 * until the user taps the field.
 */
final class DelayedInputRunnable implements Runnable {
    final WeatherSettingFragment fragment;

    DelayedInputRunnable(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.hideKeyboard();
        }
    }
}
