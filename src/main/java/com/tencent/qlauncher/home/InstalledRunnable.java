/*
 * Tells the UI on the main thread that InstallShortcutTask added a shortcut. It hands the item to
 * onItemsLoaded inside an ItemWrapper, only while the task's callback is still current, and then
 * shows the "installed" toast.
 */
package com.tencent.qlauncher.home;

import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;

final class InstalledRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null && task.callback == task.launcherManager.getLauncherCallbacks())
        {
            ArrayList arraylist = new ArrayList(2);
            ItemWrapper itemwrapper = new ItemWrapper(null, item, null);
            arraylist.add(itemwrapper);
            task.callback.onItemsLoaded(arraylist, true);
        }
        // The toast is outside the callback check, so it shows even when the callback was replaced
        // or is null.
        Toast.makeText(task.launcherManager.appContext, R.string.toast_shortcut_installed, Toast.LENGTH_SHORT).show();
    }

    final InstallShortcutTask task;
    final AppItem item;

    InstalledRunnable(InstallShortcutTask installshortcuttask, AppItem appitem)
    {
        task = installshortcuttask;
        item = appitem;
    }
}
