package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

class LauncherUI$33 extends BroadcastReceiver {
    final LauncherUI launcherUI;

    LauncherUI$33(LauncherUI launcherUI) {
        this.launcherUI = launcherUI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mediatek.action.UNREAD_CHANGED".equals(intent.getAction())) {
            ComponentName component = (ComponentName) intent.getParcelableExtra("com.mediatek.intent.extra.UNREAD_COMPONENT");
            int unread = intent.getIntExtra("com.mediatek.intent.extra.UNREAD_NUMBER", -1);
            if (component != null) {
                if (component.getPackageName().startsWith("com.android.mms")) {
                    LauncherUI.access$5900(this.launcherUI, unread);
                } else if (component.getPackageName().startsWith("com.android.contacts")) {
                    LauncherUI.access$6500(this.launcherUI, unread);
                }
            }
        }
    }
}
