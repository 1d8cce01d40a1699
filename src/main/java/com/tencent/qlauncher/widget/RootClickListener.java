package com.tencent.qlauncher.widget;

import android.view.View;

/**
 * A tap on the picker's background, outside its title and lists, closes the picker.
 */
final class RootClickListener implements View.OnClickListener {
    final WeatherSettingFragment fragment;

    RootClickListener(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideKeyboard();
        fragment.goBack();
    }
}
