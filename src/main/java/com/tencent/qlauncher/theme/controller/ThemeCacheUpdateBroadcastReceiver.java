package com.tencent.qlauncher.theme.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On theme updated, this receiver will be called and reload the theme cache
 *
 */

public class ThemeCacheUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("action_update_theme_data_in_cache")) {
            // The -1 default and the positive check mean that a missing or non-positive id
            // triggers no reload.
            int themeId = intent.getIntExtra("data_update_theme_id", -1);
            if (themeId > 0) {
                ThemeDataManager.getInstance().reloadTheme(themeId);
            }
        }
    }

}
