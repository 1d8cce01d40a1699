/*
 * Handles the shortcut-update broadcast. When no Launcher instance exists, it copies the intent's
 * info_tips extra onto the app item found by the webappId extra and writes that item back through
 * a fresh LauncherDataStore.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.AppItem;

public class CommonReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT".equals(action))
        {
            boolean centerDeamonProcessLive = Launcher.getInstance() != null;
            // A non-null Launcher.getInstance() makes this receiver return without touching the
            // store, so the write happens only while that instance is absent.
            if (centerDeamonProcessLive) return;
            // update the short cut
            String webAppId = intent.getStringExtra("webappId");
            String infoTips = intent.getStringExtra("info_tips");
            LauncherDataStore launcherDataStore = new LauncherDataStore();
            AppItem appItem = launcherDataStore.findAppItem(webAppId);
            // When findAppItem finds no item for the id, nothing is written and the broadcast has
            // no effect.
            if (appItem != null)
            {
                appItem.infoTips = infoTips;
                launcherDataStore.update(appItem);
            }
        }
    }
}
