package com.tencent.qlauncher.theme.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.theme.apply.ThemeLaunchUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * A theme store app says it has downloaded a theme (YybThemeReceiver): off the main thread the
 * result is checked against the themes the launcher knows; a theme downloaded with success is
 * applied and the desktop is brought up showing it.
 */
final class ThemeDownloadTask extends BackgroundTask {
    final YybThemeReceiver receiver;
    private final Context context;
    private final Intent intent;

    ThemeDownloadTask(YybThemeReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return Boolean.valueOf(YybThemeReceiver.processDownloadResult(intent, context));
    }

    @Override
    protected final void onPostExecute(Object success) {
        if (Boolean.TRUE.equals(success)) {
            int themeId = ThemeLaunchUtil.getThemeId(intent);
            if (ThemeApplier.applyTheme(context, themeId)) {
                ThemeLaunchUtil.startTheme(context, themeId);
            }
        }
    }
}
