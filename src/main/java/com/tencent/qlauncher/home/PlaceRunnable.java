package com.tencent.qlauncher.home;

final class PlaceRunnable
        implements Runnable
{

    /**
     * Passes the task's resetWorkspace and themeChanged to onItemsLoaded, current callback only.
     */
    public final void run()
    {
        if (task.callback != null && task.callback == task.launcherManager.getLauncherCallbacks())
        {
            task.callback.onItemsLoaded(task.resetWorkspace, task.themeChanged);
        }
    }

    final WorkspaceLoadTask task;

    PlaceRunnable(WorkspaceLoadTask workspaceloadtask)
    {
        task = workspaceloadtask;
    }
}
