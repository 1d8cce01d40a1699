package com.tencent.qlauncher.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key (search, done) only closes the keyboard; the results are already
 * shown as the query is typed.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final WeatherSettingFragment fragment;

    EditorActionListener(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.hideKeyboard();
        return true;
    }
}
