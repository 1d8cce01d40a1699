package com.tencent.qlauncher.home;

final class ClearRunnable
        implements Runnable
{

    /**
     * Passes the task's firstLoad to onStateChanged with false. Current callback only.
     */
    public final void run()
    {
        if (task.callback != null && task.callback == task.manager.getLauncherCallbacks())
        {
            task.callback.onStateChanged(task.firstLoad, false);
        }
    }

    final WorkspaceLoadTask task;

    ClearRunnable(WorkspaceLoadTask workspaceloadtask)
    {
        task = workspaceloadtask;
    }
}
