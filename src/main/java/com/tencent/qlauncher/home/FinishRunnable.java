/*
 * Reports the end of a workspace load by calling onStateChanged with the stored flag and true, but
 * only while the task's callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

final class FinishRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null && task.callback == task.manager.getLauncherCallbacks())
        {
            task.callback.onStateChanged(flag, true);
        }
    }

    final WorkspaceLoadTask task;
    final boolean flag;

    FinishRunnable(WorkspaceLoadTask workspaceloadtask, boolean flag1)
    {
        task = workspaceloadtask;
        flag = flag1;
    }
}
