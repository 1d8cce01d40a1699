package com.tencent.qlauncher.search.util;

import android.view.View;

/** A tap on the popup's background, outside the list, closes the engine popup. */
final class OutsideClickListener implements View.OnClickListener {
    private final SearchEngineConfig config;

    OutsideClickListener(SearchEngineConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (config.popupWindow != null) {
            config.popupWindow.dismiss();
        }
    }
}
