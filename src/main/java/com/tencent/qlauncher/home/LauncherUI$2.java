package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;

class LauncherUI$2 extends BroadcastReceiver {
    final LauncherUI launcherUI;

    LauncherUI$2(LauncherUI launcherUI) {
        this.launcherUI = launcherUI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED.equals(action)) {
            this.launcherUI.iconDownloadHandler.showIconDownloadPrompt(intent.getStringArrayExtra("Launcher.EXTRA_PACKAGE_LIST"), intent.getStringExtra("Launcher.EXTRA_PROMPT_MESSAGE"));
        } else if (Launcher.ACTION_CHECK_SETTING_PUSH_ICON.equals(action)) {
            boolean showPush = intent.getBooleanExtra("Launcher.EXTRA_IS_SHOW_PUSH", false);
            LauncherApp.getInstance().getLauncherPushManager().setPushIconVisible(showPush, intent.getStringExtra("Launcher.EXTRA_KEY_TAG"));
        }
    }
}
