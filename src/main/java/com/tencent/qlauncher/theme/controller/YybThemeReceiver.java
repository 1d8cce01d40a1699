/*
 * On a theme download complete broadcast, hands the intent to a ThemeDownloadTask on a thread
 * pool. The static processDownloadResult reads the intent's package name and download state. It
 * first clears the stored status of the theme that the package name encodes. Then, only for a
 * success state, it looks the package up among themes with nonzero theme_status and reports two
 * stat events.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.core.ThemeInfo2;

import java.util.List;

public class YybThemeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.qlauncher.lite.action.THEME_DOWNLOAD_COMPLETE".equals(intent.getAction())) {

            startDownloadTask(intent, context);
        }
    }

    private void startDownloadTask(Intent intent, Context appContext) {
        // The task receives this receiver, the context and the intent; onReceive returns without
        // waiting for it.
        new ThemeDownloadTask(this, appContext, intent).executeOnThreadPool();
    }

    static boolean processDownloadResult(Intent intent, Context context) {
        boolean success = false;

        String packageName = null;
        String downloadState;

        try {
            packageName = intent.getStringExtra("theme_packageName");
            downloadState = intent.getStringExtra("theme_downloadState");
        } catch (Exception e) {
            // If reading the extras throws, the state is null and the success branch is skipped.
            // packageName keeps whatever was read before the failure.
            downloadState = null;
        }

        // 清除该主题的状态
        if (null != packageName && packageName.startsWith("com.tencent.qlauncher.theme")) {
            // The id is the suffix after the theme prefix, so the prefix followed by 37 gives 37.
            // Status is cleared whatever the download state is.
            int themeId = Integer.valueOf(packageName.replace("com.tencent.qlauncher.theme", ""));
            if (themeId > 0) {
                ThemeApplier.removeThemeStatus(context, themeId);
            }
        }

        // 只获取状态码为success的广播消息
        if ("success".equalsIgnoreCase(downloadState)) {
            ThemeInfo2 theme = null;
            // 在状态不为0的主题中查找packagename对应的主题
            List<ThemeInfo2> pendingThemeList;
            pendingThemeList = ThemeApplier.queryThemeList(context, "theme_status!=0");
            if (null != packageName && packageName.length() > 0) {
                theme = ThemeApplier.findThemeInList(context, packageName, pendingThemeList);
            }

            // True only when the state was success and the package matched a pending theme; the
            // same id is then reported under two event names.
            if (theme != null) {
                int themeId = theme.id;
                StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_649", String.valueOf(themeId));
                StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_520", String.valueOf(themeId));
                success = true;
            }
        }
        return success;
    }
}
