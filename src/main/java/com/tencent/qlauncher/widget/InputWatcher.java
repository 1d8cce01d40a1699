package com.tencent.qlauncher.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the cities as the query is typed; an emptied query shows the grid again.
 */
final class InputWatcher implements TextWatcher {
    final WeatherSettingFragment fragment;

    InputWatcher(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.updateCityList(s == null ? null : s.toString());
    }
}
