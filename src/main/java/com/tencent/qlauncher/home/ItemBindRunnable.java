/*
 * Delivers raw AppItem lists from ItemTask to onItemsBound on the main thread, skipping delivery
 * once the task's callback is no longer the manager's current one.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ItemBindRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null && task.callback == task.launcherManager.getLauncherCallbacks())
        {
            task.callback.onItemsBound(items, true);
        }
    }

    final ItemTask task;
    final List items;

    ItemBindRunnable(ItemTask itemtask, List list)
    {
        task = itemtask;
        items = list;
    }
}
