/*
 * Adds one shortcut built from an Intent through the inherited ItemTask.addItem. That path runs
 * the duplicate check, the placement and the main-thread notification.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;

final class IntentInstallTask extends ItemTask
{

    public IntentInstallTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks, Intent intent1)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        intent = intent1;
    }

    public final void run()
    {
        if (intent != null)
        {
            AppItem appitem = launcherManager.createShortcutFromIntent(intent);
            // A null conversion or an active classify manager skips the add, and unlike
            // InstallShortcutTask nothing is queued.
            if (appitem != null && !ClassifyManagerHolder.getInstance().hasManager())
            {
                addItem(appitem);
            }
        }
    }

    final LauncherManagerRefined launcherManager;
    private Intent intent;
}
