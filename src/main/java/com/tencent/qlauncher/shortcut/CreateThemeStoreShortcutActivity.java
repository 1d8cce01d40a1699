/*
 * Answers a launcher's create-shortcut request for the theme store with no visible screen. It
 * builds a result intent whose target opens BeautifyOnlineActivity in a new task, adds the label
 * and icon resource, reports a stat and records in preferences that the shortcut was added. It
 * then returns RESULT_OK and finishes.
 */
package com.tencent.qlauncher.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.beautify.BeautifyOnlineActivity;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.settings.SettingsManager;

/**
 * 创建主题商店快捷方式的过渡Activity.
 * 过程：创建快捷方式后，自己退出，属于无界面Activity
 * 
 */
public class CreateThemeStoreShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent shortCut = new Intent();
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_label_theme_store));

        // 是否允许重复创建
        shortCut.putExtra("duplicate", false);

        Intent cleanIntent = new Intent();

        // theme store
        cleanIntent.setClass(LauncherApp.getInstance(), BeautifyOnlineActivity.class);
        cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the clean-memory shortcut, this target gets no no-animation flag and no start URI
        // extra.
        cleanIntent.putExtra("EXTRA_START_FROM_SHORTCUT", true);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, cleanIntent);

        // 标记是桌面创建的快捷方式
        shortCut.putExtra("EXTRA_SHORTCUT_IS_FROM_LAUNCHER", true);

        shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(LauncherApp.getInstance(), R.drawable.launcher_ic_shortcut_theme_store));
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_783");
        boolean hasInstalled = SettingsManager.getInstance().prefs.getBoolean("key_has_added_theme_shortcut", false);
        // Written only while still false, so the key stays true after the first creation.
        if (!hasInstalled) {
            SettingsManager.getInstance().prefs.putBoolean("key_has_added_theme_shortcut", true);
        }
        setResult(RESULT_OK, shortCut);
        finish();
    }
}
