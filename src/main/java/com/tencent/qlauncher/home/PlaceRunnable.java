package com.tencent.qlauncher.home;

final class PlaceRunnable
        implements Runnable
{

    /**
     * Passes the task's resetWorkspace and themeChanged to onPageSelected, current callback only.
     */
    public final void run()
    {
        if (task.callback != null && task.callback == task.manager.getLauncherCallbacks())
        {
            task.callback.onPageSelected(task.resetWorkspace, task.themeChanged);
        }
    }

    final WorkspaceLoadTask task;

    PlaceRunnable(WorkspaceLoadTask workspaceloadtask)
    {
        task = workspaceloadtask;
    }
}
