/*
 * Shows a short toast on the main thread when a shortcut install is refused because the item
 * already exists. InstallShortcutTask posts it from its worker run.
 */
package com.tencent.qlauncher.home;

import android.widget.Toast;

import com.tencent.launcher.R;

final class ExistToastRunnable
        implements Runnable
{

    public final void run()
    {
        Toast.makeText(task.launcherManager.appContext, R.string.toast_shortcut_exist, Toast.LENGTH_SHORT).show();
    }

    final InstallShortcutTask task;

    ExistToastRunnable(InstallShortcutTask installshortcuttask)
    {
        task = installshortcuttask;
    }
}
