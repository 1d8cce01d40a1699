/*
 * Delivers the raw AppItem list built by ThirdPartyInstallTask to onItemsBound on the main thread,
 * skipping delivery once the task's callback is no longer the manager's current one.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ThirdPartyBindRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null && task.callback == task.launcherManager.getLauncherCallbacks())
        {
            task.callback.onItemsBound(items, true);
        }
    }

    final ThirdPartyInstallTask task;
    final List items;

    ThirdPartyBindRunnable(ThirdPartyInstallTask thirdpartyinstalltask, List list)
    {
        task = thirdpartyinstalltask;
        items = list;
    }
}
