/*
 * Answers a launcher's create-shortcut request without showing a screen. It builds the result
 * intent with the shortcut label, icon resource and target intent, reports a stat and records in
 * preferences that the shortcut was added. It then returns RESULT_OK and finishes.
 */
package com.tencent.qlauncher.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.settings.SettingsManager;

/**
 * 创建清理内存快捷方式的过渡Activity.
 * 过程：创建快捷方式后，自己退出，属于无界面Activity
 *
 */
public class CreateCLeanMemoryShortcutActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent shortCut = new Intent();
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_label_clean_memory));

        // 是否允许重复创建
        shortCut.putExtra("duplicate", false);

        Intent cleanIntent = new Intent();

        cleanIntent.setClass(LauncherApp.getInstance(), CleanMemoryAnimActivity.class);
        // setFlags must come before addFlags. It replaces all flags, so running it later would
        // drop the no-animation flag.
        cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // CleanMemoryAnimActivity reads this extra to decide whether to report its shortcut-start
        // stat.
        cleanIntent.putExtra("EXTRA_START_FROM_SHORTCUT", true);
        cleanIntent.putExtra("EXTRA_SHORTCUT_START_URI", "qlauncher://launcher_app_cleanmemory");
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, cleanIntent);
        
        // 标记是桌面创建的快捷方式
        shortCut.putExtra("EXTRA_SHORTCUT_IS_FROM_LAUNCHER", true);
        
        
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(LauncherApp.getInstance(),
                        R.drawable.launcher_ic_shortcut_clean_memory));
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_785");
        boolean hasInstalled = SettingsManager.getInstance().prefs.getBoolean("key_has_added_clean_memory_shortcut", false);
        // The preference only ever moves from false to true, so it marks that the shortcut was
        // added at least once.
        if (!hasInstalled) {
            SettingsManager.getInstance().prefs.putBoolean("key_has_added_clean_memory_shortcut", true);
        }
        setResult(Activity.RESULT_OK, shortCut);
        finish();
    }

}
