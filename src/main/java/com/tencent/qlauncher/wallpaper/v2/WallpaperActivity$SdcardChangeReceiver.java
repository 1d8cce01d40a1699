package com.tencent.qlauncher.wallpaper.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

import qrom.component.log.QRomLog;

// 监听sdcard卸载广播
class SdcardChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QRomLog
                .trace("ImageGridViewActivity",
                        "SdcardChangeReceiver->onReceive() action = " + action);
        // Only an unmount shows a warning; any other action is just logged.
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {// sdcard
            Toast.makeText(LauncherApp.getInstance(),
                    R.string.wallpaper_sdcard_unmounted_warning, Toast.LENGTH_SHORT).show();
        }
    }

}
